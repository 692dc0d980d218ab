/*
 * Provides a generic base activity that inflates a data-binding layout and gives subclasses shared
 * actions: notification permission and settings, update checks, a support email, sharing, logout
 * confirmation, API error display and in-app notification banners. onCreate must run first,
 * because it sets the binding that error snackbars and banners are drawn on, then calls
 * initComponents and runs onCreateRepeatBlock each time the activity is started. A banner click
 * sends a message either to the e-paper list or to a news detail screen, through the same open
 * methods subclasses can call directly. Country detection tries a cached code first, then
 * telephony data, then the time zone.
 */
package com.telsanex.base

import android.Manifest
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.telsanex.ApiState
import com.telsanex.FCM
import com.telsanex.PkApp
import com.telsanex.R
import com.telsanex.base.support.ActivityComponents
import com.telsanex.ui.detail.NewsDetailPagerActivity
import com.telsanex.ui.epaper.EPaperListActivity
import com.telsanex.utils.PkConstants

import java.util.Locale

import kotlinx.coroutines.launch

/**
 * T is the generated binding class for the layout resource id passed in, which onCreate hands to
 * DataBindingUtil.setContentView.
 */
abstract class BaseActivityX<T : ViewDataBinding>(
    private val layout: Int
) : BaseActivity(),
    ActivityComponents {

    /**
     * Stays null until onCreate sets the content view, so binding throws a NullPointerException if
     * it is read before then.
     */
    private var _binding: T? = null
    val binding: T
        get() = _binding!!

    /**
     * Registered as a field initializer so that registration happens before the activity reaches
     * STARTED, as the Activity Result API requires; the callback only reacts to a denial, by
     * showing a snackbar.
     */
    private val requestNotificationPermission =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { b ->
            if (!b) {
                binding.root.showSnackBar(
                    "Permission denied for Notifications. To turn it ON, please visit Notifications > settings"
                )
            }
        }

    /**
     * Registered at construction for the same reason as the permission launcher.
     */
    internal val updateFlowResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            result.resultCode
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = DataBindingUtil.setContentView(this, layout)
        // Makes this activity the lifecycle owner, so LiveData used in the layout's binding
        // expressions is observed and updates the views.
        _binding?.lifecycleOwner = this
        initComponents(savedInstanceState)

        // repeatOnLifecycle runs the block each time the activity reaches STARTED and cancels it
        // when the activity stops, so onCreateRepeatBlock may run several times over the
        // activity's life.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                onCreateRepeatBlock(this@BaseActivityX)
            }
        }
    }

    fun checkNotificationPermission() {
        // The POST_NOTIFICATIONS runtime permission only exists from Android 13, so older versions
        // return here with nothing to ask.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        // If already granted nothing happens; if a rationale should be shown, the request is
        // skipped as well, so the prompt appears only when no rationale is due.
        if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // Notification is ON.
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun checkForUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Only success is handled, and the decision about whether and how to update is left to
        // checkForUpdateCallback, which gets the manager and this activity.
        appUpdateInfoTask.addOnSuccessListener(
            checkForUpdateCallback(appUpdateManager, this)
        )
    }

    fun openEmailSupport(subject: String = "") {
        // If the DisplayManager or default display is not available, dm is never filled and the
        // reported width and height are 0.
        val dm = DisplayMetrics()
        val display =
            ContextCompat.getSystemService(
                this,
                DisplayManager::class.java
            )?.getDisplay(Display.DEFAULT_DISPLAY)
        display?.getMetrics(dm)
        val screenHeightPx = dm.heightPixels
        val screenWidthPx = dm.widthPixels

        val d = resources.displayMetrics

        val info = """
            Android SDK: ${Build.VERSION.SDK_INT}
            DEVICE: ${Build.DEVICE}
            MODEL: ${Build.MODEL}
            PRODUCT: ${Build.PRODUCT}
            DISPLAY WIDTH(in px): $screenWidthPx
            DISPLAY HEIGHT(in px): $screenHeightPx
            SCREEN DENSITY: ${d.density}
            VERSION CODE: 115
            VERSION NAME : 5.0.2
            """.trimIndent()
        // Subject and body go in as query parameters of a mailto URI; with the default empty
        // subject the subject parameter is still added, with no value.
        val uri = Uri.parse("mailto:support@newsapp.example")
            .buildUpon()
            .appendQueryParameter("to", "support@newsapp.example")
            .appendQueryParameter("subject", subject)
            .appendQueryParameter(
                "body",
                "$info\nSent from my Android"
            )
            .build()

        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
        val intent = Intent.createChooser(Intent(Intent.ACTION_SENDTO, uri), "Choose Email app")
        startActivity(intent)
    }

    fun openAppNotificationSettings(channelId: String? = null) {
        val intent: Intent
        // From Android 8 a channel id opens that channel's own settings page, and without one the
        // app-wide notification settings open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = Intent()
            intent.action = if (channelId != null) {
                Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
            } else {
                Settings.ACTION_APP_NOTIFICATION_SETTINGS
            }
            if (channelId != null) {
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
            }
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent.flags += android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            }
        } else {
            // Before Android 8 there is no public action, so the settings screen is reached
            // through a plain action string and the package name and uid extras.
            intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }
        startActivity(intent)
    }

    /**
     * onYes runs only on the positive button; Cancel just dismisses, and the caller does the
     * actual logout.
     */
    fun openLogoutDialog(onYes: () -> Unit) {
        MaterialAlertDialogBuilder(this, R.style.MaterialAlertTheme)
            .setTitle("Are you sure want to logout?")
            .setPositiveButton("Yes") { _, _ ->
                onYes.invoke()
            }
            .setNegativeButton("Cancel") { di, _ ->
                di.dismiss()
            }
            .show()
    }

    fun shareApp() {
        // The text from PkConstants.commonText is appended straight after the sentence, with no
        // separator added here.
        val commonText = PkConstants.commonText()
        val sharingIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, "Hello Dear!")
            putExtra(
                Intent.EXTRA_TEXT,
                "${getString(R.string.app_name)}\nShare the app with friends and family.$commonText"
            )
        }
        startActivity(
            Intent.createChooser(
                sharingIntent,
                "Share Using"
            )
        )
    }

    fun handleError(error: ApiState.Error) {
        // Network errors get the dedicated no-internet snackbar; every other error shows its own
        // errorString.
        if (error.pkErrors == PkErrors.NETWORK_ERROR) {
            binding.root.showNoInternetSnackBar()
        } else {
            binding.root.showSnackBar(error.errorString)
        }
    }

    internal fun onNotificationSnackClick(fcmData: FCM.FCMData) {
        // The match is case-insensitive and by substring, so a type like "epaper news" also opens
        // the e-paper list, and any other type is treated as a news id.
        if (fcmData.type.contains("Epaper", true)) {
            openEpaper()
        } else {
            openNewsDetail(fcmData.id)
        }
    }

    fun openEpaper() {
        startActivity(
            Intent(this, EPaperListActivity::class.java),
            ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
        )
    }

    /**
     * Null, empty and non-numeric ids are dropped silently: "12345" opens the detail pager, while
     * "abc" or "" does nothing.
     */
    fun openNewsDetail(newsId: String?) {
        newsId?.let {
            if (newsId.isNotEmpty() && newsId.toLongOrNull() != null) {
                startActivity(
                    Intent(this, NewsDetailPagerActivity::class.java).also {
                        it.putExtra("newsId", newsId)
                        it.putExtra("showAd", true)
                    },
                    ActivityOptions.makeCustomAnimation(
                        this,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    ).toBundle()
                )
            }
        }
    }

    internal fun notificationSnack(fcmData: FCM.FCMData) {
        // LENGTH_INDEFINITE keeps the banner up until one of its buttons dismisses it; it is
        // anchored to the subclass's coordinator layout if one is given, otherwise to the binding
        // root.
        val snack = Snackbar.make(getCoOrdinateLayout() ?: binding.root, "", Snackbar.LENGTH_INDEFINITE)
        // Inflated without a parent, so layout params on the root of notification_snack are not
        // applied.
        val snackView = layoutInflater.inflate(R.layout.notification_snack, null)

        val textTitle = snackView.findViewById<TextView>(R.id.text_title)
        textTitle.text = fcmData.message
        textTitle.onClick {
            snack.dismiss()
            onNotificationSnackClick(fcmData)
        }

        val textTime = snackView.findViewById<TextView>(R.id.text_time)
        textTime.text = fcmData.time

        val textCatName = snackView.findViewById<TextView>(R.id.text_cat_name)
        textCatName.text = fcmData.type

        val imageNews = snackView.findViewById<ShapeableImageView>(R.id.image_news)
        imageNews.setUrl(fcmData.imageUrl)
        imageNews.onClick {
            snack.dismiss()
            onNotificationSnackClick(fcmData)
        }

        // Cancel only dismisses; title, image and read all dismiss and then route the message.
        snackView.findViewById<TextView>(R.id.label_cancel).setOnClickListener {
            snack.dismiss()
        }
        snackView.findViewById<View>(R.id.label_read).onClick {
            snack.dismiss()
            onNotificationSnackClick(fcmData)
        }

        // The default snackbar background and padding are cleared so only the custom view shows.
        val carouselSnackBarLayout = snack.view
        carouselSnackBarLayout.setBackgroundColor(Color.TRANSPARENT)
        carouselSnackBarLayout.setPadding(0, 0, 0, 0)

        // This cast relies on the snackbar's view being a FrameLayout; the custom view is inserted
        // at index 0, behind the snackbar's own text view.
        val carouselSnackView = carouselSnackBarLayout as FrameLayout
        carouselSnackView.addView(snackView, 0)
        snack.show()
    }

    fun isOutsideIndia(): Boolean {
        // The cached country code wins; otherwise SIM country comes first, then the network
        // country for non-CDMA phones, since on CDMA networks that value may not be reliable.
        return if (PkApp.currentCountryCode == null) {
            var outside = try {
                val telephonyManager =
                    getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simCc = telephonyManager.simCountryIso
                when {
                    // Example: SIM country "IN" lowercases to "in" and gives false; an empty SIM
                    // value falls through to the network check.
                    simCc != null && simCc.length == 2 -> simCc.lowercase(Locale.ROOT) != "in"
                    telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA -> {
                        val networkCc = telephonyManager.networkCountryIso
                        if (networkCc != null && networkCc.length == 2) {
                            networkCc.lowercase(Locale.ROOT) != "in"
                        } else null
                    }

                    else -> null
                }
            } catch (e: Exception) {
                // Any telephony failure, or no usable two-letter code, gives null, which hands the
                // decision to the time zone check below.
                null
            }
            if (outside != null) {
                return outside
            }

            if (isIndianTimeZone()) {
                return false
            } else return true
        } else {
            // This comparison is case-sensitive, so only an exact "IN" counts as inside.
            PkApp.currentCountryCode != "IN"
        }
    }

    /**
     * Null by default, which makes notification banners use the binding root; subclasses with a
     * coordinator layout can override this.
     */
    override fun getCoOrdinateLayout(): CoordinatorLayout? = null
}

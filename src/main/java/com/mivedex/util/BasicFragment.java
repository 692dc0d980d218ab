/*
 * Supplies a base Android fragment that subclasses extend for their view, plus shared helpers for
 * sharing stories, saving articles, opening comment and web pages, binding native ads, requesting
 * location permission, and small static utilities. onCreate prepares an API interface, a Gson
 * instance and a Handler for subclasses, and onCreateView hands view creation to the abstract
 * provideYourFragmentView. The story-sharing methods build a short Firebase Dynamic Link
 * asynchronously, then launch an ACTION_SEND intent from the success callback, keeping a progress
 * dialog up until one of the callbacks runs. Sharing also records the shared item in static state
 * on MyApplication. Most helpers call getActivity, getResources or requireActivity, so they expect
 * the fragment to be attached.
 */
package com.mivedex.util;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivedex.Api.ApiClient;
import com.mivedex.Api.ApiInterface;
import com.mivedex.R;
import com.mivedex.model.topstoriesmodel.AllNews;
import com.mivedex.model.topstoriesmodel.MyNewss;
import com.mivedex.ui.activity.FbCommentsActivity;
import com.mivedex.ui.activity.WebViewActivity;
import com.mivedex.ui.activity.newsdetail.NewsDetailViewModel;
import com.ixvevel.colombia.android.service.AdView;
import com.ixvevel.colombia.android.service.ColombiaNativeVideoAdView;
import com.ixvevel.colombia.android.service.ColombiaVideoView;
import com.ixvevel.colombia.android.service.Item;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract because each subclass must supply its own layout; it becomes the audio focus listener
 * when audiostop runs.
 */
public abstract class BasicFragment extends Fragment implements AudioManager.OnAudioFocusChangeListener {
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables
        // referenced from resources go through AppCompat's compatibility path for every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Request codes available to subclasses for their activity results; they are static but not
     * final, so any assignment changes them for every fragment.
     */
    public static int EDIT_TAB = 101, NEWSOPEN = 102, NEWSNOTIOPEN = 103, NEWSOPEN1 = 104, NEWSOPENB = 105;
    /**
     * Holds the short link from the most recent successful dynamic-link build; each success
     * overwrites it, and it stays null until the first one.
     */
    Uri dynamicLinkUri;
    /**
     * Created in onCreate, so it is null if used before that callback; the same holds for
     * myHandler and apiInterface.
     */
    public Gson gson;
    public Handler myHandler;
    ApiInterface apiInterface;
    /**
     * SHARE is the request code newsshare passes to startActivityForResult and SHARE1 the one
     * feedback passes, so their results return under these values.
     */
    public static final int SIGN_IN = 111, SHARE = 112, SHARE1 = 1121;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Requests permanent audio focus on the music stream with this fragment as listener, so other
     * apps holding focus are told they lost it; onAudioFocusChange ignores every later focus
     * change.
     */
    public void audiostop() {

        try {
            // When the fragment is detached getActivity returns null, and the NullPointerException
            // is swallowed below, making the call a no-op.
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(this,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN);
        } catch (NullPointerException e) {

        }

    }

    /**
     * Only asks for coarse location permission when it is not already granted; it neither checks
     * nor opens system location settings. The request goes through the activity with request code
     * 999.
     */
    public void displayLocationSettingsRequest(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]
                    {Manifest.permission.ACCESS_COARSE_LOCATION}, 999);
        }
    }

    /**
     * Same check and request as displayLocationSettingsRequest, differing only in request code
     * 111, so the activity's callback can tell which one was made.
     */
    public void displayLocationSettingsRequestClick(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity, new String[]
                    {Manifest.permission.ACCESS_COARSE_LOCATION}, 111);
        }
    }

    // Required by AudioManager.OnAudioFocusChangeListener
    @Override
    public void onAudioFocusChange(int focusChange) {

    }

    /**
     * Subclasses return their root view here; onCreateView passes all three arguments through
     * unchanged.
     */
    public abstract View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the API interface from the shared client; subclasses can use apiInterface from
        // this point on.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        gson = new Gson();
        // The no-argument Handler binds to the looper of the thread calling onCreate, the main
        // thread, so runnables posted to it run on the UI thread.
        myHandler = new Handler();
    }


    /**
     * The permissions above are requested through the activity, so their results reach the
     * activity's callback rather than this override, which only forwards to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return provideYourFragmentView(inflater, parent, savedInstanceState);
    }


    /**
     * Reverse-geocodes the last stored latitude and longitude, asking for at most one address; the
     * string defaults in the reads are used when no position has been stored.
     */
    public List<Address> get_geocode() {

        Geocoder geocoder = null;
        List<Address> addressList = null;
        try {

            // getContext is null once detached; a failure here leaves geocoder null, and the
            // NullPointerException that then follows in the next block is caught, so the method
            // returns null.
            geocoder = new Geocoder(getContext(), Locale.getDefault());
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both coordinates are stored as strings and parsed to doubles; an IOException from
            // the geocoder service also leaves the list null.
            addressList = geocoder.getFromLocation(Double.parseDouble(SharedPreferenceUtils.getInstance(getContext()).getStringValue("current_lat", "31.3260")), Double.parseDouble(SharedPreferenceUtils.getInstance(getActivity()).getStringValue("current_long", "75.5762")), 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Returns null on failure and may return an empty list when nothing matches, so callers
        // must check for both.
        return addressList;
    }

    /**
     * Shares a story through the system chooser with a short dynamic link. This method only shows
     * a dialog and starts the link build; the share itself runs later in the success callback,
     * which may fire after the fragment has left its activity.
     */
    public void newsshare(final AllNews shareitem) {
        final String mainurl;

        // Shown before the async build so the user sees progress; both the success and the failure
        // callback dismiss it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Share using...");
        dialog.show();

        // A story without its own URL falls back to the site root, so the link still resolves and
        // still carries the story id.
        if (shareitem.newsUrl != null) {
            mainurl = shareitem.newsUrl;
        } else {
            mainurl = "http://news.example/";
        }

        // Records the item being shared in app-wide static state and clears the stored share
        // application name; the success callback repeats this so both are current when the chooser
        // opens.
        MyApplication.getInstance().setShareapplicationName(null);
        MyApplication.shareitem = new AllNews();
        MyApplication.shareitem = shareitem;

        // appendQueryParameter adds story=<newsId> with the right separator: for newsId 42, a URL
        // without a query gains ?story=42 and one with a query gains &story=42.
        Uri aa = Uri.parse(mainurl);
        Uri.Builder builder = aa.buildUpon()
                .appendQueryParameter("story", String.valueOf(shareitem.newsId));
        String ref = builder.build().toString();
        // The long link is shortened by the Dynamic Links service with Android and iOS parameters
        // attached; the result arrives asynchronously on one of the two listeners below.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse(ref))
                .setDomainUriPrefix("https://links.news.example")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder("com.mivedex")
                                .setMinimumVersion(57)
                                .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.mivedex"))
                                .build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID")
                                .setAppStoreId("APP_STORE_ID")
                                .setFallbackUrl(Uri.parse("https://itunes.apple.com/in/app/idAPP_STORE_ID?mt=8"))
                                .setMinimumVersion("3.1.9")
                                .build())
                .buildShortDynamicLink()
                .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                    @Override
                    public void onSuccess(ShortDynamicLink shortDynamicLink) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Kept in the field so subclasses can read the last generated link after
                        // the share.
                        dynamicLinkUri = shortDynamicLink.getShortLink();

                        MyApplication.getInstance().setShareapplicationName(null);
                        MyApplication.shareitem = new AllNews();
                        MyApplication.shareitem = shareitem;

                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // getResources throws IllegalStateException once the fragment is detached,
                        // which can happen while the link was being built; it is caught and the
                        // intent goes on without text.
                        try {
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily News:  " + shareitem.headLine + "\n" + dynamicLinkUri + "\n" + getResources().getString(R.string.app_link_share));

                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        // The PendingIntent targets MyBroadcastReceivers with request code 1212,
                        // the same code photoshare and feedback use, so with FLAG_UPDATE_CURRENT
                        // they all share one PendingIntent.
                        PendingIntent pendingIntent = null;
                        // From Android 12 a PendingIntent must declare its mutability, so
                        // FLAG_MUTABLE is added there; older versions accept FLAG_UPDATE_CURRENT
                        // alone.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

                            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1212, new Intent(getActivity(), MyBroadcastReceivers.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1212, new Intent(getActivity(), MyBroadcastReceivers.class), PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // The chooser overload taking an IntentSender exists from API 22; on older
                        // versions the plain send intent is launched without a chooser and no
                        // broadcast is tied to it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            try {
                                sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), pendingIntent.getIntentSender());
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // resolveActivity guards against an intent no app can handle;
                            // requireActivity throws IllegalStateException when detached, which
                            // the outer catch absorbs.
                            if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                                try {
                                    startActivityForResult(sendIntent, SHARE);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();

                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // On failure no share happens at all; the error is printed and the dialog
                    // closed.
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });


    }


    /**
     * Shares a headline and picture URL directly, without a dynamic link; unlike newsshare it has
     * no exception handling and uses startActivity, so it needs an attached fragment and returns
     * no result.
     */
    public void photoshare(String picurl, String headline) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily News:  " + headline + "\n" + picurl + "\n" + getResources().getString(R.string.app_link_share));
        PendingIntent pendingIntent = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1212, new Intent(getActivity(), MyBroadcastReceivers.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1212, new Intent(getActivity(), MyBroadcastReceivers.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Same API 22 split as in newsshare: below it the send intent is launched without a
        // chooser.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), pendingIntent.getIntentSender());
        }

        if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(sendIntent);
        }
    }

    /**
     * Toggles whether a story is saved locally: with no MyNewss row for its news id it is saved,
     * otherwise every row with that id is deleted. Each branch logs a matching analytics event.
     */
    public void newssave(String screen, AllNews newsitem) {
        // The lookup is by news id only, so the toggle decision ignores every other field of the
        // item.
        List<MyNewss> e1 = new Select().from(MyNewss.class).where("news_id = ?", newsitem.newsId).execute();
        if (e1.size() == 0) {

            // MyNewss is filled by turning AllNews into JSON and reading it back, which copies the
            // fields whose JSON names match in both classes.
            String j = new Gson().toJson(newsitem);
            MyNewss newss = new MyNewss();


            // The reading Gson keeps only fields marked @Expose and also skips fields carrying the
            // listed modifier flags, so only those exposed fields of MyNewss are set.
            Gson jsonn = new GsonBuilder().excludeFieldsWithModifiers(0x0010, 0x0080, 0x0008)
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            newss = jsonn.fromJson(j, MyNewss.class);
            // The gallery image list is flattened into one string joined by ", ", for example
            // ["a", "b"] becomes "a, b".
            newss.setGallimgss(TextUtils.join(", ", newsitem.getGallImgs()));
            newss.save();
            // Logged after save, so the event is only sent when saving did not throw.
            FirebaseHelper.clickarticle(getActivity(), "Article Click", "Save_Home screen", newsitem.eng_headline, newsitem.auth_name, screen, newsitem.crtdDate, newsitem.newsId, newsitem.dtls, newsitem.tagsKeys, "TEXT", String.valueOf(newsitem.authorId), newsitem.estimated_reading_time, "Home", "Article_save");
        } else {
            FirebaseHelper.clickarticle(getActivity(), "Saved News", "Delete", newsitem.eng_headline, newsitem.auth_name, screen, newsitem.crtdDate, newsitem.newsId, newsitem.dtls, newsitem.tagsKeys, "TEXT", String.valueOf(newsitem.authorId), newsitem.estimated_reading_time, "Home", "Saved_delete");
            // The event is logged before deletion; the where clause removes duplicate rows too,
            // since all rows sharing the id match.
            new Delete().from(MyNewss.class).where("news_id = ?", newsitem.newsId).execute();

        }

    }


    /**
     * Logs a comment-click event, then opens FbCommentsActivity with a comments page URL for this
     * story and the given name and type as extras.
     */
    public void coomentcall(String name, String englishname, String type, AllNews newsitem) {

        FirebaseHelper.clickarticle(getActivity(), "Article Click", "Comment_Home screen", newsitem.eng_headline, newsitem.auth_name, name, newsitem.crtdDate, newsitem.newsId, newsitem.dtls, newsitem.tagsKeys, "TEXT", String.valueOf(newsitem.authorId), newsitem.estimated_reading_time, "Category", "Article_comment");

        Intent intent = new Intent(getActivity(), FbCommentsActivity.class);
        // The news URL is encoded before being appended after "newsurl=".
        intent.putExtra("url", "https://news.example/fbcmnt.aspx" + "?newsurl=" + Uri.encode(newsitem.newsUrl));
        intent.putExtra("englishname", englishname);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }

    /**
     * Opens WebViewActivity on the given URL; the extra keys "URL", "englishname" and "TYPE" form
     * the contract with that activity and must change together with it.
     */
    public void webviewcall(String englishname, String type, String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("englishname", englishname);
        intent.putExtra("TYPE", type);
        startActivity(intent);
    }


    /**
     * Opens a feedback email prefilled with device details and addressed to the support inbox,
     * aimed at one mail app package. The version code and name in the text are fixed strings, not
     * read from the installed package.
     */
    public void feedback() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Pixel width and height come from the window's default display, while density comes from
        // the resources' display metrics.
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        String metadata =

                "Android SDK: " + Build.VERSION.SDK +

                        "\n" + "DEVICE: " + Build.DEVICE +

                        "\n" + "MODEL: " + Build.MODEL +

                        "\n" + "PRODUCT: " + Build.PRODUCT +

                        "\n" + "DISPLAY WIDHT(in px): " + widthPixels +

                        "\n" + "DISPLAY HEIGHT(in px): " + heightPixels +


                        "\n" + "SCREEN DENSITY: " + dm.density +

                        "\n" + "VERSION CODE: 84" +

                        "\n" + "VERSION NAME : 4.5.7" + "\n";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // With the package set only that app can take the send; below API 22, where no chooser
        // wraps it, resolveActivity returns null when the app is missing and nothing opens.
        sendIntent.setPackage("com.google.android.gm");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@news.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Send us feedback");
        sendIntent.putExtra(Intent.EXTRA_TEXT, metadata + "\nplease enter feedback");
        PendingIntent pendingIntent = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {

            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1212, new Intent(getActivity(), MyBroadcastReceivers.class), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(getActivity(), 1212, new Intent(getActivity(), MyBroadcastReceivers.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share_using), pendingIntent.getIntentSender());
        }

        if (sendIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            // Started for result under SHARE1 so the fragment gets a callback when the mail flow
            // returns.
            startActivityForResult(sendIntent, SHARE1);
        }

    }

    /**
     * Shares the app's own link text through a chooser; it builds no dynamic link and has no
     * version or resolution check.
     */
    public void shareapp() {

        String shareBody = getResources().getString(R.string.app_link_share);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Hello Dear");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    /**
     * Shares a story to one app named by packageName, with no chooser. Items whose author name
     * equals one fixed value are sent at once with their raw URL; all others first get a short
     * dynamic link, built as in newsshare, and are sent from its success callback.
     */
    public void socialappshare(final String name, final AllNews shareitem, String packageName, final String type) {
        // Checking null first avoids calling equals on a missing author name; such items take the
        // dynamic-link branch.
        if (shareitem.auth_name != null && shareitem.auth_name.equals("Mivedex TV")) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.setPackage(packageName);
            try {
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily News:  " + shareitem.headLine + "\n" + shareitem.newsUrl + "\n" + getResources().getString(R.string.app_link_share));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // The analytics event follows startActivity in the same try, so it is logged only when
            // the target app accepted the intent; ActivityNotFoundException means the app is
            // absent, and a toast says so.
            try {
                startActivity(sendIntent);
                FirebaseHelper.clickarticle(getActivity(), "Social Share", type, "News Detail  Screen", shareitem.auth_name, name, shareitem.crtdDate, shareitem.newsId, shareitem.dtls, shareitem.tagsKeys, "TEXT", String.valueOf(shareitem.authorId), shareitem.estimated_reading_time, "Story", "Article_share");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getActivity(), "App is not installed.", Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        } else {
            final String mainurl;

            final ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Share using...");
            dialog.show();

            if (shareitem.newsUrl != null) {
                mainurl = shareitem.newsUrl;
            } else {
                mainurl = "http://news.example/";
            }

            MyApplication.getInstance().setShareapplicationName(null);
            MyApplication.shareitem = new AllNews();
            MyApplication.shareitem = shareitem;

            Uri aa = Uri.parse(mainurl);
            Uri.Builder builder = aa.buildUpon()
                    .appendQueryParameter("story", String.valueOf(shareitem.newsId));
            String ref = builder.build().toString();
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(ref))
                    .setDomainUriPrefix("https://links.news.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.mivedex")
                                    .setMinimumVersion(57)
                                    .setFallbackUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.mivedex"))
                                    .build())
                    .setIosParameters(
                            new DynamicLink.IosParameters.Builder("IOS_BUNDLE_ID")
                                    .setAppStoreId("APP_STORE_ID")
                                    .setFallbackUrl(Uri.parse("https://itunes.apple.com/in/app/idAPP_STORE_ID?mt=8"))
                                    .setMinimumVersion("3.1.9")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            dynamicLinkUri = shortDynamicLink.getShortLink();

                            MyApplication.getInstance().setShareapplicationName(null);
                            MyApplication.shareitem = new AllNews();
                            MyApplication.shareitem = shareitem;

                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            // packageName is read inside the callback; it is not declared final,
                            // which Java 8 and later allow because it is effectively final.
                            sendIntent.setPackage(packageName);
                            try {
                                sendIntent.putExtra(Intent.EXTRA_TEXT, "Daily News:  " + shareitem.headLine + "\n" + dynamicLinkUri + "\n" + getResources().getString(R.string.app_link_share));

                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }

                            // Same outcome handling as the direct branch, but it runs
                            // asynchronously, so the fragment may have been detached by now.
                            try {
                                startActivity(sendIntent);
                                FirebaseHelper.clickarticle(getActivity(), "Social Share", type, "News Detail  Screen", shareitem.auth_name, name, shareitem.crtdDate, shareitem.newsId, shareitem.dtls, shareitem.tagsKeys, "TEXT", String.valueOf(shareitem.authorId), shareitem.estimated_reading_time, "Story", "Article_share");
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(getActivity(), "App is not installed.", Toast.LENGTH_SHORT).show();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            e.printStackTrace();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        }
                    });
        }


    }

    /**
     * Builds a native ad view for a loaded ad Item: inflates the ad layout, registers headline,
     * image, advertiser, attribution and optional icon and call-to-action views, fills in text and
     * image, then replaces whatever nativeAdView holds and commits the item to the ad view.
     */
    public void populateContentAdView(Context context, Item ad, boolean isColombiaIconSet, boolean isCallToActionSet, FrameLayout nativeAdView, NewsDetailViewModel detailViewModel) {
        AdView adView =
                null;

        // mainView is only a temporary parent; the ad view is added to it and detached again
        // before it goes into nativeAdView.
        LinearLayout mainView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mainView.setOrientation(LinearLayout.HORIZONTAL);
        mainView.setLayoutParams(params);

        // Inflating with mainView as root but attachToRoot false yields an unattached view, so the
        // parent check just below finds no parent.
        adView = (AdView) inflater.inflate(R.layout.cl_ads_detail_mid, mainView, false);
        LinearLayout.LayoutParams paramsAdv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsAdv.weight = 1;
        adView.setLayoutParams(paramsAdv);
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (mainView.getParent() != null) {
            ((ViewGroup) mainView.getParent()).removeView(mainView);
        }
        // After this the ad view's parent is mainView. The setter calls that follow register child
        // views, and the text below is written through the matching getters, so registration must
        // come first.
        mainView.addView(adView);

        // Populate the Ad view with the ad data.

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        adView.setAttributionTextView(adView.findViewById(R.id.adAttributionText));

        if (isColombiaIconSet) {
            // Do the customize for the colombiaIcon view..
            adView.setColombiaView((ImageView) adView.findViewById(R.id.nativeColomIcon));
        }


        if (isCallToActionSet) {
            adView.setCallToActionView(adView.findViewById(R.id.install_button));
            adView.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            // Set the CallToAction text only if the API provides some cta text.
            if (ad.getCtaText() != null) {
                String cta = ad.getCtaText();
                // Call-to-action text over 12 characters is cut to its first 12 plus "...", for
                // example "Download Now Free" becomes "Download Now...".
                if (ad.getCtaText().length() > 12) {
                    cta = ad.getCtaText().substring(0, 12) + "...";
                }
                ((TextView) adView.getCallToActionView()).setText(cta);
            }
        } else {
            // Without a call to action the button is hidden and no call-to-action view is
            // registered.
            adView.findViewById(R.id.install_button).setVisibility(View.GONE);
        }
        // Show headline only if the API provides some headline.
        if (ad.getTitle() != null) {
            ((TextView) adView.getHeadlineView()).setText(ad.getTitle());
        }

        if (ad.getBrandText() != null) {
            String brand = ad.getBrandText();

            try {
                // Brand text over 25 characters is cut to 25 plus "..."; a brand of exactly 25
                // characters is kept whole.
                if (brand.length() > 25) {
                    brand = ad.getBrandText().substring(0, 25) + "...";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((TextView) adView.getAdvertiserView()).setText(brand);
        }
        if (ad.getAdAttributionText() != null) {
            ((TextView) adView.getAttributionTextView()).setText(ad.getAdAttributionText());
        }
        if (ad.getImageUrl() != null) {
            // The image is loaded through the view model's imageload into the registered image
            // view; without a URL the image view keeps what the layout shows.
            detailViewModel.imageload(ad.getImageUrl(), (ImageView) adView.getImageView());
        }
        // Clearing first keeps at most one ad in the container; the ad view is then detached from
        // mainView, because a view that has a parent cannot be added elsewhere.
        nativeAdView.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        nativeAdView.addView(adView);
        // commitItem runs after the ad view is in the container and all its child views are
        // filled.
        adView.commitItem(ad);
    }

    /**
     * Video counterpart of the first populateContentAdView: same wrapper, registration and
     * truncation rules, but a video view instead of an image and no icon option. It uses the
     * fragment's own layout inflater, so the fragment must be attached.
     */
    public void populateContentAdViewVideo(Context context, Item ad, boolean isCallToActionSet, FrameLayout nativeAdView) {
        ColombiaNativeVideoAdView adView =
                null;

        LinearLayout mainView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = getLayoutInflater();
        mainView.setOrientation(LinearLayout.HORIZONTAL);
        mainView.setLayoutParams(params);

        adView = (ColombiaNativeVideoAdView) inflater.inflate(R.layout.cl_ads_detail_mid_video, mainView, false);
        LinearLayout.LayoutParams paramsAdv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsAdv.weight = 1;
        adView.setLayoutParams(paramsAdv);

        mainView.addView(adView);

        // Populate the Ad view with the ad data.

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setVideoView((ColombiaVideoView) adView.findViewById(R.id.video_ad_view));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        adView.setAttributionTextView(adView.findViewById(R.id.adAttributionText));

        if (isCallToActionSet) {
            adView.setCallToActionView(adView.findViewById(R.id.install_button));
            adView.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
            // Set the CallToAction text only if the API provides some cta text.
            if (ad.getCtaText() != null) {
                String cta = ad.getCtaText();
                if (ad.getCtaText().length() > 12) {
                    cta = ad.getCtaText().substring(0, 12) + "...";
                }
                ((TextView) adView.getCallToActionView()).setText(cta);
            }
        } else {
            adView.findViewById(R.id.install_button).setVisibility(View.GONE);
        }
        // Show headline only if the API provides some headline.
        if (ad.getTitle() != null) {
            ((TextView) adView.getHeadlineView()).setText(ad.getTitle());
        }

        if (ad.getBrandText() != null) {
            String brand = ad.getBrandText();

            try {
                if (brand.length() > 25) {
                    brand = ad.getBrandText().substring(0, 25) + "...";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ((TextView) adView.getAdvertiserView()).setText(brand);
        }
        if (ad.getAdAttributionText() != null) {
            ((TextView) adView.getAttributionTextView()).setText(ad.getAdAttributionText());
        }

        adView.getVideoView().autoPause();
        nativeAdView.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Here commitItem runs before the view is added to the container, the reverse of the image
        // version.
        adView.commitItem(ad);
        nativeAdView.addView(adView);
    }

    /**
     * Binds an ad into an existing ViewGroup that must itself be an AdView, instead of inflating
     * one. Any exception is printed and leaves the view partly bound.
     */
    public void populateContentAdView(Item ad, ViewGroup nativeAdView, boolean isColombiaIconSet, boolean isCallToActionSet, NewsDetailViewModel detailViewModel) {
        try {
            // The cast is the precondition; a container of another type throws ClassCastException
            // here and nothing is bound.
            AdView adView =
                    (AdView) nativeAdView;

            adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
            adView.setImageView(adView.findViewById(R.id.contentad_image));
            adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
            adView.setAttributionTextView(adView.findViewById(R.id.adAttributionText));

            // This version sets the icon's visibility both ways, so it follows the flag on every
            // call rather than only when it is set.
            if (isColombiaIconSet) {
                // Do the customize for the colombiaIcon view..
                adView.findViewById(R.id.nativeColomIcon).setVisibility(View.VISIBLE);
                adView.setColombiaView((ImageView) adView.findViewById(R.id.nativeColomIcon));
            } else {
                adView.findViewById(R.id.nativeColomIcon).setVisibility(View.GONE);
            }


            if (isCallToActionSet) {
                adView.setCallToActionView(adView.findViewById(R.id.install_button));
                adView.findViewById(R.id.install_button).setVisibility(View.VISIBLE);
                // Set the CallToAction text only if the API provides some cta text.
                if (ad.getCtaText() != null) {
                    String cta = ad.getCtaText();
                    if (ad.getCtaText().length() > 12) {
                        cta = ad.getCtaText().substring(0, 12) + "...";
                    }
                    ((TextView) adView.getCallToActionView()).setText(cta);

                }
            } else {
                adView.findViewById(R.id.install_button).setVisibility(View.GONE);
            }
            // Show headline only if the API provides some headline.
            if (ad.getTitle() != null) {
                ((TextView) adView.getHeadlineView()).setText(ad.getTitle());
            }

            if (ad.getBrandText() != null) {
                String brand = ad.getBrandText();
                // Here the brand limit is 30 characters, unlike 25 in the inflating versions.
                if (ad.getBrandText().length() > 30) {
                    brand = ad.getBrandText().substring(0, 30) + "...";
                }
                ((TextView) adView.getAdvertiserView()).setText(brand);
            }
            if (ad.getAdAttributionText() != null) {
                ((TextView) adView.getAttributionTextView()).setText(ad.getAdAttributionText());
            }
            if (ad.getImageUrl() != null) {

                detailViewModel.imageload(ad.getImageUrl(), (ImageView) adView.getImageView());
            }

            // The item is committed last, after all content is set; an exception earlier skips the
            // commit.
            adView.commitItem(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Recursively deletes the app's cache directory, the directory itself included; the boolean
     * result is discarded and exceptions are printed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file, or a directory after all its contents, depth first, and reports whether
     * everything was removed; null or a path that is neither file nor directory gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // list returns null on an I/O error; this is treated as an empty directory, so
            // deleting dir itself is still tried.
            if (children == null) {
                children = new String[0];
            }
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                // The first child that cannot be deleted stops the walk and returns false, leaving
                // the remaining children and the directory in place; with children a and b, a
                // failure on a means b is never tried.
                if (!success) {
                    return false;
                }
            }
            // The directory is deleted only after it has been emptied, since File.delete fails on
            // a non-empty directory.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns true unless date1 is earlier than date2, so equal dates give true. Both strings are
     * parsed with the first pattern, then each Date is formatted and parsed again with the second
     * pattern before they are compared.
     */
    public static boolean dateverify(String date1, String date2) {
        boolean result = true;
        Date d1 = null;
        Date d2 = null;

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ssZ");
        SimpleDateFormat format2 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss");
        try {
            d1 = format1.parse(date1);
            d2 = format1.parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        boolean res = false;
        try {
            // A ParseException with the second pattern returns false; one with the first pattern
            // is only printed, and that date stays null.
            res = format2.parse(format2.format(d1)).before(format2.parse(format2.format(d2)));
            result = !res;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return result;
    }

    /**
     * Returns the SIM's two-letter country code in lower case, for example "US" becomes "us"; any
     * other length, a null code or any exception gives null.
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
        } catch (Exception e) {
        }
        return null;
    }
}

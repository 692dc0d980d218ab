/*
 * Walks a signed-in subscriber through the e-paper. It opens from the drawer, picks an issue three
 * days back, opens a sub-edition in EpaperReadViewActivity, pages it, then shares a page and a
 * cropped clip. Before this, it writes a paid-order record into a copy of the stub data. The After
 * method serves the shared data again. Started activities are built from the intents they were
 * started with, and results are delivered back by hand. The helpers find views by shown text,
 * click their nearest clickable parent, find list rows, sign users in and wait for started
 * intents.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.ui.activity.epaper.EpaperReadViewActivity;
import com.mivedex.util.SharedPreferenceUtils;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** E-paper from the drawer: edition tabs, an issue by date, a sub-edition's pages, page share and clip share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EpaperTest {
    /**
     * Dates are taken in +05:30, so the chosen day matches the "(IST)" day the app shows.
     */
    static final ZoneOffset IST = ZoneOffset.ofHoursMinutes(5, 30);
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The main test serves a copy of the data, so the shared data is served again after every
     * test.
     */
    @After
    public void sharedData() throws Exception {
        StubData.serve(StubData.shared());
    }

    @Test
    public void aSubscriberPicksAnIssueReadsItsPagesAndSharesAPageAndAClip() throws Exception {
        JSONObject paper = new JSONObject(HomeActivityTest.data("epaper.json"));
        JSONObject sub = paper.getJSONArray("editions").getJSONObject(0).getJSONArray("subeditions").getJSONObject(0);
        signIn(701);
        // the gateway reports the account's order of a month's plan, made now, paid
        StubData.write(StubData.serveCopy(tmp.getRoot()), "payments.json", new JSONArray().put(new JSONObject().put("orderStatus", "Success")
                .put("orderId", "701-1-INR-" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(LocalDateTime.now(IST)))).toString());
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        AppRunner.drawerTexts(home);
        click(home.getWindow().getDecorView(), "E-paper");
        AppRunner.settle(home, 5000);
        // Every edition in epaper.json must appear as text on the screen.
        for (int i = 0; i < paper.getJSONArray("editions").length(); i++) {
            assertTrue(AppRunner.texts(home).contains(paper.getJSONArray("editions").getJSONObject(i).getString("title")));
        }

        // Picks the issue from three days before today, in IST.
        LocalDate day = LocalDate.now(IST).minusDays(3);
        home.findViewById(R.id.time_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date picker's months start at 0, so January, which getMonthValue gives as 1, becomes
        // 0.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(home, 5000);
        // The expected label is the short month name, a two-digit day and a four-digit year in the
        // default locale, followed by " (IST)".
        String shown = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.getDefault()).format(day) + " (IST)";
        View row = row(home.getWindow().getDecorView(), sub.getString("title"));
        assertTrue(AppRunner.texts(row).toString(), AppRunner.texts(row).contains(shown));

        row.findViewById(R.id.btn_read).performClick();
        // The reader is built from the intent Read started, which this call waits for.
        Activity reader = Robolectric.buildActivity(EpaperReadViewActivity.class, started(home, EpaperReadViewActivity.class)).setup().get();
        AppRunner.settle(reader, 5000);
        TextView pageNumber = reader.findViewById(R.id.page_number);
        assertEquals("[ 1/" + sub.getInt("pages") + " ]", pageNumber.getText().toString());
        ((ViewPager) reader.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("[ 2/" + sub.getInt("pages") + " ]", pageNumber.getText().toString());

        // the reader takes a click only 3.5 s after the one before (the first counted from boot)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Registers the system chooser with an ACTION_CHOOSER filter in the default category, so a
        // share through a chooser resolves under Robolectric.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, choose);
        reader.findViewById(R.id.btn_share).performClick();
        // The chooser wraps the real share intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        String text = shadowOf(reader).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // shareUrl's placeholders are filled with the date as yyyy-MM-dd, the sub-edition id and
        // page 2, the page shown.
        assertTrue(text, text.contains(sub.getString("title") + " Page Number 2\n" + paper.getString("shareUrl").replace("{date}", day.toString())
                .replace("{subedition}", sub.getString("id")).replace("{page}", "2")));

        // Grants storage permissions before the clip button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits another 4 s so the clip click clears the 3.5 s gap after the share click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        reader.findViewById(R.id.btn_clip).performClick();
        // Waits up to 5 s for the crop request.
        AppRunner.waitFor(() -> shadowOf(reader).peekNextStartedActivityForResult() != null, 5000);
        Intent crop = shadowOf(reader).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        click(cropper.getWindow().getDecorView(), "Crop");
        // the device's media store takes the marked clip as its first image
        Uri stored = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        // Captures the bytes the reader writes to that media-store entry.
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        shadowOf(reader.getContentResolver()).registerOutputStream(stored, image);
        // Hands the cropper's result back to the reader with the crop request's intent.
        shadowOf(reader).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent clip = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, clip.getAction());
        assertEquals(stored, clip.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.size() > 0);
    }

    /** An issue whose date is written in UTC with a trailing Z still opens on its pages. */
    @Test
    public void anIssueDatedInUtcOpensItsPages() throws Exception {
        JSONObject sub = new JSONObject(HomeActivityTest.data("epaper.json")).getJSONArray("editions").getJSONObject(0)
                .getJSONArray("subeditions").getJSONObject(0);
        // DATE is yesterday, given as midnight UTC with a trailing Z.
        Intent read = new Intent(RuntimeEnvironment.getApplication(), EpaperReadViewActivity.class).putExtra("ID", sub.getString("id"))
                .putExtra("TITLE", sub.getString("title")).putExtra("DATE", LocalDate.now(IST).minusDays(1) + "T00:00:00Z");
        Activity reader = AppRunner.start(read);
        AppRunner.settle(reader, 5000);
        assertEquals("[ 1/" + sub.getInt("pages") + " ]", ((TextView) reader.findViewById(R.id.page_number)).getText().toString());
    }

    /** The next activity the given one started, of the given class; waits for it. */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // Waits up to 5 s, then takes the intent. With none, the class name compared is null, so
        // the assertion fails instead of throwing.
        AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Signs an account of users.json in as sign-in stores it (a User and a SigninModel row). */
    static void signIn(int userId) throws Exception {
        // Searches users.json for the id, and throws an AssertionError when no account has it.
        JSONArray users = new JSONArray(HomeActivityTest.data("users.json"));
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getInt("id") == userId) {
                // the app has run before: its one-time sign-out of older versions' users is done
                SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setValue("false", "n");
                User user = new User();
                user.setId(userId);
                user.setFullName(u.getString("fullName"));
                user.setEmail(u.getString("email"));
                user.setAge(u.getInt("age"));
                user.setPhoneNumber(u.getString("phoneNumber"));
                user.setState(u.getString("state"));
                user.setCity(u.getString("city"));
                user.save();
                SigninModel signin = new SigninModel();
                signin.setSuccess(true);
                signin.setMessage("Successfully logged in");
                signin.save();
                return;
            }
        }
        throw new AssertionError("no account " + userId);
    }

    /** The shown view of the given text, or null. */
    static View byText(View view, String text) {
        // A view that is not VISIBLE is skipped along with all its children. The text must match
        // exactly after trimming.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest of its parents that takes clicks. */
    static void click(View root, String text) {
        // The text must be shown and some parent must have a click listener. Otherwise the search
        // or the climb ends in an exception.
        View view = byText(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The list row that shows the given text. */
    static View row(View view, String text) {
        // Climbs until the parent is a RecyclerView, so the row returned is that list's item view.
        View found = byText(view, text);
        while (!(found.getParent() instanceof RecyclerView)) found = (View) found.getParent();
        return found;
    }
}

/*
 * Drives My City from the drawer with the first user in users.json, with CityGeocoder installed as
 * a shadow. A guest sees the login card, signs in, returns home and picks a city in the picker.
 * Both tests share the steps myCity, signIn, pick and back. newProcess clears the static city and
 * weather state and restores the shared data around every test. The first test serves stories with
 * a page size of 2 and scrolls until River City's oldest story shows, then opens one in the story
 * pager. The second opens the weather screen from a forecast day and switches it to Hill View.
 */
package com.mivedex.lannovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.lannovex.androidpk.mivedex.R;
import com.lannovex.androidpk.mivedex.Utils.MyActivity;
import com.lannovex.androidpk.mivedex.fragment.BaseFragment;
import com.lannovex.androidpk.mivedex.fragment.CategoryListFragment.MyCityFragment;
import com.mivedex.AppRunner;
import com.mivedex.CityGeocoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * My City from the drawer: a guest gets its sign-in card; signed in there, the city picker opens, and the
 * picked city's stories (page by page), air quality and forecast show; a story opens the pager; a forecast
 * day opens the weather screen, where another city is fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = CityGeocoder.class)
public class MyCityTest {
    /**
     * Holds the copy of the server data that the first test serves through serveCopy.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The city and forecast this generation keeps in statics, as a new process starts without them, and
     * the Facebook SDK's application (My City hands its stories to the pager through it) is this one.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationContext", RuntimeEnvironment.getApplication());
        MyActivity.citynamess = null;
        BaseFragment.weatherModelList = null;
        ReflectionHelpers.setStaticField(MyCityFragment.class, "weatherListCity", null);
        // serve(null) also puts the shared data back after the first test's serveCopy.
        Lannovex.serve(null);
    }

    /** The server's stories of a city, newest first, as its feed pages them. */
    static List<JSONObject> cityStories(String city) throws Exception {
        // Stories are matched on the exact value of their city field; a story without one never
        // matches.
        JSONArray all = new JSONObject(Lannovex.data("stories.json")).getJSONArray("stories");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (city.equals(all.getJSONObject(i).optString("city"))) out.add(all.getJSONObject(i));
        }
        // crtd_date is compared as a string, so newest-first holds only for date texts that sort
        // as text, such as year-month-day. A missing date becomes the empty string and sorts last.
        out.sort((a, b) -> b.optString("crtd_date").compareTo(a.optString("crtd_date")));
        return out;
    }

    static View fragment(Activity home) {
        // The fragment is found by the tag "MyCityFragment"; if no fragment has that tag, getView
        // throws NullPointerException.
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("MyCityFragment").getView();
    }

    /** The home screen comes back to the front, as when a screen it started finishes. */
    static void back(Activity home) {
        // The lifecycle methods are called by reflection, so the boolean and String parameter
        // types must match the declared signature of performResume, or the lookup fails.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppRunner.settle(home, 2000);
    }

    /** Signs in on the sign-in screen the given one started. */
    static void signIn(Activity from, JSONObject user) throws Exception {
        Activity signIn = Lannovex.next(from);
        ((EditText) signIn.findViewById(com.mivedex.R.id.email)).setText(user.getString("email"));
        ((EditText) signIn.findViewById(com.mivedex.R.id.password)).setText(user.getString("password"));
        signIn.findViewById(com.mivedex.R.id.login).performClick();
        // Sign-in goes through the server, so up to 15 seconds are allowed for the sign-in screen
        // to finish.
        assertTrue(AppRunner.waitFor(signIn::isFinishing, 15000));
    }

    /** Searches the city picker the given screen started, and picks the city. */
    static void pick(Activity from, String city) throws Exception {
        Activity picker = Lannovex.next(from);
        ((EditText) picker.findViewById(R.id.search_edit)).setText(city.substring(0, 4).toLowerCase());
        AppRunner.settle(picker, 1000);
        // The picked city must be the first result, not merely present.
        assertEquals(List.of(city), AppRunner.texts(picker.findViewById(R.id.city_list)).subList(0, 1));
        Lannovex.tap(picker.findViewById(R.id.city_list), city);
        assertTrue(AppRunner.waitFor(picker::isFinishing, 5000));
    }

    static Activity myCity(JSONObject user, String city) throws Exception {
        Activity home = Lannovex.home();
        Lannovex.drawerEntry(home, HomeTest.MY_CITY);
        Lannovex.drawer(home).closeDrawers();
        // Before sign-in, the login card is visible and the location content is gone.
        assertEquals(View.VISIBLE, fragment(home).findViewById(R.id.login_ll).getVisibility());
        assertEquals(View.GONE, fragment(home).findViewById(R.id.location_ll).getVisibility());

        fragment(home).findViewById(R.id.sign_btn).performClick();
        signIn(home, user);
        // Home is resumed after the sign-in screen finishes and before pick, which takes the
        // picker from home's next started activity.
        back(home);
        pick(home, city);
        // The loop below has an empty body. Each call removes one started intent, so the queue is
        // drained and a later next(home) only gets what starts afterwards.
        AppRunner.settle(home, 5000);
        // what else home started meanwhile: the location permission's request
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return home;
    }

    @Test
    public void signedInUserReadsThePickedCitysStoriesAirAndForecastPageByPage() throws Exception {
        // In the served copy the page size drops from 20 to 2, so the feed spans several pages.
        // The replace matches only the exact text "pageSize": 20 with that spacing.
        Lannovex.serveCopy(tmp.getRoot(), "stories.json", Lannovex.data("stories.json").replace("\"pageSize\": 20", "\"pageSize\": 2"));
        List<JSONObject> stories = cityStories("River City");
        Activity home = myCity(new JSONArray(Lannovex.data("users.json")).getJSONObject(0), "River City");

        RecyclerView list = fragment(home).findViewById(R.id.city_recycler);
        assertEquals(View.GONE, fragment(home).findViewById(R.id.login_ll).getVisibility());
        List<String> shown = AppRunner.texts(list);
        JSONObject today = new JSONObject(Lannovex.data("weather.json")).getJSONObject("River City").getJSONArray("days").getJSONObject(0);
        // Temperatures are rounded to whole degrees with a degree sign; a max of 31.6 shows as
        // "32°".
        assertTrue(shown.toString(), shown.contains(Math.round(today.getDouble("max")) + "°"));
        assertTrue(shown.toString(), shown.contains(String.valueOf(new JSONObject(Lannovex.data("air.json")).getJSONObject("River City").getInt("aqius"))));
        assertTrue(shown.toString(), shown.contains(stories.get(0).getString("head_line")));
        // The expected count is two stories plus two further items, so only the first page is
        // loaded at this point.
        assertEquals(2 + 2, list.getAdapter().getItemCount());

        String last = stories.get(stories.size() - 1).getString("head_line");
        // Makes at most five scrolls to the last item, each followed by a 3-second settle, and
        // stops once the oldest headline shows. The assertion after the loop fails if it never
        // does.
        for (int i = 0; i < 5 && !AppRunner.texts(list).contains(last); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRunner.settle(home, 3000);
        }
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).contains(last));

        String headline = stories.get(1).getString("head_line");
        // The second-newest story is opened, so the pager has to show a story other than the
        // first.
        Lannovex.tap(list, headline);
        Activity reader = Lannovex.next(home);
        assertTrue(AppRunner.texts(reader).toString(), AppRunner.waitFor(() -> {
            try {
                // page() throws AssertionError while the pager has no page yet; that is treated as
                // not ready, and the check repeats until the 5-second limit.
                return AppRunner.texts(StoryPagerTest.page(reader)).contains(headline);
            } catch (AssertionError notYet) {
                return false;
            }
        }, 5000));
    }

    @Test
    public void forecastDayOpensTheWeatherScreenWhichFetchesAnotherCity() throws Exception {
        Activity home = myCity(new JSONArray(Lannovex.data("users.json")).getJSONObject(0), "River City");
        RecyclerView days = fragment(home).findViewById(R.id.weather_recycler);
        JSONObject weathers = new JSONObject(Lannovex.data("weather.json"));
        // getInt drops the fraction here, so a max of 31.6 gives "31°".
        String max = weathers.getJSONObject("River City").getJSONArray("days").getJSONObject(0).getInt("max") + "°";
        // The forecast texts are joined with spaces, so the degree value is found even inside a
        // longer text.
        assertTrue(AppRunner.waitFor(() -> String.join(" ", AppRunner.texts(days)).contains(max), 10000));
        // Taps the first text of the forecast list, which must open the weather screen.
        Lannovex.tap(days, AppRunner.texts(days).get(0));
        Activity weather = Lannovex.next(home);
        assertEquals(max, ((TextView) weather.findViewById(R.id.txt_temp)).getText().toString());

        weather.findViewById(R.id.btn_location).performClick();
        // The intent is only peeked at, not consumed, so pick can still take it from the weather
        // screen; it is kept to answer the request below.
        Intent asked = shadowOf(weather).peekNextStartedActivityForResult().intent;
        pick(weather, "Hill View");
        // The result is RESULT_CANCELED with no data, so the title change awaited next cannot come
        // from this intent's extras.
        shadowOf(weather).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // The wait's outcome is not asserted; the temperature check below fails if Hill View's
        // weather never arrived.
        AppRunner.waitFor(() -> "Hill View".equals(((TextView) weather.findViewById(R.id.text_title)).getText().toString()), 10000);
        assertEquals(weathers.getJSONObject("Hill View").getJSONArray("days").getJSONObject(0).getInt("max") + "°",
                ((TextView) weather.findViewById(R.id.txt_temp)).getText().toString());
    }
}

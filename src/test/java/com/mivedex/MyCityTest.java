/*
 * Drives the My City tab under Robolectric, checking what it shows against the JSON fixtures read
 * through HomeActivityTest.data. Each test first seeds state through prefs, signIn and chosen,
 * then starts the launcher activity and opens the tab with myCity. The pick and follow helpers
 * carry a choice through CityListActivity and back to the caller as an activity result.
 * SharedPreferenceUtils holds a static instance, so every preference write goes through prefs to
 * reach this test's application. Seeding happens before AppRunner.start, except a setting that one
 * test changes after launch but before the tab opens.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.mivedex.model.loginmodel.SigninModel;
import com.mivedex.model.loginmodel.User;
import com.mivedex.ui.activity.citylist.CityListActivity;
import com.mivedex.ui.activity.citylist.CityModel;
import com.mivedex.util.SharedPreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * My City, from its bottom tab: a signed-in user picks a city from the server's list (search narrows
 * it) and sees that city's weather, air-quality and fuel-price cards and its stories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp", shadows = CityGeocoder.class)
public class MyCityTest {

    /**
     * The app's preferences on this test's application: SharedPreferenceUtils keeps, in a static, the
     * first context it is given, which may be an earlier test's in this JVM; that one is dropped.
     */
    static SharedPreferenceUtils prefs() throws Exception {
        // Reflection reaches the private static instance and the context that instance was built
        // with.
        Field kept = SharedPreferenceUtils.class.getDeclaredField("mSharedPreferenceUtils");
        Field context = SharedPreferenceUtils.class.getDeclaredField("mContext");
        kept.setAccessible(true);
        context.setAccessible(true);
        // The kept instance is cleared only when it belongs to another application. The first call
        // in a test then builds a fresh instance through getInstance, and later calls in the same
        // test reuse it instead of writing to an earlier test's preferences.
        if (kept.get(null) != null && context.get(kept.get(null)) != RuntimeEnvironment.getApplication()) kept.set(null, null);
        return SharedPreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A signed-in user, stored as the sign-in screen stores one, on a phone where the app has run before. */
    static void signIn() throws Exception {
        // The preference write goes through prefs so it lands in this test's application. The user
        // and sign-in records are then stored with save, where the app's queries can find them.
        prefs().setValue("false", "n");
        User user = new User();
        user.setId(7);
        user.setFullName("Asha Rao");
        user.setEmail("asha@example.com");
        user.save();
        SigninModel signin = new SigninModel();
        signin.setSuccess(true);
        signin.setMessage("Successfully logged in");
        signin.save();
    }

    /** A city chosen earlier, kept as the city list keeps it (name, latitude, longitude). */
    static void chosen(JSONObject city) throws Exception {
        SharedPreferenceUtils prefs = prefs();
        // Latitude and longitude are stored as text from String.valueOf under the keys named for
        // state and country. A lat of 12.5, for example, is stored as "12.5".
        prefs.setValue("my_city", city.getString("cityname"));
        prefs.setValue("my_city_state", String.valueOf(city.getDouble("lat")));
        prefs.setValue("my_city_country", String.valueOf(city.getDouble("lon")));
    }

    /**
     * Scans cities.json in order for an exact, case-sensitive cityname and returns the first
     * match. A name missing from the fixture fails the test with that name as the message instead
     * of returning null.
     */
    static JSONObject city(String name) throws Exception {
        JSONArray cities = new JSONArray(HomeActivityTest.data("cities.json"));
        for (int i = 0; i < cities.length(); i++) {
            if (cities.getJSONObject(i).getString("cityname").equals(name)) return cities.getJSONObject(i);
        }
        throw new AssertionError(name);
    }

    /** Headlines of the stories the server files under the city. */
    static List<String> stories(String cityName) throws Exception {
        // Keeps the fixture's order. optString yields an empty string for a story without a city,
        // so such a story matches no non-empty name. A city with no stories gives an empty list,
        // which aCityWithoutStoriesOffersRetry searches for.
        JSONArray stories = new JSONObject(HomeActivityTest.data("stories.json")).getJSONArray("stories");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < stories.length(); i++) {
            if (cityName.equals(stories.getJSONObject(i).optString("city"))) out.add(stories.getJSONObject(i).getString("head_line"));
        }
        return out;
    }

    /** Starts the activity the given one asked for, as Android would, and lets it load. */
    static <T extends Activity> T follow(Intent next, Class<T> type) {
        // The intent's target class is checked before building, so a wrong target fails showing
        // both class names. setup then takes the activity through create and resume before it is
        // given 3000 ms to settle.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        AppRunner.settle(activity, 3000);
        return activity;
    }

    /** Picks a city in the city list the caller opened and hands the answer back to the caller. */
    static void pick(Activity caller, Intent asked, String cityName) {
        // Only rows the RecyclerView has laid out are its children, so the city must be reachable
        // without scrolling. Every such row whose texts contain the name gets its muli_click view
        // clicked.
        CityListActivity picker = follow(asked, CityListActivity.class);
        RecyclerView list = picker.findViewById(R.id.city_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.texts(list.getChildAt(i)).contains(cityName)) list.getChildAt(i).findViewById(R.id.muli_click).performClick();
        }
        // The click must finish the picker. Its result code and intent are then delivered to the
        // caller with the original request intent, which is how the caller's onActivityResult
        // receives the choice.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    static View myCity(Activity home) {
        // The tab click adds a fragment tagged "My City". After settling, that fragment's root
        // view is returned, so callers look up city_txt and news_recycler inside it.
        home.findViewById(R.id.mycity_tab).performClick();
        AppRunner.settle(home, 3000);
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("My City").getView();
    }

    /**
     * Covers the whole flow. The label starts as the select prompt, and the list shows every
     * fixture city and stores one CityModel row per city. A search then narrows the list, and the
     * pick fills the feed.
     */
    @Test
    public void pickedCityShowsItsWeatherAirFuelAndStories() throws Exception {
        JSONArray cities = new JSONArray(HomeActivityTest.data("cities.json"));
        JSONObject city = city("Hill View");
        String name = city.getString("cityname");
        signIn();
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        View screen = myCity(home);
        TextView label = screen.findViewById(R.id.city_txt);
        assertEquals(home.getString(R.string.Please_Select_the_City), label.getText().toString());

        label.performClick();
        Intent asked = shadowOf(home).getNextStartedActivity();
        CityListActivity picker = follow(asked, CityListActivity.class);
        List<String> listed = AppRunner.texts(picker.findViewById(R.id.city_list));
        for (int i = 0; i < cities.length(); i++) assertTrue(listed.toString(), listed.contains(cities.getJSONObject(i).getString("cityname")));
        // Counts the CityModel rows in the database, which must equal the number of cities in the
        // fixture.
        assertEquals(cities.length(), new Select().from(CityModel.class).execute().size());
        ((EditText) picker.findViewById(R.id.search_edit)).setText(name.substring(0, 4).toLowerCase());
        AppRunner.settle(picker, 2000);
        // The search text is the first four letters in lower case, e.g. "hill" for Hill View, so
        // the search must ignore case. Afterwards the list holds exactly two texts: the name and
        // its state.
        assertEquals(List.of(name, city.getString("citystate")), AppRunner.texts(picker.findViewById(R.id.city_list)));
        pick(home, asked, name);

        RecyclerView feed = screen.findViewById(R.id.news_recycler);
        List<String> headlines = stories(name);
        // Waits up to 15 s for every headline to appear in the feed, then settles again so the
        // cards are in place before the texts are read.
        AppRunner.waitFor(() -> AppRunner.texts(feed).containsAll(headlines), 15000);
        AppRunner.settle(home, 2000);
        List<String> shown = AppRunner.texts(feed);
        assertEquals(name, label.getText().toString());
        JSONObject today = new JSONObject(HomeActivityTest.data("weather.json")).getJSONObject(name).getJSONArray("days").getJSONObject(0);
        // Today's maximum is truncated by the int cast, not rounded, before the degree sign is
        // added: a max of 27.8 must show as "27°".
        assertTrue(shown.toString(), shown.contains((int) today.getDouble("max") + "°"));
        assertTrue(shown.toString(), shown.contains(today.getString("description")));
        assertTrue(shown.toString(), shown.contains(String.valueOf(new JSONObject(HomeActivityTest.data("air.json")).getJSONObject(name).getInt("aqius"))));
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.TODAY_FUEL_PRICE) + name));
        JSONArray oil = new JSONArray(HomeActivityTest.data("oil.json"));
        for (int i = 0; i < oil.length(); i++) {
            JSONArray products = oil.getJSONObject(i).getJSONArray("products");
            // The district test sits in the loop condition, so products of other districts are
            // skipped without any assertion.
            for (int p = 0; p < products.length() && oil.getJSONObject(i).getString("district").equals(name); p++) {
                assertTrue(shown.toString(), shown.contains(products.getJSONObject(p).getString("productPrice")));
            }
        }
        // Each headline must appear exactly once, so a story added to the feed twice fails here.
        for (String headline : headlines) assertEquals(shown.toString(), 1, Collections.frequency(shown, headline));
    }

    /** The device's geocoder with no network: every lookup of a name fails. */
    @Implements(Geocoder.class)
    public static class OfflineGeocoder extends CityGeocoder {
        /**
         * Replaces only the name lookup, leaving the other lookups as CityGeocoder has them.
         * IOException is what Geocoder declares when the service is unavailable.
         */
        @Implementation
        @Override
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws Exception {
            throw new IOException("no network");
        }
    }

    /**
     * Sample Town is kept from before and every name lookup fails. Picking Hill View must still
     * bring Hill View's sky description into the feed, so the weather has to follow the picked
     * city without any geocoder answer.
     */
    @Test
    @Config(shadows = OfflineGeocoder.class)
    public void aCityPickedWhileTheGeocoderIsOfflineShowsItsOwnWeather() throws Exception {
        String name = "Hill View";
        signIn();
        chosen(city("Sample Town"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        View screen = myCity(home);
        screen.findViewById(R.id.city_txt).performClick();
        pick(home, shadowOf(home).getNextStartedActivity(), name);

        RecyclerView feed = screen.findViewById(R.id.news_recycler);
        String sky = new JSONObject(HomeActivityTest.data("weather.json")).getJSONObject(name).getJSONArray("days").getJSONObject(0).getString("description");
        assertTrue(AppRunner.texts(feed).toString(), AppRunner.waitFor(() -> AppRunner.texts(feed).contains(sky), 15000));
    }

    /**
     * No signIn, so the app runs as a guest. The feed must show the kept city's name and a visible
     * sign-in button, and no aqi_value view anywhere in it.
     */
    @Test
    public void aGuestGetsTheSignInCardInsteadOfAirQuality() throws Exception {
        String name = "Sample Town";
        chosen(city(name));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        RecyclerView feed = myCity(home).findViewById(R.id.news_recycler);
        AppRunner.waitFor(() -> feed.findViewById(R.id.sign_btn) != null, 10000);
        AppRunner.settle(home, 2000);

        List<String> shown = AppRunner.texts(feed);
        assertTrue(shown.toString(), shown.contains(name));
        assertTrue(feed.findViewById(R.id.sign_btn).isShown());
        assertNull(feed.findViewById(R.id.aqi_value));
    }

    /**
     * weather_card is written after launch but before the tab opens, so the tab sees it when it
     * builds the feed. With the card off, the feed has no max_temp view, yet the sign-in card
     * still appears.
     */
    @Test
    public void aGuestWithTheWeatherCardOffGetsTheSignInCard() throws Exception {
        chosen(city("Sample Town"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        prefs().setValue("weather_card", "n");
        RecyclerView feed = myCity(home).findViewById(R.id.news_recycler);

        assertTrue(AppRunner.waitFor(() -> feed.findViewById(R.id.sign_btn) != null, 10000));
        assertNull(feed.findViewById(R.id.max_temp));
    }

    @Test
    public void aCityWithoutStoriesOffersRetry() throws Exception {
        JSONArray cities = new JSONArray(HomeActivityTest.data("cities.json"));
        JSONObject quiet = null;
        // Takes the first fixture city that has no stories, stopping the scan as soon as one is
        // found.
        for (int i = 0; i < cities.length() && quiet == null; i++) {
            if (stories(cities.getJSONObject(i).getString("cityname")).isEmpty()) quiet = cities.getJSONObject(i);
        }
        signIn();
        chosen(quiet);
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        RecyclerView feed = myCity(home).findViewById(R.id.news_recycler);
        // The wait ends once the retry view exists. The assertions below then check that the city
        // name is still shown and that the retry view is visible.
        AppRunner.waitFor(() -> feed.findViewById(R.id.no_try_again) != null, 10000);

        assertTrue(AppRunner.texts(feed).toString(), AppRunner.texts(feed).contains(quiet.getString("cityname")));
        assertTrue(feed.findViewById(R.id.no_try_again).isShown());
    }
}

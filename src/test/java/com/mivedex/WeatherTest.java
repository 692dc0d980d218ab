/*
 * Checks the forecast screen against weather.json: forecast() builds the five days' highs and lows
 * the strip should show, and shown() reads the degree-suffixed texts from the strip, first for
 * Hill View and then, after a pick from the city list, for Lake Side.
 */
package com.mivedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.ui.activity.WeatherViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The forecast screen, from My City's weather card: the city's days, and another city's on a change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = CityGeocoder.class)
public class WeatherTest {

    /** Highest and lowest of each of the first five days, as the forecast strip shows them. */
    static List<String> forecast(String cityName) throws Exception {
        JSONArray days = new JSONObject(HomeActivityTest.data("weather.json")).getJSONObject(cityName).getJSONArray("days");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Wraps around when the file has fewer than five days: with three, days four and five
            // repeat the first two.
            JSONObject day = days.getJSONObject(i % days.length());
            // The cast truncates toward zero, so 31.7 shows as "31°" and -2.5 as "-2°".
            out.add((int) day.getDouble("max") + "°");
            out.add((int) day.getDouble("min") + "°");
        }
        return out;
    }

    static List<String> shown(RecyclerView strip) {
        List<String> temps = new ArrayList<>();
        // Only texts ending in "°" are kept, in view order, so each day gives its high then its
        // low as forecast() lists them.
        for (String text : AppRunner.texts(strip)) if (text.endsWith("°")) temps.add(text);
        return temps;
    }

    @Test
    public void forecastShowsTheCitysDaysAndReloadsForAnotherCity() throws Exception {
        MyCityTest.chosen(MyCityTest.city("Hill View"));
        Activity home = AppRunner.start(AppRunner.launcherIntent());
        MyCityTest.myCity(home).findViewById(R.id.weather_click).performClick();
        WeatherViewActivity weather = MyCityTest.follow(shadowOf(home).getNextStartedActivity(), WeatherViewActivity.class);
        RecyclerView strip = weather.findViewById(R.id.weather_recycler);
        TextView title = weather.findViewById(R.id.text_title);
        assertEquals("Hill View", title.getText().toString());
        assertEquals(forecast("Hill View"), shown(strip));

        weather.findViewById(R.id.btn_citylist).performClick();
        Intent asked = shadowOf(weather).getNextStartedActivity();
        MyCityTest.pick(weather, asked, "Lake Side");
        List<String> other = forecast("Lake Side");
        // The strip may still show the old city right after the pick, so this polls for up to
        // 10000 ms until it matches before asserting.
        AppRunner.waitFor(() -> shown(strip).equals(other), 10000);
        assertEquals("Lake Side", title.getText().toString());
        assertEquals(other, shown(strip));
    }
}

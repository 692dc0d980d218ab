package com.mivedex;

import android.location.Address;
import android.location.Geocoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoder (a platform service that Robolectric answers with nothing): it
 * knows the places of the stub server's cities.json, so a name finds its city and a point finds the
 * nearest city, with the city as locality and district (sub-admin area) and its state as admin area.
 */
@Implements(Geocoder.class)
public class CityGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws Exception {
        List<Address> places = places();
        places.sort((a, b) -> Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
        return places.subList(0, Math.min(maxResults, places.size()));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws Exception {
        List<Address> found = new ArrayList<>();
        for (Address place : places()) {
            if (place.getLocality().equalsIgnoreCase(locationName.trim()) && found.size() < maxResults) found.add(place);
        }
        return found;
    }

    private static double distance(Address a, double latitude, double longitude) {
        return Math.pow(a.getLatitude() - latitude, 2) + Math.pow(a.getLongitude() - longitude, 2);
    }

    private static List<Address> places() throws Exception {
        JSONArray cities = new JSONArray(new String(Files.readAllBytes(
                new File(System.getProperty("stub.dir"), "server/data/cities.json").toPath()), "UTF-8"));
        List<Address> places = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            Address place = new Address(Locale.getDefault());
            place.setFeatureName(city.getString("cityname"));
            place.setLocality(city.getString("cityname"));
            place.setSubAdminArea(city.getString("cityname"));
            place.setAdminArea(city.getString("citystate"));
            place.setCountryName(city.getString("country"));
            place.setLatitude(city.getDouble("lat"));
            place.setLongitude(city.getDouble("lon"));
            places.add(place);
        }
        return places;
    }
}

/*
 * Saves and restores an audio playlist and the current position in it, in a private
 * SharedPreferences file named by STORAGE. The list is stored as Gson JSON under "audioArrayList"
 * and the index under "audioIndex". Each method reopens the file, and writes use apply, which
 * updates memory at once and writes to disk in the background.
 */
package com.mivedex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StorageUtil {
    private final String STORAGE = " com.example.audioplayer.STORAGE";
    private final Context context;
    private SharedPreferences preferences;

    public StorageUtil(Context context1) {
        this.context = context1;
    }

    public void storeAudio(ArrayList<String> arrayList) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        editor.putString("audioArrayList", json);
        editor.apply();
    }

    /**
     * Returns null when no list has been stored, because the stored string is then null and Gson
     * turns a null string into null.
     */
    public ArrayList<String> loadAudio() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences.getString("audioArrayList", null);
        // The anonymous TypeToken subclass keeps the ArrayList<String> type, which a plain class
        // literal would lose to erasure.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public void storeAudioIndex(int index) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("audioIndex", index);
        editor.apply();
    }

    public int loadAudioIndex() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        return preferences.getInt("audioIndex", -1);//return -1 if no data found
    }

    /**
     * Clears the whole file, so both the list and the index are gone. After this, loadAudio
     * returns null and loadAudioIndex returns -1.
     */
    public void clearCachedAudioPlaylist() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }
}

package com.mivedex.util;

/**
 * Implemented by the screens that react when the activity has new location data; the argument is
 * the stored city.
 */
public interface EventListener {
    void sendDataToActivity(String data);
}

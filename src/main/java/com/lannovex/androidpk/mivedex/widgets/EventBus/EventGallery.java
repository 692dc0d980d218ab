package com.lannovex.androidpk.mivedex.widgets.EventBus;

/**
 * Event carrying a list position and a type string ("GALLERY", "PAGEVIEW").
 */
public class EventGallery {
    int position;
    String type;

    public EventGallery(int position, String type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }
}

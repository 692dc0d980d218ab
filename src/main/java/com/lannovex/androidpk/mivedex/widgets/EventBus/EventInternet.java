/*
 * An event object that carries one type string, set at construction and read by getType.
 */
package com.lannovex.androidpk.mivedex.widgets.EventBus;

public class EventInternet {
    String type;

    public EventInternet(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

/*
 * An event object that carries one refresh string; the no-argument constructor leaves getRefresh
 * returning null.
 */
package com.lannovex.androidpk.mivedex.widgets.EventBus;

public class EventNotification {
    String refresh;

    public EventNotification() {
    }

    public EventNotification(String refresh) {
        this.refresh = refresh;
    }

    public String getRefresh() {
        return refresh;
    }
}

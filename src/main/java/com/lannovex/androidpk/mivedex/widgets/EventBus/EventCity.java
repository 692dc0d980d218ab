/*
 * An event object that carries a single type string, which getType reads back.
 */
package com.lannovex.androidpk.mivedex.widgets.EventBus;

public class EventCity {
    String type;

    public EventCity() {
    }

    public EventCity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

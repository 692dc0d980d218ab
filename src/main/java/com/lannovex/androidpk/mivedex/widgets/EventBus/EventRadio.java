/*
 * An event object that carries one type string; the no-argument constructor leaves getType
 * returning null.
 */
package com.lannovex.androidpk.mivedex.widgets.EventBus;

public class EventRadio {
    String type;

    public EventRadio() {
    }

    public EventRadio(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}

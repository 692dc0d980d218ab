/*
 * An event object that carries a type string and an int position; the two-argument constructor
 * sets both, and the empty one leaves them null and zero.
 */
package com.lannovex.androidpk.mivedex.widgets.EventBus;

import com.lannovex.androidpk.mivedex.model.TabModel;

public class EventTab {
    String type;
    int position;
    TabModel tabModels;

    public EventTab() {
    }

    public EventTab(int position,String type) {
        this.position = position;
        this.type = type;
        this.tabModels = tabModels;
    }

    public String getType() {
        return type;
    }
    public int getPosition() {
        return position;
    }
}

/*
 * An event object that pairs a type string with a list of TvVideomodel items; the constructor
 * stores the list reference it is given, and getTvVideomodelList returns that same reference.
 */
package com.lannovex.androidpk.mivedex.widgets.EventBus;

import com.mivedex.model.Tvmodel.TvVideomodel;

import java.util.List;

public class EventVideo {
    String type;
    List<TvVideomodel> tvVideomodelList;
    public EventVideo() {
    }
    public EventVideo(String type, List<TvVideomodel> tvVideomodelList) {
        this.type = type;
        this.tvVideomodelList = tvVideomodelList;
    }
    public List<TvVideomodel> getTvVideomodelList() {
        return tvVideomodelList;
    }
    public String getType() {
        return type;
    }
}

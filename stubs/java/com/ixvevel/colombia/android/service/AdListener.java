/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

/**
 * Answers to a placement request. This stand-in only ever calls onItemRequestFailed.
 */
public abstract class AdListener {

    public abstract void onItemLoaded(ColombiaAdRequest adRequest, ItemResponse itemResponse);

    public abstract boolean onItemClick(Item item);

    public void onItemRequestFailed(ColombiaAdRequest adRequest, Exception exception) {
    }
}

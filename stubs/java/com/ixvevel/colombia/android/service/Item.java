/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

/**
 * One ad. No ad is ever loaded here, so nothing implements it.
 */
public interface Item {
    ColombiaAdManager.ITEM_TYPE getItemType();

    String getTitle();

    String getCtaText();

    String getBrandText();

    String getAdAttributionText();

    String getImageUrl();

    String getAdUrl();
}

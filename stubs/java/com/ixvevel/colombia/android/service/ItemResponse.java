/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import java.util.List;

/**
 * The ads answering one placement. No ad is ever loaded here, so nothing implements it.
 */
public interface ItemResponse {
    List<Item> getPaidItems();

    List<Item> getOrganicItems();

    boolean isCarousel();
}

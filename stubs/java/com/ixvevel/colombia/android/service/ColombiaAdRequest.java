/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The placements added to a builder up to the time build() was called.
 */
public final class ColombiaAdRequest {
    private final List<PublisherAdRequest> placements;

    private ColombiaAdRequest(List<PublisherAdRequest> placements) {
        this.placements = Collections.unmodifiableList(new ArrayList<>(placements));
    }

    List<PublisherAdRequest> getPlacements() {
        return placements;
    }

    public static final class Builder {
        private final List<PublisherAdRequest> placements = new ArrayList<>();

        public Builder(ColombiaAdManager adManager) {
        }

        public Builder addRequest(PublisherAdRequest request) {
            placements.add(request);
            return this;
        }

        /**
         * The referring page matters only to a real ad server.
         */
        public Builder addReferer(String referer) {
            return this;
        }

        public ColombiaAdRequest build() {
            return new ColombiaAdRequest(placements);
        }
    }
}

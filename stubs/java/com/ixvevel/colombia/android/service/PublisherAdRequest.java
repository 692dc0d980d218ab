/*
 * Stand-in for the public classes of the Colombia ad SDK (com.ixvevel.colombia.android), which
 * Maven Central does not serve. Own code written from the callers; an ad service, so it loads no
 * ad: every request is answered with onItemRequestFailed ("no ad").
 */
package com.ixvevel.colombia.android.service;

/**
 * One ad placement: its ad slot id, position, section name and the listener to answer.
 */
public final class PublisherAdRequest {
    private final AdListener listener;

    private PublisherAdRequest(AdListener listener) {
        this.listener = listener;
    }

    AdListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final AdListener listener;

        /**
         * The slot id, position and section matter only to a real ad server.
         */
        public Builder(long adSlotId, int position, String section, AdListener listener) {
            this.listener = listener;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(listener);
        }
    }
}

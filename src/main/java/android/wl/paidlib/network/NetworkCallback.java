package android.wl.paidlib.network;

import android.wl.paidlib.core.Publication;
import android.wl.paidlib.core.ShelfItem;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What a screen hears back from VolleyRequester and ShelfHelper. Screens take up only the calls
 * they need: makeRequest answers through onResponse/onErrorResponse, request through
 * onPublisherDetailsLoaded/onLoadError, and ShelfHelper through the shelf calls.
 */
public interface NetworkCallback {

    default void onResponse(JSONObject response, String tag) {
    }

    default void onErrorResponse(VolleyError error, String tag) {
    }

    default void onRetry() {
    }

    default void onRequestSuccess(JSONObject response, String tag) {
    }

    default void onRequestError(VolleyError error, String tag) {
    }

    default void onRefreshed() {
    }

    default void onPublisherDetailsLoaded(JSONObject publisherDetails, String tag) {
    }

    default void onLoadError(VolleyError error, String tag) {
    }

    default void onItemsLoaded(ArrayList<Publication> items) {
    }

    default void onShelfLoaded(ArrayList<ShelfItem> items) {
    }

    default void showEmptyState() {
    }
}

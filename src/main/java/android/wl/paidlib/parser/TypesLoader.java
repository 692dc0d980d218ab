package android.wl.paidlib.parser;

import android.content.Context;
import android.wl.paidlib.core.TypesResult;

import org.json.JSONObject;

/**
 * Reads the publisher's title counts per type out of its publisher details; null when the details
 * carry none.
 */
public class TypesLoader {

    private JSONObject publisherDetails;

    public TypesLoader(Context context) {
    }

    public void setPublisherDetails(JSONObject publisherDetails) {
        this.publisherDetails = publisherDetails;
    }

    public TypesResult load() {
        JSONObject data = publisherDetails == null || !publisherDetails.optBoolean("status") ? null : publisherDetails.optJSONObject("data");
        JSONObject types = data == null ? null : data.optJSONObject("types");
        return types == null ? null : new TypesResult(types.toString());
    }
}

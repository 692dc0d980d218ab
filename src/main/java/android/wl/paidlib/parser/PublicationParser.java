package android.wl.paidlib.parser;

import android.content.Context;
import android.wl.paidlib.core.Issue;

import org.json.JSONObject;

/**
 * Reads a title's detail answer: the title with its latest issue.
 */
public class PublicationParser {

    private Issue publication;

    public PublicationParser(Context context) {
    }

    public void parse(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        publication = data == null ? null : Issue.parse(data);
    }

    public Issue getPublication() {
        return publication;
    }
}

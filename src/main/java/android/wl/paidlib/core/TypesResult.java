package android.wl.paidlib.core;

/**
 * The publisher's count of titles per type (newspapers, magazines, ...), as JSON text.
 */
public class TypesResult {

    private final String json;

    public TypesResult(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}

package android.wl.paidlib.awsPush;

/**
 * The push application the host registers with; push stays off while it is unset.
 */
public class PushConfig {
    public static String applicationId;
}

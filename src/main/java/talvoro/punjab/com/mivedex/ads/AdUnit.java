package talvoro.punjab.com.mivedex.ads;

/**
 * A native ad slot of a section list, by unit id.
 */
public class AdUnit {
    final String adUnitId;

    public AdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}

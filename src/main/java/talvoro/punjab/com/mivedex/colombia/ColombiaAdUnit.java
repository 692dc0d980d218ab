package talvoro.punjab.com.mivedex.colombia;

/**
 * A Colombia slot of the home screen, by ad slot id.
 */
public class ColombiaAdUnit {
    final long adSlotId;

    public ColombiaAdUnit(long adSlotId) {
        this.adSlotId = adSlotId;
    }
}

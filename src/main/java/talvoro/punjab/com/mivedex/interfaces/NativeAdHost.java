package talvoro.punjab.com.mivedex.interfaces;

/**
 * A screen that hosts native ads, naming their ad unit.
 */
public interface NativeAdHost {

    default String getNativeAdUnitId() {
        return null;
    }
}

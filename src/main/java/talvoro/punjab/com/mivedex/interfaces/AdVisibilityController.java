package talvoro.punjab.com.mivedex.interfaces;

/**
 * A screen or view that shows ads and can be told to drop its ad state.
 */
public interface AdVisibilityController {

    default void reset() {
    }
}

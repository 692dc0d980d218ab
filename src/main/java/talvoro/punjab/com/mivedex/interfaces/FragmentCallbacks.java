package talvoro.punjab.com.mivedex.interfaces;

/**
 * A fragment that its host activity drives.
 */
public interface FragmentCallbacks {
}

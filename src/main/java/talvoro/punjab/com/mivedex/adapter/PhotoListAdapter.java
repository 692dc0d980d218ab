package talvoro.punjab.com.mivedex.adapter;

/**
 * A list of photos and videos whose rows can be shared.
 */
class PhotoListAdapter {
}

package talvoro.punjab.com.mivedex.adapter;

import android.view.View;

/**
 * A photo row's view.
 */
class PhotoViewHolder {
    View rootView;
}

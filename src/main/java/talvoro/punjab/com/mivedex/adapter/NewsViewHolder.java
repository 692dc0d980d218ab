package talvoro.punjab.com.mivedex.adapter;

import android.view.View;

/**
 * A story row's view.
 */
class NewsViewHolder {
    View rootView;
}

package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;

import java.util.List;

/**
 * The edit screen's list of home categories.
 */
public class CategoryAdapter<T> extends CategoryEditAdapter<T> {

    public CategoryAdapter(Context context, List<T> keys) {
        super(context, keys);
    }
}

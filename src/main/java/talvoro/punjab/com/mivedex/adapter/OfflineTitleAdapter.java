package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The TV playlist titles kept for use offline.
 */
public class OfflineTitleAdapter extends ArrayAdapter<String> {

    public OfflineTitleAdapter(Context context, List<String> titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}

/*
 * Backs a filterable drop-down of StateList entries, each row showing the state name in the
 * R.id.textView of the given layout. The list passed in is the one the ArrayAdapter superclass
 * edits, while tempItems keeps a copy of the full set taken at construction. The filter matches
 * typed text against that copy and then refills the shown list through clear and add, so getCount
 * and getItem always read the current matches.
 */
package com.mivedex.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.mivedex.R;
import com.mivedex.model.epapermodel.StateList;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends ArrayAdapter<StateList> {

    private final Context context;
    private final int resourceId;
    private final List<StateList> items;
    /**
     * Snapshot of the full list that filtering always starts from, so narrowing and then widening
     * the typed text brings entries back.
     */
    private final List<StateList> tempItems;
    private final List<StateList> suggestions;

    public StateAdapter(Context context, int resourceId, List<StateList> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;

        tempItems = new ArrayList<>(items);
        suggestions = new ArrayList<>();
    }

    /**
     * The context must be an Activity, since its inflater creates new rows; any exception while
     * binding is printed and the row view is returned as it is.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null)
                convertView = ((Activity) context).getLayoutInflater().inflate(resourceId, parent, false);

            StateList item = getItem(position);
            TextView textView = convertView.findViewById(R.id.textView);
            textView.setText(item.getStateName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public StateList getItem(int index) {
        return items.get(index);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private final Filter stateFilter = new Filter() {
        // A chosen suggestion turns into the state name instead of the object's toString.
        @Override
        public CharSequence convertResultToString(Object object) {
            return ((StateList) object).getStateName();
        }

        // Runs on the filter's worker thread and keeps states whose name starts with the typed
        // text, ignoring case: "ka" keeps "Karnataka" but not "Nagaland", and an empty string
        // keeps every state. A null constraint yields empty results, which publishResults turns
        // into an empty list.
        @Override
        protected FilterResults performFiltering(CharSequence statename) {
            if (statename != null) {
                List<StateList> suggestions = new ArrayList<>();
                for (StateList state : tempItems) {
                    if (state.getStateName().toLowerCase().startsWith(statename.toString().toLowerCase())) {
                        suggestions.add(state);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        // Runs on the UI thread and rewrites the shown list in place; zero matches clear it.
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence statename, FilterResults results) {
            List<StateList> filterList = (ArrayList<StateList>) results.values;
            if (results != null && results.count > 0) {
                clear();
                for (StateList state : filterList) {
                    add(state);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return stateFilter;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }
}

/*
 * Supplies country rows for a dropdown list and filters them by name prefix. The caller's list is
 * passed to ArrayAdapter and also kept as items, which getView, getItem and getCount read.
 * tempItems is a copy that holds the full set to search. The filter picks matches from that copy,
 * and publishResults rewrites the shared list with clear and add, so the visible rows change while
 * the copy stays whole.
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
import com.mivedex.model.epapermodel.CountryList;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends ArrayAdapter<CountryList> {

    private final List<CountryList> items;
    private final Context context;
    private final int resourceId;
    private final List<CountryList> tempItems;
    private final List<CountryList> suggestions;

    public CountryAdapter(Context context, int resourceId, List<CountryList> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;
        // The copy is taken only once, so the filter never sees later changes to the caller's
        // list.
        tempItems = new ArrayList<CountryList>(items);
        suggestions = new ArrayList<CountryList>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                // Inflating needs context to be an Activity. Any exception in this block is
                // printed, and the view is returned as it stands, possibly without text.
                convertView = ((Activity)context).getLayoutInflater().inflate(resourceId, parent,false);
            }
            CountryList countryName = getItem(position);

            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(countryName.getCountryName());

        }catch (Exception e){
            e.printStackTrace();
        }
           return convertView;
    }

    @Override
    public CountryList getItem(int position) {
        // Reads the live list, which publishResults has replaced with the current matches.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        return countryFilter;
    }

    private final Filter countryFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // The country name is the text written into the input when a suggestion is chosen.
            return ((CountryList) resultValue).getCountryName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                List<CountryList> suggestions = new ArrayList<CountryList>();
                for (CountryList country : tempItems) {
                    // This is a case-insensitive prefix test: typing "in" keeps "India" but not
                    // "Spain".
                    if (country.getCountryName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(country);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint gives a count of zero, so publishResults empties the list.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<CountryList> tempValues = (ArrayList<CountryList>) results.values;
            if (results.count > 0) {
                // clear and add go through ArrayAdapter and edit the same list that items points
                // to.
                clear();
                for (CountryList countryName : tempValues) {
                    add(countryName);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };
}

/*
 * Renders comments in the platform's two-line list item, with the author name on the first line
 * and the message on the second.
 */
package talvoro.punjab.com.mivedex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import talvoro.punjab.com.mivedex.model.CommentsResponse;
import talvoro.punjab.com.mivedex.utils.CommentsLoader;

/**
 * The comments of a story: author and message.
 */
public class CommentsAdapter extends ArrayAdapter<CommentsResponse.Comment> {

    public CommentsAdapter(Context context, List<CommentsResponse.Comment> comments, CommentsLoader loader) {
        // text1 is named as the field that ArrayAdapter fills with each comment's toString.
        // getView then replaces that text with the author name.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, comments);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and sets text1, so only the two texts need
        // overwriting here.
        View view = super.getView(position, convertView, parent);
        CommentsResponse.Comment comment = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(comment.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(comment.message);
        return view;
    }
}

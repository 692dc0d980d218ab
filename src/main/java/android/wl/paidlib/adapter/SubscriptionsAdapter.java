package android.wl.paidlib.adapter;

import android.content.Context;
import android.wl.paidlib.core.Issue;

import java.util.ArrayList;

/**
 * Grid of the user's subscriptions: the latest issue of each subscribed title.
 */
public class SubscriptionsAdapter extends IssuesAdapter {

    public SubscriptionsAdapter(Context context, ArrayList<Issue> subscriptions) {
        super(context, subscriptions, true, false);
    }
}

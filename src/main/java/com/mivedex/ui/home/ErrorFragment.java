/*
 * Shows a retry screen with a fixed message set in code. Tapping the retry view hides the screen
 * and broadcasts four action strings, so any receivers registered for those actions can start
 * loading again.
 */
package com.mivedex.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivedex.R;
import com.mivedex.util.BasicFragment;

public class ErrorFragment extends BasicFragment {
    private TextView notryagain, messagetxt;
    private LinearLayout itemview;

    public ErrorFragment() {
        // Required empty public constructor
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The item_internet layout is also used by InternetFragment. These views are kept in
        // fields because the click listener set in onViewCreated needs them.
        View view = inflater.inflate(R.layout.item_internet, parent, false);
        notryagain = view.findViewById(R.id.no_try_again);
        messagetxt = view.findViewById(R.id.msg_txt1);
        itemview = view.findViewById(R.id.item_view);
        // The message is set in code and replaces whatever text the layout gives this view;
        // InternetFragment keeps the layout's own text.
        messagetxt.setText("\u0a38\u0a30\u0a35\u0a30 \u0a2e\u0a47\u0a28\u0a1f\u0a47\u0a28\u0a48\u0a02\u0a38 \u0a1a\u0a71\u0a32 \u0a30\u0a3f\u0a39\u0a3e \u0a39\u0a48 \u0a15\u0a3f\u0a30\u0a2a\u0a3e \u0a15\u0a30\u0a15\u0a47 \u0a2c\u0a3e\u0a05\u0a26 \u0a35\u0a3f\u0a71\u0a1a \u0a26\u0a41\u0a2c\u0a3e\u0a30\u0a3e \u0a15\u0a4b\u0a38\u0a3c\u0a3f\u0a38\u0a3c \u0a15\u0a30\u0a4b");
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are hidden first, so the retry view cannot be tapped again while the reloads
        // run.
        notryagain.setOnClickListener(view1 -> {
            notryagain.setVisibility(View.GONE);
            itemview.setVisibility(View.GONE);
            // Four separate Intents are sent in a fixed order. Each one carries only an action
            // string and no extras.
            Intent intent1 = new Intent("TVAPICALL");
            getActivity().sendBroadcast(intent1);
            intent1 = new Intent("EPAPERAPICALL");
            getActivity().sendBroadcast(intent1);
            intent1 = new Intent("PHOTOAPICALL");
            getActivity().sendBroadcast(intent1);
            intent1 = new Intent("BriefINTERNET");
            getActivity().sendBroadcast(intent1);
        });
    }
}

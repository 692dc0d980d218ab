/*
 * Shows the same retry screen as ErrorFragment but keeps the layout's own message. Tapping the
 * retry view hides it and broadcasts the same four actions so their receivers can reload.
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

public class InternetFragment extends BasicFragment {
    private TextView notryagain;
    private LinearLayout itemview;

    public InternetFragment() {
        // Required empty public constructor
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Uses the item_internet layout it shares with ErrorFragment. The views are kept in fields
        // for the click listener in onViewCreated.
        View view = inflater.inflate(R.layout.item_internet, parent, false);
        notryagain = view.findViewById(R.id.no_try_again);
        itemview = view.findViewById(R.id.item_view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The retry view and its container are hidden first, so a second tap is impossible. Then
        // four action-only broadcasts go out in a fixed order: TVAPICALL, EPAPERAPICALL,
        // PHOTOAPICALL and BriefINTERNET.
        notryagain.setOnClickListener(view1 -> {
            notryagain.setVisibility(View.GONE);
            itemview.setVisibility(View.GONE);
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

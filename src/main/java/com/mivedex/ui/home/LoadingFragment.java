/*
 * Shows a loading indicator by inflating the item_loader_more layout, and adds no behaviour of its
 * own.
 */
package com.mivedex.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivedex.R;
import com.mivedex.util.BasicFragment;

public class LoadingFragment extends BasicFragment {

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // With attachToRoot false, inflate returns the new view itself, not the parent, and uses
        // parent only for layout params.
        return inflater.inflate(R.layout.item_loader_more, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}

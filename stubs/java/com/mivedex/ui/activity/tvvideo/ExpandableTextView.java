/*
 * Replaces a copied open-source widget (a text view that expands on tap) that the app named but
 * that is missing from the source tree. Own code written from its caller (PlayerViewHolder, which
 * finds it in the row layout and sets its text).
 */
package com.mivedex.ui.activity.tvvideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows its text cut to COLLAPSED_LINES lines with an ellipsis; a tap shows all of it, another tap
 * cuts it again.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 2;

    private boolean expanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        });
    }
}

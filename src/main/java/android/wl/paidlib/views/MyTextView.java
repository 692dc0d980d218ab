package android.wl.paidlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The store's text view for messages such as "No data".
 */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

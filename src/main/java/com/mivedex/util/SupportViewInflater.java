package com.mivedex.util;

import android.content.Context;
import android.support.v7.app.AppCompatViewInflater;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view inflater of the support-library screens (the older generations and the e-paper libraries), named
 * by their themes' viewInflaterClass. The support library and androidx share one resource table, where a
 * style names androidx's copy of a layout (the alert dialog's, the search view's); this inflates the
 * support library's class of the same name in its place. androidx's screens ignore it.
 */
public class SupportViewInflater extends AppCompatViewInflater {
    @Override
    protected View createView(Context context, String name, AttributeSet attrs) {
        String support = name.startsWith("androidx.appcompat.widget.") ? "android.support.v7.widget." + name.substring(26)
                : name.startsWith("androidx.core.widget.") ? "android.support.v4.widget." + name.substring(21) : null;
        if (support == null) {
            return null;
        }
        try {
            return (View) Class.forName(support).getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

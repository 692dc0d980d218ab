/*
 * Loads the Gurmukhi typeface from its asset once, keeps it in a static field, and sets it on text
 * views. apply(View) walks a view tree depth-first, setting the font on each TextView and on
 * subclasses such as Button and EditText, and recursing into ViewGroups. apply(Activity) starts
 * that walk at the window's decor view, and the remaining methods forward to these two.
 */
package talvoro.punjab.com.mivedex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the app's Gurmukhi font (assets/4CTalvoroUni.ttf) on text views, one view or all of a
 * screen's.
 */
public final class FontApplier {
    /**
     * Created with the application context and shared by all callers, so it does not keep an
     * activity alive.
     */
    private static Typeface font;

    private FontApplier() {
    }

    public static Typeface loadFont(Context context) {
        if (font == null) {
            // Typeface.createFromAsset throws when the asset cannot be found, so a wrong file name
            // fails on first use.
            font = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "4CTalvoroUni.ttf");
        }
        return font;
    }

    public static void init(Context context) {
        loadFont(context);
    }

    /**
     * A TextView is never a ViewGroup, so the walk stops at each text view; a view that is neither
     * a TextView nor a ViewGroup is left unchanged.
     */
    public static void apply(View view) {
        if (view instanceof TextView) {
            if (font == null) {
                loadFont(view.getContext());
            }
            ((TextView) view).setTypeface(font);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    public static void apply(Activity activity) {
        loadFont(activity);
        apply(activity.getWindow().getDecorView());
    }

    public static void applyFont(TextView view) {
        apply(view);
    }

    public static void applyFont(Activity activity) {
        apply(activity);
    }

    public static void applyToActivity(Activity activity) {
        apply(activity);
    }

    public static void applyToTextView(TextView view) {
        apply(view);
    }
}

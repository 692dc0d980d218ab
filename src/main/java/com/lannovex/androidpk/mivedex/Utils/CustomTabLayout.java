/*
 * A TabLayout with only the constructor that XML inflation calls, for the home screens' tab strip.
 */
package com.lannovex.androidpk.mivedex.Utils;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The home screens' scrolling tab strip.
 */
public class CustomTabLayout extends TabLayout {

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

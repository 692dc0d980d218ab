/*
 * Stand-in for com.android.databinding:viewbinding 9.5.0, which the served data-binding library
 * (com.android.databinding:library 9.5.0) names and Maven Central does not serve: the interface its
 * ViewDataBinding implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

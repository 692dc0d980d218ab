/*
 * Ties a floating action button's layout to the app bar in a CoordinatorLayout. layoutDependsOn
 * names any AppBarLayout as the dependency, so the coordinator calls onDependentViewChanged
 * whenever the app bar moves. That call returns true, which tells the coordinator the child
 * changed, though applyDependentChange alters nothing. The (Context, AttributeSet) constructor is
 * the form CoordinatorLayout uses when a behavior is named in XML.
 */
package talvoro.punjab.com.mivedex.EditHomeScreen;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior {

    private int scrollOffset;
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The child is cast, so this behavior must be attached to a FloatingActionButton.
        return dependsOnAppBar(parent, (FloatingActionButton) child, dependency);
    }

    public boolean dependsOnAppBar(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return applyDependentChange(parent, (FloatingActionButton) child, dependency);
    }

    public boolean applyDependentChange(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return true;
    }
}

package talvoro.punjab.com.mivedex;

import com.mivedex.R;

/**
 * The styleable attribute sets of the package's custom views.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class styleable {
        public static final int[] DrawShadowFrameLayout = R.styleable.DrawShadowFrameLayout;
    }
}

/*
 * Draws an optional shadow drawable on top of a FrameLayout's children, covering the area from
 * shadowTopOffset down to the bottom edge. The drawable and an enabled flag come from layout
 * attributes. onSizeChanged and setShadowTopOffset both refresh the drawable's bounds, so it
 * tracks the view size and the offset. setShadowVisible can fade the shadow in or out over one
 * second by animating shadowAlpha, which draw applies only when the drawable is a nine-patch.
 * setWillNotDraw is kept in step with the flag so drawing is skipped whenever there is no shadow
 * to paint.
 */
package talvoro.punjab.com.mivedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.FrameLayout;

import talvoro.punjab.com.mivedex.AppResources;

/**
 * A frame layout that draws a shadow drawable over its content.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    private boolean shadowEnabled;
    private Drawable shadowDrawable;
    /**
     * Same object as shadowDrawable when it is a nine-patch, kept so draw can set its paint alpha;
     * null otherwise.
     */
    private NinePatchDrawable ninePatchShadow;

    private int viewWidth;
    private int viewHeight;
    private int shadowTopOffset;

    private ObjectAnimator shadowAnimator;
    /**
     * Opacity from 0 to 1 applied to the nine-patch; 1 is fully opaque.
     */
    private float shadowAlpha = 1f;

    public DrawShadowFrameLayout(Context context) {
        this(context, null);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of the styleable is read as the drawable and index 1 as the enabled flag, which
        // defaults to true.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.DrawShadowFrameLayout, 0, 0);
        shadowDrawable = a.getDrawable(0);
        if (shadowDrawable != null) {
            // The callback lets the drawable request redraws of this view.
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable)shadowDrawable;
            }
        }

        shadowEnabled = a.getBoolean(1, true);
        // With no drawable or the shadow disabled, the view skips its own drawing entirely.
        setWillNotDraw(!shadowEnabled || shadowDrawable == null);
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        updateShadowBounds();
    }

    private void updateShadowBounds() {
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, shadowTopOffset, viewWidth, viewHeight);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Calling super first paints the children, so the shadow lands over them.
        super.draw(canvas);
        if (shadowDrawable != null && shadowEnabled) {
            // An alpha of 0.5 becomes paint alpha (int)(255 * 0.5) = 127; other drawable types are
            // drawn at their own opacity.
            if (ninePatchShadow != null) {
                // Apply the animated alpha to the nine-patch paint.
                ninePatchShadow.getPaint().setAlpha((int)(255 * shadowAlpha));
            }
            shadowDrawable.draw(canvas);
        }
    }

    public void setShadowTopOffset(int topOffset) {
        shadowTopOffset = topOffset;
        updateShadowBounds();
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * The flag is changed and an animation run only on API 14 and up; on older versions only the
     * redraw and setWillNotDraw at the end happen.
     */
    public void setShadowVisible(boolean visible, boolean animate) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // While an already shown shadow fades out, the flag stays true so the frames are
            // drawn, and the end listener clears it. For example, visible false with animate true
            // and the shadow enabled gives true, while visible false with animate false gives
            // false.
            shadowEnabled = visible || (animate && shadowDrawable != null && shadowEnabled);
            if (shadowAnimator != null) {
                // Cancelling the previous animation first keeps two animators from writing
                // shadowAlpha at once.
                shadowAnimator.cancel();
                shadowAnimator = null;
            }

            Property<DrawShadowFrameLayout, Float> shadowAlphaProperty =
                    new Property<DrawShadowFrameLayout, Float>(Float.class, "shadowAlpha") {
                @Override
                public Float get(DrawShadowFrameLayout drawShadowFrameLayout) {
                    return drawShadowFrameLayout.shadowAlpha;
                }

                @Override
                public void set(DrawShadowFrameLayout drawShadowFrameLayout, Float value) {
                    drawShadowFrameLayout.shadowAlpha = value;
                    ViewCompat.postInvalidateOnAnimation(drawShadowFrameLayout);
                }
            };

            if (animate && shadowDrawable != null) {
                shadowAnimator = ObjectAnimator.ofFloat(this, shadowAlphaProperty,
                        visible ? 0f : 1f, visible ? 1f : 0f);
                shadowAnimator.setDuration(1000);
                if (!visible) {
                    shadowAnimator.addListener(new AnimatorListenerAdapter() {
                        // onAnimationEnd is also delivered after a cancel, so this flag keeps a
                        // replaced fade-out from disabling the shadow.
                        private boolean cancelled;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            cancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!cancelled) {
                                shadowEnabled = false;
                                setWillNotDraw(true);
                                ViewCompat.postInvalidateOnAnimation(DrawShadowFrameLayout.this);
                            }
                        }
                    });
                }
                shadowAnimator.start();
            } else {
                // Without animation the alpha is reset to full, so a later show is not left
                // transparent.
                shadowAlpha = 1f;
            }
        }

        ViewCompat.postInvalidateOnAnimation(this);
        setWillNotDraw(!shadowEnabled || shadowDrawable == null);
    }
}

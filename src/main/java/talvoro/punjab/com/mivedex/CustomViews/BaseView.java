/*
 * Gives the custom item views a shared inflation step and click wiring. The constructor fetches
 * the system inflater, and inflateView uses it and records the result in inflatedView, which
 * getViewReference returns later. Both setup methods register this view as the click listener and
 * return null, so subclasses override them to build and return a real view, and override onClick
 * to react to taps.
 */
package talvoro.punjab.com.mivedex.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import talvoro.punjab.com.mivedex.model.NewsItem;

/**
 * Provides common functionality for the custom item views.
 */
public class BaseView extends RelativeLayout implements View.OnClickListener {
    protected LayoutInflater layoutInflater = null;
    private Context context = null;
    protected View inflatedView;

    public View getViewReference() {
        return inflatedView;
    }

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The layout is never attached here (attachToRoot is false): the parent, or this view when
     * none is given, only supplies the layout params. The caller must add the returned view
     * itself.
     */
    protected View inflateView(int layoutResourceId, ViewGroup parent) {
        if (parent != null) {
            inflatedView = layoutInflater.inflate(layoutResourceId, parent, false);
        } else {
            inflatedView = layoutInflater.inflate(layoutResourceId, this, false);
        }
        return inflatedView;
    }

    public View setupNewsItemView(View view, ViewGroup group, NewsItem item) {
        view.setOnClickListener(this);
        return null;
    }

    public View setupView(View view, ViewGroup parent, boolean isPersonalized) {
        view.setOnClickListener(this);
        return null;
    }

    @Override
    public void onClick(View v) {
    }
}

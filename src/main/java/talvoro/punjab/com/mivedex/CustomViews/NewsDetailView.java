/*
 * Builds the news detail row and reuses a passed-in view when there is one. The caller's inflater
 * replaces the one the base constructor fetched, so inflateView uses it, and setupNewsItemView
 * calls inflateView only when no view is given.
 */
package talvoro.punjab.com.mivedex.CustomViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivedex.R;

import talvoro.punjab.com.mivedex.interfaces.AdVisibilityController;
import talvoro.punjab.com.mivedex.model.NewsItem;

public class NewsDetailView extends BaseView implements AdVisibilityController {

    private View detailView;
    private Context context;

    public NewsDetailView(Context context, LayoutInflater inflater) {
        super(context);
        this.context = context;
        super.layoutInflater = inflater;
    }

    private void initViews() {

    }

    @Override
    public View setupNewsItemView(View view, ViewGroup viewGroup, NewsItem newsItem) {
        detailView = view;
        if (detailView == null) {
            detailView = super.inflateView(R.layout.news_detail_item, viewGroup);
        }
        return detailView;
    }

    private void clearState() {
    }

    @Override
    public void reset() {
    }


}

/*
 * Supplies the widget's stack view: each adapter binding gets a new LastReadViewsFactory built
 * from the application context and the binding intent.
 */
package com.android.viewerlib.lastreads;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class LastReadWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new LastReadViewsFactory(this.getApplicationContext(),
                   intent);
    }

}

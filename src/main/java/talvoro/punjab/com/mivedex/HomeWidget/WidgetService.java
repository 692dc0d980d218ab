/*
 * Supplies the home-screen widget's collection with its rows: each onGetViewFactory call builds a
 * new WidgetRemoteViewsFactory from the application context and the binding intent.
 */
package talvoro.punjab.com.mivedex.HomeWidget;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViewsService;

@TargetApi(11)
public class WidgetService extends RemoteViewsService {
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("Test_widget","inside widget service");
        return super.onBind(intent);
    }
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Log.d("Test_widget","inside RemoteViewsFactory onGetViewFactory ");
        return (new WidgetRemoteViewsFactory(this.getApplicationContext(), intent));
    }
}

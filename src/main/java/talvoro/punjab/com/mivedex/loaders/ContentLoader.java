package talvoro.punjab.com.mivedex.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * The splash screen's content load: reports whether the application's services are ready.
 */
public class ContentLoader extends AsyncTaskLoader<Boolean> {

    public ContentLoader(Context context) {
        super(context);
    }

    @Override
    public Boolean loadInBackground() {
        return talvoro.punjab.com.mivedex.appcontroller.AppController.getInstance() != null;
    }
}

/*
 * Serves as the single entry point a host app uses to open the reader screens. getInstance hands
 * out one shared object. initialize must run first to store the context, package name and login
 * class and to set up the viewer library. start, setDeeplink and doSearch then launch
 * ConfigActivity with extras. Before launching, start and setDeeplink bring the viewer session in
 * line with the host's user: a user with a provider and no stored session is logged in through
 * LoginTask, and a user without a provider is logged out. Every launcher is gated by
 * Helper.buildAccess and shows a toast instead when that returns false.
 */
package android.wl.paidlib;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;
import android.wl.paidlib.activity.ConfigActivity;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.helper.Helper;
import android.wl.paidlib.helper.LoginTask;
import android.wl.paidlib.user.UserIdentity;

import com.android.viewerlib.Viewerlib;

public class ReadwhereLibrary {

    /**
     * Created lazily on the first getInstance call, and every later getInstance() call inside this
     * class acts on this same object.
     */
    private static ReadwhereLibrary sInstance;

    private String mAppPackageName;
    private Context mContext;
    /**
     * Host-supplied class, stored by initialize only when the buildAccess check passes.
     */
    public Class mLoginClass;
    /**
     * Read through getHomeScreenBackEnabled and changed only by settings; it stays true until a
     * host turns it off.
     */
    private boolean homeScreenBackEnabled = true;

    private ReadwhereLibrary() {
    }

    public static ReadwhereLibrary getInstance() {
        if (sInstance == null) {
            sInstance = new ReadwhereLibrary();
        }
        return sInstance;
    }

    /**
     * Only the first call takes effect; later calls are ignored until doRecreateInstance clears
     * mContext. If buildAccess fails, the context is still kept, but the package name and login
     * class stay unset and the viewer library is not set up.
     */
    public void initialize(Context context, String appPackageName, Class activity) {
        if (mContext == null) {
            mContext = context;
            if (!Helper.buildAccess(mContext)) {
                Toast.makeText(mContext, "Library is restricted for debug build", Toast.LENGTH_SHORT).show();
            } else {
                mAppPackageName = appPackageName;
                mLoginClass = activity;
                Viewerlib.init(context.getApplicationContext());
            }
        }
    }

    /**
     * Clearing the context lets the next initialize call take effect again with new arguments.
     */
    public void doRecreateInstance() {
        mContext = null;
    }

    public void start(UserIdentity userIdentity) {
        if (!Helper.buildAccess(mContext)) {
            Toast.makeText(mContext, "Library is restricted for debug build", Toast.LENGTH_SHORT).show();
        } else {
            // A provider means a signed-in host user: an existing stored session is kept as it is,
            // otherwise a login is started with the access token. No provider means signed out, so
            // the viewer session and the stored session are both dropped.
            if (userIdentity.getProvider()!= null ) {
                if (SessionStore.getSession(mContext)!=null){
                }
                else {
                    String provider = userIdentity.getProvider();
                    String id = userIdentity.getAccess_token();
                    getInstance().DoEpaperLogin(provider, id);
                }
            }
            else {
                getInstance().DoEpaperLogout();
            }

            // The launch follows whichever login or logout branch ran above, once that call has
            // returned.
            Intent intent = new Intent(mContext, ConfigActivity.class);
            intent.putExtra("package_name", mAppPackageName);
            mContext.startActivity(intent);
        }
    }

    public void setDeeplink(UserIdentity userIdentity, Intent intent) {
        if (!Helper.buildAccess(mContext)) {
            Toast.makeText(mContext, "Library is restricted for debug build", Toast.LENGTH_SHORT).show();
        } else {
            if (userIdentity.getProvider()!= null) {
                if (SessionStore.getSession(mContext)!=null){
                }
                else {
                    String provider = userIdentity.getProvider();
                    String id = userIdentity.getAccess_token();
                    getInstance().DoEpaperLogin(provider, id);
                }
            }
            else {
                getInstance().DoEpaperLogout();
            }

            // Session handling matches start; the incoming intent's data URI string goes along as
            // deeplink_data, and it is null if the intent carries no data.
            String url = intent.getDataString();
            Intent deep = new Intent(mContext, ConfigActivity.class);
            deep.putExtra("package_name", mAppPackageName);
            deep.putExtra("deeplink_data", url);
            mContext.startActivity(deep);
        }
    }

    public void doSearch(String query) {
        if (!Helper.buildAccess(mContext)) {
            Toast.makeText(mContext, "Library is restricted for debug build", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(mContext, ConfigActivity.class);
            i.putExtra("search_query",query);
            i.putExtra("package_name", mAppPackageName);
            mContext.startActivity(i);
        }
    }

    public void DoEpaperLogin(String provider, String id) {
        // A null access token skips the login entirely, so no session is requested.
        if (id == null) return;
        LoginTask lt = new LoginTask(mContext);
        lt.login(provider,id);
    }

    public void onSuccessfullLogin(String session) {
        // The viewer is logged in first and then the session is saved, so later start calls find
        // it and skip logging in again.
        Viewerlib.getInstance().dologin(mContext, session);
        SessionStore.saveSession(mContext, session);
    }

    private void DoEpaperLogout() {
        Viewerlib.getInstance().dologout(mContext);
        SessionStore.clearSession(mContext);
    }

    /**
     * Needs initialize to have stored a context first; before that mContext is null.
     */
    public String getClientPackageName() {
        return mContext.getPackageName();
    }

    public boolean getHomeScreenBackEnabled() {
        return homeScreenBackEnabled;
    }

    public void settings(boolean value) {
        getInstance().homeScreenBackEnabled = value;
    }
}

package android.wl.paidlib;

import android.content.Context;
import android.wl.paidlib.user.UserIdentity;

/**
 * The library's entry under the short names its older callers use; each call hands on to
 * ReadwhereLibrary.
 */
public class b_2 {

    private static b_2 sInstance;

    public static b_2 a() {
        if (sInstance == null) {
            sInstance = new b_2();
        }
        return sInstance;
    }

    public void b() {
        ReadwhereLibrary.getInstance().doRecreateInstance();
    }

    public void a(Context context, String appPackageName, Class activity) {
        ReadwhereLibrary.getInstance().initialize(context, appPackageName, activity);
    }

    public void a(UserIdentity userIdentity) {
        ReadwhereLibrary.getInstance().start(userIdentity);
    }
}

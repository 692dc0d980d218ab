/*
 * Launches the login activity class held by the library singleton for a result, and turns its
 * answer into a user token returned to the caller. A ready token finishes login at once.
 * Otherwise, the provider and access token from the returned UserIdentity go to LoginTask, which
 * is given this activity. onLoginSuccess stores a non-null token with Viewerlib and SessionStore,
 * then finishes with RESULT_OK and the token in the "userToken" extra.
 */
package android.wl.paidlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;
import android.wl.paidlib.ReadwhereLibrary;
import android.wl.paidlib.core.SessionStore;
import android.wl.paidlib.helper.LoginTask;
import android.wl.paidlib.user.UserIdentity;

import com.android.viewerlib.Viewerlib;

public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login screen launches only on first creation, so a recreated activity does not
        // launch it a second time.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ReadwhereLibrary.getInstance().mLoginClass), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code used in onCreate. Results for any other code are ignored.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                // The token must be present, non-null and non-empty. Any other case falls back to
                // the provider and access token in the UserIdentity.
                if (data.hasExtra("user_token") && data.getExtras().getString("user_token") != null && !data.getExtras().getString("user_token").isEmpty()) {
                    onLoginSuccess(data.getStringExtra("user_token"));
                } else {
                    UserIdentity userIdentity = (UserIdentity) data.getExtras().getParcelable("_user_identity");
                    String provider = userIdentity.getProvider();
                    String access_token = userIdentity.getAccess_token();
                    Log.d("arl: paidlib: LoginA:", " onActivityResult() " + "access_token received");
                    new LoginTask(this, this).login(provider, access_token);
                }
            } else {
                /*Fail */
                Toast.makeText(this, "Unable to login.", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }

    public void onLoginSuccess(String accessToken) {
        Log.d("arl: paidlib: LoginA:", " onSuccessfullLogin() " + "userToken received");
        // A null token skips storage, but the result is still RESULT_OK, with a null "userToken".
        if (accessToken != null) {
            Viewerlib.getInstance().dologin(this, accessToken);
            SessionStore.saveUserToken(this, accessToken);
        }

        Intent intent = new Intent();
        intent.putExtra("userToken", accessToken);
        setResult(RESULT_OK, intent);
        finish();
    }
}

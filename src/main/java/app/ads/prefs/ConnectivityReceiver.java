/*
 * Receives broadcasts and, for the connectivity-change action, passes the active context to the
 * NetworkStateHandler singleton. It then tells the listener supplied at construction whether the
 * active network is connected.
 */
package app.ads.prefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ixvevel.colombia.android.internal.Log;

public class ConnectivityReceiver extends BroadcastReceiver {
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public final ConnectivityListener listener;

    public ConnectivityReceiver(final ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Locking on this receiver keeps two deliveries from interleaving their handler and
        // listener calls.
        synchronized (this) {
          if (intent.getAction().equals(CONNECTIVITY_CHANGE_ACTION)) {
            Log.internal("Col:aos:5.3.0", "Received CONNECTIVITY BROADCAST");
            try {
                // A failure in the handler is caught and logged, so the listener step below still
                // runs.
                NetworkStateHandler.getInstance().onConnectivityChange(AppContext.getActiveContext());
              }
            catch (Exception e) {
                Log.internal("Col:aos:5.3.0", "", e);
              }
          }
          // Runs for every intent, not only the connectivity action. With no active network the
          // listener is not called at all, and any failure here is logged.
          try {
            ConnectivityManager cm =
                (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() != null) {
                listener.onConnectivityChanged(
                    cm.getActiveNetworkInfo().isConnected());
              }
          }
          catch (Exception e) {
            Log.internal("Col:aos:5.3.0", "", e);
          }
        }
    }

    /**
     * Receives the isConnected() result of the active network's NetworkInfo.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(final boolean connected);
    }

}

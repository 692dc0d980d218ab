/*
 * Relays any broadcast it receives to in-app listeners as a local broadcast with BaseActivity's
 * interstitial action; the incoming intent's extras are not passed on.
 */
package talvoro.punjab.com.mivedex.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import talvoro.punjab.com.mivedex.ui.BaseActivity;

public class InterstitialReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent dataIntent) {
        Intent intent = new Intent(BaseActivity.jbInterstitialAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

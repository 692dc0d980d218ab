/*
 * A broadcast receiver whose onReceive is empty, so every broadcast delivered to it is ignored.
 */
package talvoro.punjab.com.mivedex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SpeedBoostReciever extends BroadcastReceiver {
  @Override public void onReceive(Context context, Intent intent) {
  }
}

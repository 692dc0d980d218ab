/*
 * Turns media button presses and notification button broadcasts into commands for
 * JbRadioServiceNew. Play/pause and headset-hook keys, as well as actionPause broadcasts, all send
 * an actionPause start command, which the service treats as a toggle. actionStop stops the
 * service, and its onDestroy releases the player.
 */
package talvoro.punjab.com.mivedex.jbRadio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

public class JbReciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // Only key-down events act, so one physical press toggles playback once rather than
            // once on down and again on up.
            if (event.getAction() != KeyEvent.ACTION_DOWN)
                return;

            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_HEADSETHOOK:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    Intent intent1 = new Intent(context, JbRadioServiceNew.class);
                    intent1.setAction(JbRadioServiceNew.actionPause);
                    context.startService(intent1);
                    break;
                // Next and previous keys are only logged, since the service plays a single stream.
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_NEXT");
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    Log.d("TAG", "TAG: KEYCODE_MEDIA_PREVIOUS");
                    break;
                default:
                    break;
            }
        }else if (intent.getAction().equals(JbRadioServiceNew.actionPause)) {
            Intent intent1 = new Intent(context, JbRadioServiceNew.class);
            intent1.setAction(JbRadioServiceNew.actionPause);
            context.startService(intent1);
        }
        else if (intent.getAction().equals(JbRadioServiceNew.actionStop)) {
            Intent i=new Intent(context,JbRadioServiceNew.class);
            // Stopping the service runs its onDestroy, which releases the player, the Wi-Fi lock
            // and the notification.
            context.stopService(i);
        }
    }

    /**
     * Returns the runtime class name, which is a subclass name if one is used.
     */
    public String getClassName() {
        return getClass().getName();
    }


}

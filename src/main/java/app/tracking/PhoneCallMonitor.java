/*
 * Turns telephony call state changes into two callbacks for subclasses: ringing and off-hook both
 * call onCallActive, and idle calls onCallEnded. startListening and stopListening register and
 * unregister the same listener instance with TelephonyManager, so both must be called on the same
 * object. Errors from the system service are logged and ignored.
 */
package app.tracking;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixvevel.colombia.android.internal.Log;

public abstract class PhoneCallMonitor {
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                onCallActive();

            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                onCallEnded();
            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                onCallActive();
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    public abstract void onCallEnded();

    public abstract void onCallActive();

    public void startListening(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            Log.internal("Col:aos:5.3.0", "", e);
        }
    }

    public void stopListening(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // LISTEN_NONE with the same listener instance removes its earlier registration.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            Log.internal("Col:aos:5.3.0", "", e);
        }
    }

}

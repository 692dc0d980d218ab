/*
 * Only a start intent carrying a message extra posts a notification. A missing id becomes 0 and a
 * missing type becomes other before they go to SplashScreen. The service allows no binding and
 * returns START_NOT_STICKY, so it is not recreated on its own after being killed.
 */
package talvoro.punjab.com.mivedex.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.mivedex.R;

import talvoro.punjab.com.mivedex.ui.SplashScreen;

/**
 * Receives the push messages (a message, the story or media id it names, its type and link) and
 * posts each as a notification that opens SplashScreen with them, which routes to the content.
 * Started by the home screen with no message, it only waits for them.
 */
public class MessageReceivingService extends Service {
    private static final String CHANNEL = "talvoro_news";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("message") != null) {
            postNotification(intent.getStringExtra("message"), intent.getStringExtra("id"),
                    intent.getStringExtra("type"), intent.getStringExtra("url"));
        }
        return START_NOT_STICKY;
    }

    private void postNotification(String message, String id, String type, String url) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating an existing channel id again does not add a
        // second channel, so repeating this for each message is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(this, SplashScreen.class)
                .putExtra("notification", id == null ? "0" : id)
                .putExtra("type", type == null ? "other" : type)
                .putExtra("url", url)
                .putExtra("message", message)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Masking to the low 28 bits makes the int non-negative. The value is both the request
        // code and the notification id, so messages in different milliseconds get separate
        // notifications and separate PendingIntent extras instead of replacing one another.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        PendingIntent pending = PendingIntent.getActivity(this, requestCode, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(requestCode, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.logonew)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pending)
                .build());
    }
}

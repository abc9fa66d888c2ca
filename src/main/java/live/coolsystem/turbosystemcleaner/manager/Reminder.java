/*
 * Posts a notification that opens MainActivity with a given action, creating the channel first on
 * Android 8 and later. The id is both the notification id and the PendingIntent request code, so
 * posting again with the same id replaces the earlier notification and its tap target.
 */
package live.coolsystem.turbosystemcleaner.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;

/**
 * The reminder that BoostNotifier and CleanManager post; a tap opens MainActivity with the action
 * of the screen that helps.
 */
final class Reminder {
    private Reminder() {
    }

    static void post(Context context, String channelId, String channelName, int id, int icon,
                     String text, String action) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from Android 8; creating one that already exists does not change
        // its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        // An existing MainActivity in the task is brought forward with the activities above it
        // cleared, rather than a new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code take the new
        // intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(id, new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}

/*
 * Posts a notification when the alarm broadcast arrives. It logs the event and, on Android 8 and
 * later, registers the notification channel. It then fills a custom layout with one of three text
 * and icon sets chosen at random. Tapping opens MainActivity with a "fromNotification" extra. The
 * fixed id 101 means each new notification replaces the previous one.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;

import timber.log.Timber;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Channel id, used both to create the channel and to build the notification.
     */
    private static final String CHANNEL_NUMBER = "4123";
    /**
     * Number of text and icon sets that rand chooses among.
     */
    private static final int NUMBER_OF_CASES = 3;
    @Override
    public void onReceive(Context context, Intent intent) {
        /* Logging  */
        Timber.tag("MegaCleaner").d("AlarmReceiver.onReceive()");
        ((App)context.getApplicationContext()).getAnalyticsTracker().logEvent("sent_notification");

        // Timestamp shown on the notification.
        long when = System.currentTimeMillis();
        int rand;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one again on every broadcast is allowed,
        // because an existing channel keeps its importance.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_NUMBER, "System errors", importance);
            notificationChannel.setDescription("Shows all critical system issues and errors");
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(true);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }


        Intent mainIntent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // closed.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("fromNotification", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its
        // extras.
        PendingIntent intentMain = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // RemoteViews is used because the layout is drawn by the system UI rather than by this
        // app.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_bar);

        // Math.random is in [0, 1), so times 3 plus 1 falls in [1, 4) and the cast truncates it to
        // 1, 2 or 3. For example, 0.5 gives 2.5, which becomes 2. Each set is equally likely.
        rand = (int)((Math.random() * NUMBER_OF_CASES) + 1);
        if(rand == 1) {
            // setCharSequence with "setText" calls setText on the notifyText TextView when the
            // system inflates the layout.
            contentView.setCharSequence(R.id.notifyText, "setText", context.getResources().getString(R.string.notify_error_string_1));
            contentView.setImageViewResource(R.id.notifyIcon, R.drawable.notify_triangle);
            contentView.setImageViewResource(R.id.notifyRoot, R.drawable.notify_image_shape_fill_1);
        }
        if(rand == 2) {
            contentView.setCharSequence(R.id.notifyText, "setText", context.getResources().getString(R.string.notify_error_string_2));
            contentView.setImageViewResource(R.id.notifyIcon, R.drawable.notify_deploy);
            contentView.setImageViewResource(R.id.notifyRoot, R.drawable.notify_image_shape_fill_1);
        }
        if(rand == 3) {
            contentView.setCharSequence(R.id.notifyText, "setText", context.getResources().getString(R.string.notify_error_string_3));
            contentView.setImageViewResource(R.id.notifyIcon, R.drawable.notify_battery);
            contentView.setImageViewResource(R.id.notifyRoot, R.drawable.notify_image_shape_fill_1);
        }

        NotificationCompat.Builder mBuilder;
        // Below API 26 the channel id is ignored, and the extra setPriority(PRIORITY_MAX) call is added to the builder.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_NUMBER)
                    .setSmallIcon(R.drawable.ic_error_outline_24dp)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(intentMain)
                    .setDefaults(3);
        } else {
            mBuilder = new NotificationCompat.Builder(context, CHANNEL_NUMBER)
                    .setSmallIcon(R.drawable.ic_error_outline_24dp)
                    .setContent(contentView)
                    .setAutoCancel(true)
                    .setWhen(when)
                    .setContentIntent(intentMain)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(3);
        }

        if(notificationManager != null) {
            // Cancelling first removes the earlier notification, so the new one is posted fresh
            // rather than updated in place.
            notificationManager.cancel(101);
            notificationManager.notify(101, mBuilder.build());
        }
    }
}

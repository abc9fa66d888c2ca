/*
 * Schedules a one-shot broadcast to the given receiver class, delay milliseconds after the current
 * wall-clock time, waking the device if it is asleep.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
    public static void scheduleAlarm(Context context, Class<? extends BroadcastReceiver> cls, int requestCode, long delay) {
        Intent notIntent = new Intent(context, cls);
        // The same receiver and requestCode give an equal PendingIntent, so calling again replaces
        // the earlier pending alarm instead of adding a second one.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, requestCode, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Without an alarm service the call silently does nothing.
        if (am != null) {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, contentIntent);
        }

    }
}

/*
 * Sets "need_checked" to 1 in the "need_prefs_checked" preferences, then schedules TwentyAlarm for
 * 12 hours later, and TwentyAlarm sets the value to 2.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler;

public class TwelveAlarm extends BroadcastReceiver {

    public TwelveAlarm() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE)
                .edit()
                .putInt("need_checked", 1)
                .apply();
        // Only TwentyAlarm is scheduled here, 12 hours out; this receiver does not schedule itself
        // again.
        AlarmScheduler.scheduleAlarm(context, TwentyAlarm.class, 95132, TimeUnit.HOURS.toMillis(12));
    }
}

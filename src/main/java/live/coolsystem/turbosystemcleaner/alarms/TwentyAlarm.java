/*
 * Sets "need_checked" to 2 in the "need_prefs_checked" preferences, following the 1 that
 * TwelveAlarm writes; nothing further is scheduled.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TwentyAlarm extends BroadcastReceiver {

    public TwentyAlarm() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE)
                .edit()
                .putInt("need_checked", 2)
                .apply();
    }

}

/*
 * When the alarm fires, writes 0 to "LastDateChecked" in the "LastDatePrefs" preferences; apply
 * saves in the background without blocking onReceive.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdvisorAlarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE)
                .edit()
                .putInt("LastDateChecked", 0)
                .apply();
    }
}

/*
 * On this broadcast, starts MonitorShieldService unless the "notify_101" flag in the "NOTIFY"
 * preferences is true. It then opens MainActivity in a new task. The activity launch happens on
 * every broadcast, whatever the flag says.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.advisor.MonitorShieldService;

public class BootCompletedReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent shieldIntent = new Intent(context, MonitorShieldService.class);
        SharedPreferences localSP = context.getSharedPreferences("NOTIFY", Context.MODE_PRIVATE);
        // The default is false, so the service starts when the flag has never been stored.
        if (!localSP.getBoolean("notify_101", false)) {
            // From API 26 the service has to be started with startForegroundService, and it must
            // then call startForeground within a short time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(shieldIntent);
            } else {
                context.startService(shieldIntent);
            }
        }
        Intent startIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is required when an activity is started from a non-Activity context such as a
        // receiver.
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}

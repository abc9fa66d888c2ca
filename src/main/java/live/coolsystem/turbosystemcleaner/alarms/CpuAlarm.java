/*
 * Resets the app's CpuManager state to 0 when the alarm fires, provided the App holds a
 * CpuManager.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.manager.CpuManager;

public class CpuAlarm extends BroadcastReceiver {

    public CpuAlarm() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CpuManager cpuManager = ((App) context.getApplicationContext()).getCpuManager();
        // A null check, so the alarm does nothing when no manager is available.
        if (cpuManager != null) {
            cpuManager.setState(0);
        }
    }
}

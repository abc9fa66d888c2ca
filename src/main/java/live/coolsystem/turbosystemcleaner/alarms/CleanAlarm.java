/*
 * When the alarm fires, marks cleaning as not done on the app's CleanManager and then lets it
 * decide whether to notify. The reset comes first so that notifyIfNeeded sees the cleared state.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.manager.CleanManager;

public class CleanAlarm extends BroadcastReceiver {

    public CleanAlarm() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CleanManager cleanManager = ((App) context.getApplicationContext()).getCleanManager();
        // Does nothing when the App holds no CleanManager.
        if (cleanManager != null) {
            cleanManager.setCleaned(false);
            cleanManager.notifyIfNeeded();
        }
    }
}

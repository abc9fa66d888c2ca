/*
 * When the alarm fires, asks the app-wide BoostNotifier whether to show a notification; nothing
 * happens when the App returns no notifier.
 */
package live.coolsystem.turbosystemcleaner.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.manager.BoostNotifier;

public class RamAlarm extends BroadcastReceiver {

    public RamAlarm() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BoostNotifier boostNotifier = ((App) context.getApplicationContext()).getBoostNotifier();
        if (boostNotifier != null) {
            boostNotifier.notifyIfNeeded();
        }
    }
}

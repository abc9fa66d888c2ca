/*
 * Forwards package-added and package-removed broadcasts to one static listener shared by every
 * instance; broadcasts with any other action, or arriving while no listener is set, are ignored.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageBroadcastReceiver extends BroadcastReceiver {
    /**
     * Null until setListener is called, and set back to null when MonitorShieldService is
     * destroyed.
     */
    static PackageListener listener;

    public static void setListener(PackageListener listener) {
        PackageBroadcastReceiver.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            listener.onPackageAdded(intent);
        }
        if (listener != null && Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            listener.onPackageRemoved(intent);
        }
    }
}

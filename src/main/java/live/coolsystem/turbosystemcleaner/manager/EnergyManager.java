/*
 * Estimates how many minutes the battery lasts in three fixed modes and with the current screen
 * settings, and switches modes by writing screen brightness and screen-off timeout into
 * Settings.System. The level comes from the battery broadcast: the sticky one is read on demand,
 * and once monitoring starts a registered receiver feeds tellListeners. Monitoring starts only
 * when usage access is granted, either in the constructor, on a later isScanning call or through
 * startScan. The scanning flag keeps the receiver from being registered twice. Applying a mode
 * pushes fresh estimates to the listeners right away.
 */
package live.coolsystem.turbosystemcleaner.manager;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Battery lifetime estimates for the three modes and the mode in force, the modes themselves
 * (screen brightness and screen-off timeout in Settings.System) and the battery monitoring.
 */
public class EnergyManager {
    // Brightness (0..255) and screen-off timeout (ms) of each mode
    private static final int NORMAL_BRIGHTNESS = 200;
    private static final int NORMAL_TIMEOUT = 60000;
    private static final int ULTRA_BRIGHTNESS = 100;
    private static final int ULTRA_TIMEOUT = 30000;
    private static final int EXTREME_BRIGHTNESS = 30;
    private static final int EXTREME_TIMEOUT = 15000;

    /** Minutes left in each of the three modes. */
    public static class EnergyLifetime {
        private final int normal;
        private final int ultra;
        private final int extreme;

        EnergyLifetime(int level) {
            normal = minutes(level, NORMAL_BRIGHTNESS, NORMAL_TIMEOUT);
            ultra = minutes(level, ULTRA_BRIGHTNESS, ULTRA_TIMEOUT);
            extreme = minutes(level, EXTREME_BRIGHTNESS, EXTREME_TIMEOUT);
        }

        public int normalMinutes() {
            return normal;
        }

        public int ultraMinutes() {
            return ultra;
        }

        public int extremeMinutes() {
            return extreme;
        }
    }

    public interface EnergyListener {
        /** minutes: minutes left in the mode in force. */
        void onLifetimeChanged(EnergyLifetime lifetime, int minutes);
    }

    private final Context context;
    private final Map<String, EnergyListener> listeners = new LinkedHashMap<>();
    /**
     * Only startMonitoring sets this. Each startMonitoring call registers another receiver, so
     * every caller checks this flag first.
     */
    private boolean scanning = false;

    public EnergyManager(Context context) {
        this.context = context;
        if (hasUsageAccess()) {
            startMonitoring();
        }
    }

    /**
     * Estimate: a full charge lasts 20 h with the screen off; the screen adds up to as much again
     * by its brightness, and as much again per 5 min of screen-off timeout (counted up to 10 min).
     */
    private static int minutes(int level, int brightness, int timeout) {
        // Worked example for normal mode at 100%: draw = 1 + 200/255 + 60000/300000 ≈ 1.984,
        // giving 1200/1.984 ≈ 604 minutes; ultra gives about 804 and extreme about 1027. Timeouts
        // above 600000 ms count as 600000, so the timeout term adds at most 2.
        double draw = 1 + brightness / 255.0 + Math.min(timeout, 600000) / 300000.0;
        // With draw 1, 12 × level gives 1200 minutes (20 h) at 100%; the cast truncates toward
        // zero.
        return (int) (12.0 * level / draw);
    }

    /** Percent from a battery broadcast; 0 when there is none. */
    private static int level(Intent battery) {
        if (battery == null) {
            return 0;
        }
        // Multiplying before dividing keeps integer precision: level 50 on scale 200 gives
        // 5000/200 = 25. A missing scale falls back to 100, so the level is then read as a
        // percent.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    // The sticky battery broadcast's level
    private int level() {
        return level(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    // Minutes left with the brightness and timeout in force
    private int currentMinutes(int level) {
        ContentResolver resolver = context.getContentResolver();
        // The defaults of 128 and 60000 apply only when the setting is absent.
        int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        return minutes(level, brightness, timeout);
    }

    // Battery broadcasts (main thread) tell the listeners the new lifetimes
    private void startMonitoring() {
        scanning = true;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                tellListeners(level(intent));
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** True while the monitoring runs; it starts as soon as usage access is there. */
    public boolean isScanning() {
        // Lets monitoring begin after the user grants usage access in the system screen, without
        // another startScan call.
        if (!scanning && hasUsageAccess()) {
            startMonitoring();
        }
        return scanning;
    }

    /** Asks for usage access where it is missing, otherwise starts the monitoring. */
    public void startScan(Activity activity) {
        if (!hasUsageAccess()) {
            // Monitoring is not started here; it starts on the next isScanning or startScan call
            // once access is granted.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } else if (!scanning) {
            startMonitoring();
        }
    }

    public boolean hasUsageAccess() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; any other mode reads as no access.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** The write-settings permission the modes need (granted at install before Android 6). */
    public boolean isPermissionGranted() {
        // Before Android 6 (API 23) WRITE_SETTINGS is granted at install, so this returns true
        // without asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public void requestPermission(Activity activity) {
        // Opens the system write-settings page for this package; the outcome is not reported back
        // here.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    public void setNormalMode() {
        applyMode(NORMAL_BRIGHTNESS, NORMAL_TIMEOUT);
    }

    public void setUltraMode() {
        applyMode(ULTRA_BRIGHTNESS, ULTRA_TIMEOUT);
    }

    public void setExtremeMode() {
        applyMode(EXTREME_BRIGHTNESS, EXTREME_TIMEOUT);
    }

    private void applyMode(int brightness, int timeout) {
        ContentResolver resolver = context.getContentResolver();
        // Switching to manual first makes the stored SCREEN_BRIGHTNESS value the one the screen
        // uses. On Android 6 and later these writes throw SecurityException without the
        // write-settings permission.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        // Listeners get new estimates at once, since currentMinutes now reads the values just
        // written.
        tellListeners(level());
    }

    /** The listener gets the current values at once, then every change. */
    public void addListener(String key, EnergyListener listener) {
        listeners.put(key, listener);
        int level = level();
        // Works even before monitoring starts, because it reads the sticky broadcast directly.
        listener.onLifetimeChanged(new EnergyLifetime(level), currentMinutes(level));
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    private void tellListeners(int level) {
        EnergyLifetime lifetime = new EnergyLifetime(level);
        int minutes = currentMinutes(level);
        // Iterating a copy lets a listener remove itself during the callback.
        for (EnergyListener listener : new ArrayList<>(listeners.values())) {
            listener.onLifetimeChanged(lifetime, minutes);
        }
    }
}

/*
 * Reads the device temperature from the battery broadcast, judges overheating against a 40 °C mark
 * and a cooled flag, and cools by stopping the background processes of every installed non-system
 * app other than this one. The constructor registers a battery receiver that pushes each new
 * reading to the keyed listeners, while addListener and setState read the sticky broadcast for an
 * immediate value. Once coolDown sets STATE_COOLED, listeners are told overheated is false at any
 * temperature until setState(STATE_NOT_COOLED) is called. coolDown also schedules CpuAlarm two
 * hours later.
 */
package live.coolsystem.turbosystemcleaner.manager;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.alarms.CpuAlarm;
import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler;

/**
 * Device temperature from the battery broadcast, the overheated state and the cooling (stopping
 * the background processes of the listed apps).
 */
public class CpuManager {
    public static final int STATE_NOT_COOLED = 0;
    public static final int STATE_COOLED = 1;
    // Hot from this temperature in degrees C
    private static final float HOT_TEMP = 40f;
    /**
     * Request code passed to AlarmScheduler together with CpuAlarm when coolDown schedules it.
     */
    private static final int ALARM_CODE = 7103;

    public interface CpuTempListener {
        void onTempUpdate(float temp, boolean overheated);
    }

    /** An installed app: icon, label and APK size in bytes. */
    public static class CpuItem {
        private final Drawable icon;
        private final String name;
        private final long size;
        private final String packageName;

        CpuItem(Drawable icon, String name, long size, String packageName) {
            this.icon = icon;
            this.name = name;
            this.size = size;
            this.packageName = packageName;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }
    }

    private final Context context;
    /**
     * Keyed by a caller-chosen string: adding with a key already present replaces that listener,
     * and notifications go out in insertion order.
     */
    private final Map<String, CpuTempListener> listeners = new LinkedHashMap<>();
    /**
     * Only setState changes this; while it is STATE_COOLED, isOverheated returns false.
     */
    private int state = STATE_NOT_COOLED;

    public CpuManager(Context context) {
        this.context = context;
        // Each battery broadcast carries the temperature: tell the listeners (main thread)
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                tellListeners(temperature(intent));
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Degrees C from a battery broadcast (tenths of a degree); 0 when there is none. */
    private static float temperature(Intent battery) {
        // A reading of 405 becomes 40.5; a missing extra also gives 0, which is below HOT_TEMP.
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    // The sticky battery broadcast's temperature
    private float temperature() {
        // A null receiver registers nothing and only returns the last sticky battery intent, or
        // null when there has been none.
        return temperature(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    private boolean isOverheated(float temp) {
        // Example: 41.0 with STATE_NOT_COOLED gives true; the same 41.0 after coolDown gives
        // false.
        return temp >= HOT_TEMP && state == STATE_NOT_COOLED;
    }

    /** STATE_NOT_COOLED (0) or STATE_COOLED (1). */
    public void setState(int state) {
        this.state = state;
        // Listeners hear the new overheated value at once instead of waiting for the next battery
        // broadcast.
        tellListeners(temperature());
    }

    /** Stops the listed apps' background processes, marks cooled and schedules CpuAlarm. */
    public void coolDown() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getFrostItems also loads icons, labels and sizes, though only the package names are used
        // here.
        for (CpuItem item : getFrostItems()) {
            am.killBackgroundProcesses(item.packageName);
        }
        // Because the state is set before the alarm is scheduled, listeners already see overheated
        // as false.
        setState(STATE_COOLED);
        // Two hours is 7,200,000 ms.
        AlarmScheduler.scheduleAlarm(context, CpuAlarm.class, ALARM_CODE, TimeUnit.HOURS.toMillis(2));
    }

    /** The installed non-system apps other than this one. */
    public ArrayList<CpuItem> getFrostItems() {
        PackageManager pm = context.getPackageManager();
        ArrayList<CpuItem> items = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            // Apps with FLAG_SYSTEM and this app itself are left out, so coolDown never stops
            // them.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || app.packageName.equals(context.getPackageName())) {
                continue;
            }
            // The size is the APK file length; a null sourceDir gives 0.
            long size = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
            items.add(new CpuItem(app.loadIcon(pm), app.loadLabel(pm).toString(), size,
                    app.packageName));
        }
        return items;
    }

    /** The listener gets the current values at once, then every change. */
    public void addListener(String key, CpuTempListener listener) {
        listeners.put(key, listener);
        float temp = temperature();
        listener.onTempUpdate(temp, isOverheated(temp));
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    private void tellListeners(float temp) {
        boolean overheated = isOverheated(temp);
        // Iterating a copy lets a listener add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (CpuTempListener listener : new ArrayList<>(listeners.values())) {
            listener.onTempUpdate(temp, overheated);
        }
    }
}

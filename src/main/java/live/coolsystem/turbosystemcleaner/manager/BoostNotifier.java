/*
 * Reads RAM figures from ActivityManager on every request and caches nothing. Listeners are kept
 * by key in insertion order, so adding again under a key replaces the old listener. They hear the
 * high-or-not state when added, after each boost and on each notifyIfNeeded call. A boost stops
 * other apps' background processes, reports the gain in available memory and schedules a RamAlarm
 * three hours on.
 */
package live.coolsystem.turbosystemcleaner.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.alarms.RamAlarm;
import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler;

/**
 * RAM figures from ActivityManager.MemoryInfo, the boost (stopping other apps' background
 * processes) and the "RAM use is high" state for listeners and the notification.
 */
public class BoostNotifier {
    /**
     * 1024 * 1024 bytes; every MB figure here is a whole number, truncated by integer division.
     */
    private static final long MB = 1024 * 1024;
    // RAM use counts as high from this percent of the total
    private static final int HIGH_PERCENT = 75;
    private static final String CHANNEL_ID = "RamChannel";
    private static final int NOTIFICATION_ID = 201;
    private static final int ALARM_CODE = 7101;

    public interface RamListener {
        void onRamState(boolean high);
    }

    private final Context context;
    private final ActivityManager activityManager;
    private final Map<String, RamListener> listeners = new LinkedHashMap<>();

    public BoostNotifier(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info;
    }

    /** Used RAM in MB. */
    public long usedRam() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // For example, 8192 MB total with 3072 MB available gives 5120 MB used.
        return (info.totalMem - info.availMem) / MB;
    }

    /** Total RAM in MB. */
    public long totalRam() {
        return memoryInfo().totalMem / MB;
    }

    private int usedPercent() {
        ActivityManager.MemoryInfo info = memoryInfo();
        // Multiplying by 100 before dividing keeps the integer percent accurate: 6144 MB used of
        // 8192 MB gives 75, which is high. A zero total gives 0 instead of dividing by zero.
        return info.totalMem == 0 ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    private boolean isHigh() {
        return usedPercent() >= HIGH_PERCENT;
    }

    /**
     * Stops the background processes of every installed app but this one and returns the MB
     * freed: the growth of available memory between before and after.
     */
    public long boost() {
        long availBefore = memoryInfo().availMem;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // This app's own package is skipped, so its own processes are not stopped.
            if (!app.packageName.equals(context.getPackageName())) {
                activityManager.killBackgroundProcesses(app.packageName);
            }
        }
        // Clamped at 0 because available memory can also fall meanwhile. For example, 2000 MB
        // available before and 2300 MB after gives 300.
        long freed = Math.max(0, memoryInfo().availMem - availBefore) / MB;
        tellListeners();
        AlarmScheduler.scheduleAlarm(context, RamAlarm.class, ALARM_CODE, TimeUnit.HOURS.toMillis(3));
        return freed;
    }

    /** Tells the listeners the current state and posts a notification while RAM use is high. */
    public void notifyIfNeeded() {
        tellListeners();
        int percent = usedPercent();
        // Listeners were told above even when use is not high; only the notification depends on
        // the percent.
        if (percent < HIGH_PERCENT) {
            return;
        }
        Reminder.post(context, CHANNEL_ID, "Memory usage", NOTIFICATION_ID, R.drawable.ic_cpu,
                context.getString(R.string.notify_ram_high, percent), "boost1");
    }

    /** The listener gets the current state at once, then every change. */
    public void addListener(String key, RamListener listener) {
        listeners.put(key, listener);
        listener.onRamState(isHigh());
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    private void tellListeners() {
        boolean high = isHigh();
        // Iterates over a copy, so a listener that adds or removes listeners inside its callback
        // does not cause a ConcurrentModificationException.
        for (RamListener listener : new ArrayList<>(listeners.values())) {
            listener.onRamState(high);
        }
    }
}

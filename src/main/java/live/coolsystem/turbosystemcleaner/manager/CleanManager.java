/*
 * Finds junk by walking the file system fresh on every request: scan collects files and folders
 * into a Junk, info sums their sizes and all lists them for deletion. Every public entry point
 * rescans, so listeners get sizes as they are on disk at that moment. startCleaning scans once to
 * delete and again to report what remains. The cleaned flag only silences the reminder
 * notification and does not change what is measured.
 */
package live.coolsystem.turbosystemcleaner.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.R;
import live.coolsystem.turbosystemcleaner.advisor.AppInfoHelper;
import live.coolsystem.turbosystemcleaner.alarms.CleanAlarm;
import live.coolsystem.turbosystemcleaner.utils.AlarmScheduler;

/**
 * Measures and deletes junk files. What counts as junk:
 * cache = the contents of this app's internal and external cache dirs;
 * residual = folders under external Android/data whose package is not installed;
 * temp = *.tmp files in external storage; garbage = *.log files and .thumbnails folders in
 * external storage (temp and garbage skip the external Android folder).
 */
public class CleanManager {
    private static final long MB = 1024 * 1024;
    private static final String CHANNEL_ID = "JunkChannel";
    private static final int NOTIFICATION_ID = 202;
    private static final int ALARM_CODE = 7102;

    /** Junk sizes; the getters give MB. */
    public static class JunkInfo {
        /**
         * Held in bytes; only the getters convert to MB.
         */
        private final long cache;
        private final long residual;
        private final long temp;
        private final long garbage;

        JunkInfo(long cache, long residual, long temp, long garbage) {
            this.cache = cache;
            this.residual = residual;
            this.temp = temp;
            this.garbage = garbage;
        }

        public long getCache() {
            return cache / MB;
        }

        public long getResidual() {
            return residual / MB;
        }

        public long getTemp() {
            return temp / MB;
        }

        public long getGarbage() {
            return garbage / MB;
        }

        public long getTotal() {
            // Bytes are summed before dividing, so the total can exceed the sum of the four
            // getters: four kinds of 0.6 MB each give 2 MB in total but 0 from every getter.
            return (cache + residual + temp + garbage) / MB;
        }
    }

    public interface JunkListener {
        void onJunkInfo(JunkInfo junkInfo);
    }

    public interface ProgressListener {
        void onProcessCleaned(int index, String name);

        void onCleaningFinished();
    }

    // The junk items found by one scan, by kind
    private static class Junk {
        final List<File> cache = new ArrayList<>();
        final List<File> residual = new ArrayList<>();
        final List<File> temp = new ArrayList<>();
        final List<File> garbage = new ArrayList<>();

        JunkInfo info() {
            return new JunkInfo(size(cache), size(residual), size(temp), size(garbage));
        }

        List<File> all() {
            // Ordered cache, residual, temp, then garbage; the indices startCleaning reports
            // follow this order.
            List<File> all = new ArrayList<>(cache);
            all.addAll(residual);
            all.addAll(temp);
            all.addAll(garbage);
            return all;
        }
    }

    private final Context context;
    private final Map<String, JunkListener> listeners = new LinkedHashMap<>();
    private boolean cleaned = false;

    public CleanManager(Context context) {
        this.context = context;
    }

    // listFiles of a missing or unreadable dir is null
    private static File[] children(File dir) {
        // A null dir, such as a missing external cache dir, is treated as an empty one.
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    private static long size(File file) {
        // Plain files count by length, and a path that no longer exists has length 0, so it adds
        // nothing.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : children(file)) {
            size += size(child);
        }
        return size;
    }

    private static long size(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += size(file);
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete removes only empty directories. For a
        // plain file, children gives an empty array and only the file itself is deleted. Failed
        // deletions are not reported; what remains is measured by the next scan.
        for (File child : children(file)) {
            delete(child);
        }
        file.delete();
    }

    private Junk scan() {
        Junk junk = new Junk();
        // Only the top-level entries are collected, so the cache dir itself is kept and only its
        // contents are deleted.
        for (File file : children(context.getCacheDir())) {
            junk.cache.add(file);
        }
        File externalCache = context.getExternalCacheDir();
        for (File file : children(externalCache)) {
            junk.cache.add(file);
        }
        File external = Environment.getExternalStorageDirectory();
        for (File dir : children(new File(external, "Android/data"))) {
            // A folder whose name is not an installed package counts as residual as a whole,
            // including everything inside it.
            if (!AppInfoHelper.isPackageInstalled(context, dir.getName())) {
                junk.residual.add(dir);
            }
        }
        // The external cache dir is counted as cache already
        for (File file : children(external)) {
            if (!file.getName().equals("Android") && !file.equals(externalCache)) {
                scanFiles(file, junk);
            }
        }
        return junk;
    }

    private static void scanFiles(File file, Junk junk) {
        String name = file.getName();
        if (file.isDirectory()) {
            // A .thumbnails folder is taken as a whole and is not descended into.
            if (name.equals(".thumbnails")) {
                junk.garbage.add(file);
            } else {
                for (File child : children(file)) {
                    scanFiles(child, junk);
                }
            }
        } else if (name.endsWith(".tmp")) {
            junk.temp.add(file);
        } else if (name.endsWith(".log")) {
            junk.garbage.add(file);
        }
    }

    /**
     * Deletes every junk item found now, reporting each, then marks cleaned, tells the listeners
     * the new sizes and schedules the next reminder.
     */
    public void startCleaning(ProgressListener progressListener) {
        List<File> items = scan().all();
        // i is the position in the all() list and starts at 0.
        for (int i = 0; i < items.size(); i++) {
            delete(items.get(i));
            // Reported after the deletion attempt, whether or not the item was actually removed.
            progressListener.onProcessCleaned(i, items.get(i).getName());
        }
        progressListener.onCleaningFinished();
        cleaned = true;
        // This second scan measures what is left after the deletions, so listeners see sizes from
        // the disk as it is now.
        tellListeners(scan().info());
        AlarmScheduler.scheduleAlarm(context, CleanAlarm.class, ALARM_CODE, TimeUnit.HOURS.toMillis(6));
    }

    public void setCleaned(boolean cleaned) {
        this.cleaned = cleaned;
    }

    /** Measures the junk, tells the listeners and posts a notification while not cleaned. */
    public void notifyIfNeeded() {
        JunkInfo info = scan().info();
        tellListeners(info);
        // No notification while cleaned, or when less than 1 MB of junk is found, since getTotal
        // truncates to whole MB.
        if (cleaned || info.getTotal() == 0) {
            return;
        }
        Reminder.post(context, CHANNEL_ID, "Junk files", NOTIFICATION_ID, R.drawable.ic_trash,
                context.getString(R.string.notify_junk_found, info.getTotal()), "clean1");
    }

    /** The listener gets the sizes measured now at once, then every change. */
    public void addListener(String key, JunkListener listener) {
        listeners.put(key, listener);
        // The whole storage is scanned on the calling thread before this returns.
        listener.onJunkInfo(scan().info());
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    private void tellListeners(JunkInfo info) {
        // Iterates over a copy, so listeners that add or remove listeners during the callback do
        // not break the loop.
        for (JunkListener listener : new ArrayList<>(listeners.values())) {
            listener.onJunkInfo(info);
        }
    }
}

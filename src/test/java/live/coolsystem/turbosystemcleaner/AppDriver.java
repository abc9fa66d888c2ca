/*
 * Helpers that drive the app under Robolectric as a user and the device would: launching
 * MainActivity, advancing the main looper, and faking memory, battery, app ops, installed packages
 * and started services through Robolectric shadows. Every helper works on the single
 * RuntimeEnvironment application, so state set here is what the app's managers and receivers later
 * read. The screen helpers reach the current screen through the NavHostFragment with id
 * nav_host_fragment: its NavController names the destination, and the primary navigation fragment
 * of its child manager is the fragment on show. Tests usually call launch or start, act, then
 * waitForScreen or waitUntil before reading views.
 */
package live.coolsystem.turbosystemcleaner;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Process;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import live.coolsystem.turbosystemcleaner.advisor.MonitorShieldService;

/**
 * Drives the app as a user would under Robolectric: launches it from its launcher intent and lets
 * the main looper (and the app's own worker threads) run.
 */
final class AppDriver {
    private AppDriver() {
    }

    static Intent launcherIntent() {
        // Built by the package manager from the app's launcher entry, so it carries the same
        // action and category a home screen would use.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the app from its launcher intent and lets the splash run out. */
    static MainActivity launch() {
        return launch(launcherIntent());
    }

    static MainActivity launch(Intent intent) {
        return start(intent).get();
    }

    /** The launched activity's controller, to pause and resume it as leaving and coming back do. */
    static ActivityController<MainActivity> start(Intent intent) {
        // setup takes the activity through create, start, postCreate, resume and visible in one
        // call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Two seconds of looper time let the splash's delayed work run, after which the main
        // screen is shown; MainActivityTest checks both sides of this step.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller;
    }

    /** Runs the main looper, in 20 ms steps of its clock, until the condition holds. */
    static void waitUntil(BooleanSupplier condition, long timeoutSeconds) {
        // The deadline is on the wall clock while the looper clock moves 20 ms per pass; the real
        // sleep gives the app's own worker threads time to post their results back to the main
        // looper.
        long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeoutSeconds);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // A timeout fails the test with an AssertionError instead of returning.
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets the device's memory, in MB. */
    static void setMemory(long totalMb, long availableMb) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // MB become bytes in long arithmetic, so 4096 MB gives 4294967296 bytes without overflow.
        info.totalMem = totalMb * 1024 * 1024;
        info.availMem = availableMb * 1024 * 1024;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        Shadows.shadowOf(manager).setMemoryInfo(info);
    }

    /** Puts the battery's level (percent) and temperature (tenths of a degree) in its sticky broadcast. */
    static void setBattery(int level, int temperature) {
        // The scale is fixed at 100 so the level reads as a percent; a temperature of 450 means
        // 45.0 degrees.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
        // Idling delivers the sticky broadcast to receivers already registered; receivers
        // registered later get it when they register.
        ShadowLooper.idleMainLooper();
    }

    /** True if an alarm for this receiver is set. */
    static boolean alarmScheduled(Class<?> receiver) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // An alarm matches when the explicit component of the intent saved in its PendingIntent
        // names the receiver class; action and extras are not compared.
        return Shadows.shadowOf(alarms).getScheduledAlarms().stream().anyMatch(alarm -> receiver.getName()
                .equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
    }

    /** Grants or refuses this app an app op (usage access, writing settings). */
    static void allow(String op, boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        // Refusal uses MODE_ERRORED, and the mode is set for this app's own uid and package only.
        Shadows.shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(op,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Installs an app asking for the given permissions. */
    static PackageInfo installApp(String packageName, boolean system, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Only FLAG_SYSTEM is set or cleared; CpuTest relies on the system package being left out
        // of the cooler's list.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // FullScanTest installs one app requesting READ_SMS and expects exactly one advisor
        // problem from it.
        info.requestedPermissions = permissions;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    /** Takes the services started since the last call; true if the shield was among them. */
    static boolean shieldStarted() {
        boolean started = false;
        Intent intent;
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedService removes each intent as it returns it, so the queue is emptied and
        // a later call sees only services started after this one.
        while ((intent = app.getNextStartedService()) != null) {
            // The |= keeps the result true once any drained intent names MonitorShieldService.
            started |= new ComponentName(RuntimeEnvironment.getApplication(), MonitorShieldService.class)
                    .equals(intent.getComponent());
        }
        return started;
    }

    /** Draws the screen frame by frame for a second, as the device would, so animations end. */
    static void render(MainActivity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so the activity must already be laid out when
        // this is called.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms move the looper clock 960 ms, drawing after each step so animations
        // advance frame by frame.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen.draw(canvas);
        }
    }

    static NavController nav(MainActivity activity) {
        return host(activity).getNavController();
    }

    static int screen(MainActivity activity) {
        // Compared by callers against the R.id.navigation_* destination ids.
        return nav(activity).getCurrentDestination().getId();
    }

    static Fragment fragment(MainActivity activity) {
        // Can be null while a navigation transition is still in progress.
        return host(activity).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A view of the screen shown now. */
    @SuppressWarnings("unchecked")
    static <T extends View> T view(MainActivity activity, int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller;
        // requireView throws if the fragment has no view yet.
        return (T) fragment(activity).requireView().findViewById(id);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The dialog a screen shows over itself (tag "tag"), or null. */
    static Fragment dialog(MainActivity activity) {
        // Only dialogs added to the host's child manager under the tag "tag" are found.
        return host(activity).getChildFragmentManager().findFragmentByTag("tag");
    }

    /** Waits until the screen is shown and its view is up. */
    static void waitForScreen(MainActivity activity, int destination, long timeoutSeconds) {
        // Matching the fragment's class to the destination's class name stops an outgoing fragment
        // that is still primary from passing once the destination id has already changed;
        // isResumed makes sure its view is up before tests read it.
        waitUntil(() -> screen(activity) == destination && fragment(activity) != null
                && fragment(activity).getClass().getName().equals(
                        ((FragmentNavigator.Destination) nav(activity).getCurrentDestination()).getClassName())
                && fragment(activity).isResumed(), timeoutSeconds);
    }

    private static NavHostFragment host(MainActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }
}

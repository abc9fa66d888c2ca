/*
 * Tests of the battery saver. The first drives the energy screen: it reads the mode lifetimes the
 * EnergyManager hands to a listener, refuses and then grants write-settings access, applies the
 * ultra mode, leaves the app for 12 seconds and checks the result screen and the lowered
 * brightness. The second checks that monitoring stays off without usage access, that starting it
 * opens the usage-access settings, and that it turns on once access is granted.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import live.coolsystem.turbosystemcleaner.manager.EnergyManager;

@RunWith(RobolectricTestRunner.class)
public class EnergyTest {

    @Test
    public void batterySaverAsksForThePermissionAppliesTheModeAndShowsTheMinutesGained() {
        AppDriver.setBattery(50, 300);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Full brightness and a 10-minute screen timeout give the saving mode something to lower.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 255);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
        EnergyManager manager = ((App) RuntimeEnvironment.getApplication()).getEnergyManager();
        EnergyManager.EnergyLifetime[] lifetime = new EnergyManager.EnergyLifetime[1];
        int[] minutes = new int[1];
        // The arrays let the lambda keep the latest lifetime and minutes; before is whatever was
        // delivered at registration, or 0 if nothing was.
        manager.addListener("test", (l, m) -> {
            lifetime[0] = l;
            minutes[0] = m;
        });
        int before = minutes[0];

        ActivityController<MainActivity> controller = AppDriver.start(AppDriver.launcherIntent());
        MainActivity activity = controller.get();
        activity.findViewById(R.id.batteryButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_energy, 5);
        // Each mode shows whole hours by integer division, e.g. 150 minutes shows 2; the values
        // are awaited because the screen fills them after its scan.
        AppDriver.waitUntil(() -> String.valueOf(lifetime[0].ultraMinutes() / 60)
                .equals(AppDriver.text(activity, R.id.ultraTime)), 5);
        assertEquals(String.valueOf(lifetime[0].normalMinutes() / 60), AppDriver.text(activity, R.id.normalTime));
        assertEquals(String.valueOf(lifetime[0].extremeMinutes() / 60), AppDriver.text(activity, R.id.extremeTime));
        // hoursText rounds instead, so 150 minutes gives round(2.5) = 3.
        assertEquals(String.valueOf(Math.round(before / 60f)), AppDriver.text(activity, R.id.hoursText));

        AppDriver.allow(AppOpsManager.OPSTR_WRITE_SETTINGS, false);
        AppDriver.view(activity, R.id.ultraEnergy).performClick();
        // Without the permission the click only opens the system settings screen, and the app
        // stays on the energy screen.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(R.id.navigation_energy, AppDriver.screen(activity));

        AppDriver.allow(AppOpsManager.OPSTR_WRITE_SETTINGS, true);
        // Pausing and resuming is what returning from the settings screen looks like; with access
        // now granted the mode is applied and the action screen shows.
        controller.pause().resume();
        AppDriver.waitForScreen(activity, R.id.navigation_action, 5);
        controller.pause().stop();
        // Stopping for 12 s of wall time while the looper keeps running stands for leaving the app
        // during the action.
        long away = System.currentTimeMillis() + 12000;
        AppDriver.waitUntil(() -> System.currentTimeMillis() > away, 15);
        controller.start().resume();
        AppDriver.waitForScreen(activity, R.id.navigation_result, 30);
        // Brightness was set to 255 and reads 100 after the ultra mode.
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
        // The result shows the gain: the minutes reported last minus those held before.
        assertEquals(String.valueOf(minutes[0] - before), AppDriver.text(activity, R.id.resultSizeText));
        assertEquals(activity.getString(R.string.process_increase_string), AppDriver.text(activity, R.id.resultInfoText));
    }

    @Test
    public void monitoringWaitsForUsageAccessAndAsksForIt() {
        AppDriver.allow(AppOpsManager.OPSTR_GET_USAGE_STATS, false);
        EnergyManager manager = new EnergyManager(RuntimeEnvironment.getApplication());
        assertFalse(manager.isScanning());
        MainActivity activity = AppDriver.launch();
        manager.startScan(activity);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        AppDriver.allow(AppOpsManager.OPSTR_GET_USAGE_STATS, true);
        // No call follows the grant; the manager begins scanning on its own once the op is
        // allowed.
        assertTrue(manager.isScanning());
    }
}

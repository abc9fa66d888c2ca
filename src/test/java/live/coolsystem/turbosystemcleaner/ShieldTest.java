/*
 * Tests the monitoring service's foreground notification, its scan of newly added packages and its
 * start at boot. The first test sets low memory, a low battery and a 2 MB cache file, then starts
 * MonitorShieldService. It inflates the notification's RemoteViews to read which drawable each
 * status icon was made from. After the clean manager runs, the trash icon must switch to its off
 * variant, and the boost button must open MainActivity on the RAM screen. The other tests send a
 * package-added broadcast or call the boot receiver directly.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.MonitorShieldService;
import live.coolsystem.turbosystemcleaner.alarms.BootCompletedReceiver;
import live.coolsystem.turbosystemcleaner.manager.CleanManager;

@RunWith(RobolectricTestRunner.class)
public class ShieldTest {

    /**
     * Returns the resource id that the icon's drawable was created from, so the tests compare
     * R.drawable ids rather than pixels.
     */
    private static int icon(View notification, int id) {
        return shadowOf(((ImageView) notification.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the notification posted under id 1532 and applies its content RemoteViews to a fresh
     * FrameLayout. Each call inflates anew, so it reflects the notification last posted under that
     * id.
     */
    private static View shownNotification() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1532).contentView.apply(app, new FrameLayout(app));
    }

    @Test
    public void shieldNotificationFollowsTheManagersAndItsButtonsOpenTheApp() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // These readings are set before the service starts, so its first notification already
        // reflects them.
        AppDriver.setMemory(4096, 512);
        AppDriver.setBattery(5, 300);
        // A 2 MB file in the cache directory gives the cleaner something to find; the trash icon
        // is expected to stay on until cleaning runs.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk.bin"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        MonitorShieldService service = Robolectric.buildService(MonitorShieldService.class).create()
                .startCommand(0, 1).get();
        assertEquals(1532, shadowOf(service).getLastForegroundNotificationId());
        View shown = shownNotification();
        assertEquals(R.drawable.ic_cpu, icon(shown, R.id.boostNotificationImage));
        assertEquals(R.drawable.ic_battery, icon(shown, R.id.batteryNotificationImage));
        assertEquals(R.drawable.ic_thermometer_off, icon(shown, R.id.cpuNotificationImage));
        assertEquals(R.drawable.ic_trash, icon(shown, R.id.cleanNotificationImage));
        assertEquals(R.drawable.ic_shield, icon(shown, R.id.advisorNotificationImage));
        assertTrue(FirebaseAnalytics.getInstance(app).getLoggedEvents().stream()
                .anyMatch(event -> event.name.equals("widget_shown")));

        ((App) app).getCleanManager().startCleaning(new CleanManager.ProgressListener() {
            @Override
            public void onProcessCleaned(int index, String name) {
            }

            @Override
            public void onCleaningFinished() {
            }
        });
        // The check runs right after startCleaning returns, without idling the looper, so the
        // notification must already have been updated by then; the listener ignores progress.
        assertEquals(R.drawable.ic_trash_off, icon(shownNotification(), R.id.cleanNotificationImage));

        // The started intent is read back from the application shadow. Launching MainActivity with
        // it must land on the RAM screen.
        shownNotification().findViewById(R.id.boostLinear).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("boost1", opened.getAction());
        assertTrue(opened.getBooleanExtra("fromWidget", false));
        assertEquals(R.id.navigation_ram, AppDriver.screen(AppDriver.launch(opened)));
    }

    @Test
    public void shieldScansANewlyInstalledApp() {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MonitorShieldService.class).create().startCommand(0, 1);
        // The package is registered before the broadcast, so the scan can find it together with
        // its requested location permission.
        AppDriver.installApp("com.example.spy", false, "android.permission.ACCESS_FINE_LOCATION");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.spy")));
        // The check is polled because the scan may finish later. contains uses equals, so an
        // AppProblem built from just the package name must match the stored one.
        AppDriver.waitUntil(() -> ((App) app).getDatabase().getItems().contains(new AppProblem("com.example.spy")), 5);
    }

    @Test
    public void bootStartsTheShieldUnlessItWasClosed() {
        Context app = RuntimeEnvironment.getApplication();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(AppDriver.shieldStarted());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With this preference flag set, a second boot leaves the service unstarted while an
        // activity is still started.
        app.getSharedPreferences("NOTIFY", Context.MODE_PRIVATE).edit().putBoolean("notify_101", true).commit();
        new BootCompletedReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(!AppDriver.shieldStarted());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

/*
 * Tests of the full scan. runFullScan sets memory, starts the scan from the main screen and waits
 * until its button reappears, which marks the end, then checks that need_checked was reset to 0
 * and that TwelveAlarm was scheduled. The free run shows the advisor part as unchecked and offers
 * a WatchFragment dialog; the premium run, set up through c_2.setTestPurchases, counts advisor
 * problems from installed apps. A third test recreates the activity mid-scan and checks that no
 * thread crashes after the old run's time is up.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.android.billingclient.api.c_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import live.coolsystem.turbosystemcleaner.alarms.TwelveAlarm;
import live.coolsystem.turbosystemcleaner.fragments.WatchFragment;

@RunWith(RobolectricTestRunner.class)
public class FullScanTest {

    @After
    public void tearDown() {
        // Test purchases are held statically, so they are cleared after every test to keep one
        // test's premium state out of the next.
        c_2.setTestPurchases(null);
    }

    private static MainActivity runFullScan() {
        // 1024 free of 4096 MB is 75 % in use, which the free run reports as all right.
        AppDriver.setMemory(4096, 1024);
        MainActivity activity = AppDriver.launch();
        activity.findViewById(R.id.fullScanButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_full_scan, 5);
        // The button is hidden while the scan runs; all parts get up to 45 s to finish.
        AppDriver.waitUntil(() -> AppDriver.view(activity, R.id.fullScanButton).getVisibility() == View.VISIBLE, 45);
        // The read defaults to 2, so getting 0 proves the scan wrote it.
        assertEquals(0, RuntimeEnvironment.getApplication()
                .getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE).getInt("need_checked", 2));
        assertTrue(AppDriver.alarmScheduled(TwelveAlarm.class));
        return activity;
    }

    @Test
    public void freeFullScanChecksEachPartAndEndsOnTheResult() {
        MainActivity activity = runFullScan();
        assertEquals(activity.getString(R.string.text_all_right), AppDriver.text(activity, R.id.fullScanRamProcess));
        assertEquals(activity.getString(R.string.text_no_check), AppDriver.text(activity, R.id.fullScanAdvisorProcess));

        AppDriver.view(activity, R.id.scanFullAdvisor).performClick();
        // In the free run the advisor part opens a dialog rather than a screen; it is dismissed
        // before going on.
        AppDriver.waitUntil(() -> AppDriver.dialog(activity) instanceof WatchFragment, 5);
        ((WatchFragment) AppDriver.dialog(activity)).dismiss();

        AppDriver.view(activity, R.id.fullScanButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_result, 5);
        assertEquals(activity.getString(R.string.full_scan_completed), AppDriver.text(activity, R.id.resultSizeText));
    }

    @Test
    public void premiumFullScanCountsTheAdvisorProblemsAndOpensThem() {
        // One purchase of "sku_test_year" makes this run premium.
        c_2.setTestPurchases(java.util.Collections.singletonList(
                new com.android.billingclient.api.h_2("sku_test_year", "token", 1, true)));
        // A non-system app requesting READ_SMS is the one advisor problem expected.
        AppDriver.installApp("com.example.sms", false, "android.permission.READ_SMS");
        MainActivity activity = runFullScan();
        assertEquals(activity.getString(R.string.advisor_problem, 1), AppDriver.text(activity, R.id.fullScanAdvisorProcess));

        AppDriver.view(activity, R.id.scanFullAdvisor).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);
        assertEquals(activity.getString(R.string.andvisor_problem_found, 1), AppDriver.text(activity, R.id.advisorProblemFound));
        // Back from the advisor results returns to the main screen, not to the full scan.
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
    }

    @Test
    public void aRunCutShortByARestartLeavesNoWorkBehind() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
        // The default handler is swapped to collect exceptions from any thread, including work
        // left by the destroyed activity, and the old one is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<MainActivity> controller = AppDriver.start(AppDriver.launcherIntent());
            controller.get().findViewById(R.id.fullScanButton).performClick();
            AppDriver.waitForScreen(controller.get(), R.id.navigation_full_scan, 5);
            // 31 s from the first run's start bounds when its leftover steps could still fire; the
            // wait below runs past it before checking for crashes.
            long oldRunOver = System.currentTimeMillis() + 31000;
            // recreate destroys the activity and builds a new one, and the full scan screen must
            // come back and run to its end.
            MainActivity activity = controller.recreate().get();
            AppDriver.waitForScreen(activity, R.id.navigation_full_scan, 5);
            AppDriver.waitUntil(() -> AppDriver.view(activity, R.id.fullScanButton).getVisibility() == View.VISIBLE
                    && System.currentTimeMillis() > oldRunOver, 45);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}

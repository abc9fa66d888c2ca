/*
 * Robolectric tests that drive the privacy advisor through MainActivity with AppDriver. They cover
 * opening the scan, reading the result count, listing problems, trusting and untrusting apps, and
 * dropping problems for apps that were uninstalled or settings that are off. Most tests pass a
 * purchase list to c_2.setTestPurchases before launch; the test without one is first shown the
 * WatchFragment dialog. Installed apps, the UserWhitelist, Settings values and the MenaceStore are
 * set up before launch. Several checks build a new UserWhitelist or MenaceStore to see what a
 * restart would load.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

import live.coolsystem.turbosystemcleaner.advisor.AppProblem;
import live.coolsystem.turbosystemcleaner.advisor.MenaceStore;
import live.coolsystem.turbosystemcleaner.advisor.ProblemFactory;
import live.coolsystem.turbosystemcleaner.advisor.ProblemHolder;
import live.coolsystem.turbosystemcleaner.advisor.UnknownAppProblem;
import live.coolsystem.turbosystemcleaner.advisor.UsbProblem;
import live.coolsystem.turbosystemcleaner.advisor.UserWhitelist;
import live.coolsystem.turbosystemcleaner.alarms.TwentyAlarm;
import live.coolsystem.turbosystemcleaner.fragments.WatchFragment;

@RunWith(RobolectricTestRunner.class)
public class AdvisorTest {

    /**
     * Puts null back after every test, so a purchase list set by one test does not carry into the
     * next, whatever order the tests run in.
     */
    @After
    public void tearDown() {
        c_2.setTestPurchases(null);
    }

    /**
     * Both screens use the id advisorButton: the first click, on the main screen, opens the
     * privacy advisor, and the second click, there, starts the scan.
     */
    private static void openAdvisorButton(MainActivity activity) {
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
        activity.findViewById(R.id.advisorButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_privacy_advisor, 5);
        AppDriver.view(activity, R.id.advisorButton).performClick();
    }

    /**
     * Without a purchase the advisor shows WatchFragment. Its premium button leads to the premium
     * screen; after going back, its video button leads on to the result screen, with a longer wait
     * allowed for the scan.
     */
    @Test
    public void freeUserGetsTheScanForARewardedVideoOrGoesPremium() {
        MainActivity activity = AppDriver.launch();
        openAdvisorButton(activity);
        AppDriver.waitUntil(() -> AppDriver.dialog(activity) instanceof WatchFragment, 5);
        AppDriver.dialog(activity).requireView().findViewById(R.id.getPremiumButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_premium, 5);

        activity.onBackPressed();
        openAdvisorButton(activity);
        AppDriver.waitUntil(() -> AppDriver.dialog(activity) instanceof WatchFragment, 5);
        AppDriver.dialog(activity).requireView().findViewById(R.id.getVideoButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_result, 20);
    }

    /**
     * Three apps are installed: sms asks for READ_SMS and CAMERA, calc only INTERNET, which is not
     * in AppScanner's RULES, and recorder is whitelisted before launch. With ADB_ENABLED set, the
     * expected problems are the sms app and USB debugging, two in all.
     */
    @Test
    public void scanListsTheRiskyAppsAndUsbDebuggingAndTrustMovesAnAppToTheIgnoredList() {
        Context app = RuntimeEnvironment.getApplication();
        c_2.setTestPurchases(Collections.singletonList(new h_2("sku_test_month", "token", 1, true)));
        AppDriver.installApp("com.example.sms", false, "android.permission.READ_SMS", "android.permission.CAMERA");
        AppDriver.installApp("com.example.calc", false, "android.permission.INTERNET");
        AppDriver.installApp("com.example.recorder", false, "android.permission.RECORD_AUDIO");
        UserWhitelist trusted = new UserWhitelist(app);
        trusted.add(new AppProblem("com.example.recorder"));
        trusted.save();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);

        MainActivity activity = AppDriver.launch();
        openAdvisorButton(activity);
        AppDriver.waitForScreen(activity, R.id.navigation_result, 20);
        assertEquals(activity.getString(R.string.advisor_problem, 2), AppDriver.text(activity, R.id.advisorProblemText));
        // The scan is expected to leave LastDateChecked at 1 and to schedule TwentyAlarm.
        assertEquals(1, app.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE).getInt("LastDateChecked", 0));
        assertTrue(AppDriver.alarmScheduled(TwentyAlarm.class));

        AppDriver.view(activity, R.id.resolveButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);
        assertTrue(activity.getTrustOpenView().isShown());
        ListView results = AppDriver.view(activity, R.id.advisorRecycler);
        // The expected rows are the sms app problem first, then the USB system problem.
        AppDriver.waitUntil(() -> results.getChildCount() == 2, 5);
        assertEquals("com.example.sms", ((ProblemHolder) results.getAdapter().getItem(0)).getAppProblem().getLabel());
        assertTrue(((ProblemHolder) results.getAdapter().getItem(1))
                .getSystemProblem() instanceof UsbProblem);

        results.getChildAt(0).findViewById(R.id.itemParent).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_info_app, 5);
        ListView warnings = AppDriver.view(activity, R.id.infoAppRecycler);
        assertEquals(3, warnings.getAdapter().getCount());
        AppDriver.view(activity, R.id.infoAppTrust).performClick();
        // Trusting and confirming removes the sms problem from the advisor result and adds it to
        // the whitelist, which then holds two entries.
        clickYes();
        assertFalse(activity.getAdvisorResult().getItems().contains(new AppProblem("com.example.sms")));

        activity.getTrustOpenView().performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_ignored, 5);
        assertEquals(activity.getString(R.string.ignored_counter, 2), AppDriver.text(activity, R.id.advisorProblemFound));
        assertEquals(2, new UserWhitelist(app).size());

        ListView ignored = AppDriver.view(activity, R.id.advisorRecycler);
        AppDriver.waitUntil(() -> ignored.getChildCount() == 2, 5);
        // The ignored list's row order is not fixed, so the sms row is found by its label.
        for (int i = 0; i < ignored.getCount(); i++) {
            if (((AppProblem) ignored.getAdapter().getItem(i)).getLabel().equals("com.example.sms")) {
                ignored.getChildAt(i).findViewById(R.id.itemParentTrust).performClick();
            }
        }
        clickYes();
        // Untrusting sms brings the counter down to 1; backing out to the main screen then hides
        // the trust view.
        assertEquals(activity.getString(R.string.ignored_counter, 1), AppDriver.text(activity, R.id.advisorProblemFound));
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_info_app, 5);
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
        assertFalse(activity.getTrustOpenView().isShown());

        // what a restart loads back
        assertEquals(Collections.singleton(new AppProblem("com.example.recorder")), new UserWhitelist(app).getItems());
        // Building a new MenaceStore reads the saved one: it holds two problems, and the sms app
        // is among them again after being untrusted.
        MenaceStore store = new MenaceStore(app);
        assertEquals(2, store.size());
        assertTrue(store.getItems().contains(new AppProblem("com.example.sms")));
    }

    /**
     * With no risky app installed and no system setting on, the result screen shows no_problems.
     */
    @Test
    public void scanOnACleanPhoneEndsOnNoProblemsFound() {
        c_2.setTestPurchases(Collections.singletonList(new h_2("sku_test_month", "token", 1, true)));
        MainActivity activity = AppDriver.launch();
        openAdvisorButton(activity);
        AppDriver.waitForScreen(activity, R.id.navigation_result, 20);
        assertEquals(activity.getString(R.string.no_problems), AppDriver.text(activity, R.id.advisorProblemText));
    }

    /**
     * Before launch, the store is seeded with a problem for a package that is not installed and a
     * USB problem, while ADB is not enabled. After the scan, only the sms problem remains in the
     * saved store.
     */
    @Test
    public void resultsDropWhatNoLongerAppliesAndAnUninstalledAppLeavesThem() {
        Context app = RuntimeEnvironment.getApplication();
        c_2.setTestPurchases(Collections.singletonList(new h_2("sku_test_month", "token", 1, true)));
        AppDriver.installApp("com.example.sms", false, "android.permission.READ_SMS");
        MenaceStore store = ((App) app).getDatabase();
        store.add(new AppProblem("com.example.removed"));
        store.add(new ProblemFactory().create("usb"));

        // The controller is kept so the activity can be paused and resumed after the package is
        // deleted.
        ActivityController<MainActivity> controller = AppDriver.start(AppDriver.launcherIntent());
        MainActivity activity = controller.get();
        openAdvisorButton(activity);
        AppDriver.waitForScreen(activity, R.id.navigation_result, 20);
        AppDriver.view(activity, R.id.resolveButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);
        assertEquals(Collections.singleton(new AppProblem("com.example.sms")), new MenaceStore(app).getItems());

        // A trip to the ignored screen and back must still show the single sms row.
        activity.getTrustOpenView().performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_ignored, 5);
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);

        ListView results = AppDriver.view(activity, R.id.advisorRecycler);
        AppDriver.waitUntil(() -> results.getChildCount() == 1, 5);
        results.getChildAt(0).findViewById(R.id.iconAntivirusApp).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_info_app, 5);
        AppDriver.view(activity, R.id.infoAppUninstall).performClick();
        // The uninstall button only fires an ACTION_DELETE intent for the package. The test
        // deletes the package itself through the shadow package manager, and after resuming, the
        // saved store is empty.
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.sms", uninstall.getDataString());
        shadowOf(app.getPackageManager()).deletePackage("com.example.sms");
        controller.pause().resume();
        assertTrue(new MenaceStore(app).getItems().isEmpty());
    }

    /**
     * Setting INSTALL_NON_MARKET_APPS to 1 adds an UnknownAppProblem as the second row, whose info
     * screen shows unknownApp_title as its name.
     */
    @Test
    public void unknownSourcesShowsItsOwnTitleAndAnAppUninstalledElsewhereLeavesTheResults() {
        Context app = RuntimeEnvironment.getApplication();
        c_2.setTestPurchases(Collections.singletonList(new h_2("sku_test_month", "token", 1, true)));
        AppDriver.installApp("com.example.sms", false, "android.permission.READ_SMS");
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 1);

        ActivityController<MainActivity> controller = AppDriver.start(AppDriver.launcherIntent());
        MainActivity activity = controller.get();
        openAdvisorButton(activity);
        AppDriver.waitForScreen(activity, R.id.navigation_result, 20);
        AppDriver.view(activity, R.id.resolveButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);
        ListView results = AppDriver.view(activity, R.id.advisorRecycler);
        AppDriver.waitUntil(() -> results.getChildCount() == 2, 5);
        assertTrue(((ProblemHolder) results.getAdapter().getItem(1)).getSystemProblem() instanceof UnknownAppProblem);
        results.getChildAt(1).findViewById(R.id.itemParent).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_info_app, 5);
        assertEquals(activity.getString(R.string.unknownApp_title), AppDriver.text(activity, R.id.infoAppName));
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_advisor_results, 5);

        ListView again = AppDriver.view(activity, R.id.advisorRecycler);
        AppDriver.waitUntil(() -> again.getChildCount() == 2, 5);
        again.getChildAt(0).findViewById(R.id.itemParent).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_info_app, 5);
        // The sms package is deleted while its info screen is open, not through the uninstall
        // button; after pause and resume its problem is gone from the saved store.
        shadowOf(app.getPackageManager()).deletePackage("com.example.sms");
        controller.pause().resume();
        assertFalse(new MenaceStore(app).getItems().contains(new AppProblem("com.example.sms")));
    }

    /**
     * Waits for the latest AlertDialog to show, presses its positive button and waits until it
     * closes, so the next assertion sees the confirmed change.
     */
    private static void clickYes() {
        AppDriver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> !dialog.isShowing(), 5);
    }
}

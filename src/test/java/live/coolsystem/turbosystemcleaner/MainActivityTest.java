/*
 * Tests of MainActivity's own behaviour: the splash and the main screen it gives way to, the
 * advisable text driven by need_checked, the tiles and notification actions that open each screen,
 * the close action that stops the shield service, the back arrow and drawer, and the switch that
 * turns back off. Memory is set before every test so screens that read it get 4096 MB with 1024
 * free. Navigation is asynchronous, so each step waits for its destination with
 * AppDriver.waitForScreen before acting again.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import android.app.ActivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.advisor.MonitorShieldService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppDriver.setMemory(4096, 1024);
    }

    @Test
    public void startShowsTheSplashThenTheMainScreen() {
        // Built without AppDriver.launch so the splash can be checked before the looper runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, AppDriver.launcherIntent())
                .setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashGroup).getVisibility());
        assertEquals(View.GONE, activity.getToolbar().getVisibility());
        assertFalse(activity.isSplashDone());

        // Two seconds of looper time end the splash.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.splashGroup).getVisibility());
        assertEquals(View.VISIBLE, activity.getToolbar().getVisibility());
        assertEquals(R.id.navigation_main, AppDriver.screen(activity));
        TextView advisable = activity.findViewById(R.id.advisableText);
        // With no need_checked value saved, the text asks for a check in the critical color.
        assertEquals(activity.getString(R.string.advisable_need_check), advisable.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.color_critical), advisable.getCurrentTextColor());
    }

    @Test
    public void advisableTextFollowsTheLastFullScan() {
        // need_checked 0, as a finished full scan leaves it, shows the checked text in the
        // all-right color.
        RuntimeEnvironment.getApplication().getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE)
                .edit().putInt("need_checked", 0).commit();
        MainActivity activity = AppDriver.launch();
        TextView advisable = activity.findViewById(R.id.advisableText);
        assertEquals(activity.getString(R.string.advisable_checked), advisable.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.color_all_right), advisable.getCurrentTextColor());
    }

    @Test
    public void everyTileOpensItsScreen() {
        MainActivity activity = AppDriver.launch();
        // Pairs of tile id and expected destination; on the main screen cleanButton opens the RAM
        // screen, while trashButton opens the clean screen.
        int[][] tiles = {{R.id.trashButton, R.id.navigation_clean}, {R.id.cleanButton, R.id.navigation_ram},
                {R.id.coolButton, R.id.navigation_cpu}, {R.id.batteryButton, R.id.navigation_energy},
                {R.id.advisorButton, R.id.navigation_privacy_advisor}};
        for (int[] tile : tiles) {
            // Back from the previous tile is asynchronous, so the main screen is awaited before
            // the next click.
            AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
            activity.findViewById(tile[0]).performClick();
            AppDriver.waitForScreen(activity, tile[1], 5);
            activity.onBackPressed();
        }
    }

    @Test
    public void notificationButtonsOpenTheirScreens() {
        String[] actions = {"boost1", "battery1", "cpu1", "clean1", "advisor1"};
        // Screens are paired with actions by index, and each intent carries the fromWidget extra.
        int[] screens = {R.id.navigation_ram, R.id.navigation_energy, R.id.navigation_cpu,
                R.id.navigation_clean, R.id.navigation_privacy_advisor};
        for (int i = 0; i < actions.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .setAction(actions[i]).putExtra("fromWidget", true);
            assertEquals(screens[i], AppDriver.screen(AppDriver.launch(intent)));
        }
    }

    @Test
    public void closeButtonStopsTheShieldAndKeepsItOff() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppDriver.launch();
        // shieldStarted drains the started-services queue, consuming the start from this first
        // launch.
        assertTrue(AppDriver.shieldStarted());

        // The close action stops MonitorShieldService and records notify_101 = true in the NOTIFY
        // preferences.
        AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("close"));
        assertEquals(MonitorShieldService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("NOTIFY", Context.MODE_PRIVATE)
                .getBoolean("notify_101", false));
        assertFalse(AppDriver.shieldStarted());
        // A later plain launch does not start the shield again while that flag is set.
        AppDriver.launch();
        assertFalse(AppDriver.shieldStarted());
    }

    @Test
    public void backArrowOpensTheDrawerOnTheMainScreenAndGoesBackElsewhere() {
        MainActivity activity = AppDriver.launch();
        activity.findViewById(R.id.appBackArrow).performClick();
        // Drawing frames lets the drawer's open animation finish before isDrawerVisible is
        // checked.
        AppDriver.render(activity);
        assertTrue(activity.getDrawerLayout().isDrawerVisible(GravityCompat.START));

        ListView drawerList = activity.findViewById(R.id.drawerList);
        // Position 1 of the drawer list opens the RAM screen and closes the drawer.
        shadowOf(drawerList).performItemClick(1);
        AppDriver.waitForScreen(activity, R.id.navigation_ram, 5);
        AppDriver.render(activity);
        assertFalse(activity.getDrawerLayout().isDrawerVisible(GravityCompat.START));

        // Off the main screen the same arrow goes back instead of opening the drawer.
        activity.findViewById(R.id.appBackArrow).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
    }

    @Test
    public void backDoesNothingWhileDisabled() {
        MainActivity activity = AppDriver.launch();
        activity.findViewById(R.id.cleanButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_ram, 5);
        activity.setBackPressEnabled(false);
        // With back disabled, a press followed by an idle looper leaves the RAM screen in place.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_ram, AppDriver.screen(activity));
        activity.setBackPressEnabled(true);
        // Once re-enabled, back returns to the main screen as usual.
        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
    }
}

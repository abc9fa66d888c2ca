/*
 * Checks the RAM boost from the main screen to the result screen and back, with 4096 MB total and
 * 1024 MB free and one installed app. A shadow of ActivityManager adds 512 MB of free memory each
 * time background processes are killed. The result screen can therefore report a freed amount, and
 * a second visit shows the new figures. The test also checks that pausing and resuming the
 * activity leaves the shown native ad alive.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ActivityManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RamTest.FreeingActivityManager.class)
public class RamTest {

    /** The device: stopping an app's background processes frees 512 MB. */
    @Implements(ActivityManager.class)
    public static class FreeingActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            // Keeps the shadow's own bookkeeping, then reads the current memory info and stores it
            // back with 512 MB more available, so each kill frees a fixed amount.
            super.killBackgroundProcesses(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            getMemoryInfo(info);
            info.availMem += 512L * 1024 * 1024;
            setMemoryInfo(info);
        }
    }

    @Test
    public void ramBoostShowsTheMemoryFreesItAndShowsWhatWasFreed() {
        AppDriver.setMemory(4096, 1024);
        AppDriver.installApp("com.example.game", false);
        ActivityController<MainActivity> controller = AppDriver.start(AppDriver.launcherIntent());
        MainActivity activity = controller.get();
        activity.findViewById(R.id.cleanButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_ram, 5);
        // Used share: (4096 - 1024) / 4096 = 75 percent, and ramText shows the 3072 MB in use.
        assertEquals("75", AppDriver.text(activity, R.id.usedRamText));
        assertEquals("4096", AppDriver.text(activity, R.id.totalRamText));
        assertEquals("3072", AppDriver.text(activity, R.id.ramText));

        AppDriver.view(activity, R.id.ramButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_result, 30);
        assertEquals(activity.getString(R.string.result_ram), AppDriver.text(activity, R.id.resultInfoText));
        assertEquals("512", AppDriver.text(activity, R.id.resultSizeText));
        UnifiedNativeAdView ad = (UnifiedNativeAdView) ((ViewGroup) AppDriver.view(activity, R.id.nativeContainer)).getChildAt(0);
        // Pausing and resuming must not destroy the native ad already attached to the result
        // screen.
        controller.pause().resume();
        assertFalse(ad.getNativeAd().isDestroyed());

        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
        activity.findViewById(R.id.cleanButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_ram, 5);
        // Free memory is now 1024 + 512 = 1536 MB, so the amount in use drops to 4096 - 1536 =
        // 2560.
        assertEquals("2560", AppDriver.text(activity, R.id.ramText));
    }
}

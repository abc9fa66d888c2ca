/*
 * End-to-end test of the CPU cooler: with the battery reporting 45.0 degrees and two apps
 * installed, it opens the cooler screen, checks the temperature, warning and app list, starts
 * cooling, then checks the result screen and which package was stopped. A second visit checks that
 * the warning and button are gone while the cooling lasts.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CpuTest {

    @Test
    public void cpuCoolerShowsTheHeatCoolsTheAppsAndShowsTheResult() {
        // 450 tenths of a degree, shown as "45.0°" and treated as overheated.
        AppDriver.setBattery(50, 450);
        AppDriver.installApp("com.example.game", false);
        // The system app is installed alongside the ordinary one; a list count of 1 shows it is
        // left out.
        AppDriver.installApp("com.android.phone", true);
        MainActivity activity = AppDriver.launch();
        activity.findViewById(R.id.coolButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_cpu, 5);
        assertEquals("45.0\u00B0", AppDriver.text(activity, R.id.tempCpuText));
        assertEquals(activity.getString(R.string.overheated_temp_string), AppDriver.text(activity, R.id.heatingCpu));
        assertEquals(View.VISIBLE, AppDriver.view(activity, R.id.cpuButton).getVisibility());
        RecyclerView list = AppDriver.view(activity, R.id.cpuRecycler);
        assertEquals(1, list.getAdapter().getItemCount());

        AppDriver.view(activity, R.id.cpuButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_result, 40);
        assertEquals(activity.getString(R.string.result_cpu), AppDriver.text(activity, R.id.resultInfoText));
        assertEquals(View.VISIBLE, AppDriver.view(activity, R.id.resultCpuText).getVisibility());
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the last package passed to killBackgroundProcesses, here the one
        // non-system app.
        assertEquals("com.example.game", shadowOf(manager).getBackgroundPackage());

        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
        activity.findViewById(R.id.coolButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_cpu, 5);
        // The battery still reads 45.0, yet the second visit reports a normal temperature and
        // hides the button.
        assertEquals(activity.getString(R.string.normal_temp_string), AppDriver.text(activity, R.id.heatingCpu));
        assertEquals(View.INVISIBLE, AppDriver.view(activity, R.id.cpuButton).getVisibility());
    }
}

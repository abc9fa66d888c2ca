/*
 * Exercises each alarm receiver directly by calling onReceive with an empty intent, then checks
 * its visible effect: a notification posted or withheld, a preference written, or a follow-up
 * alarm set with the AlarmManager. All tests share one Robolectric application, and its
 * notification manager is read through the shadow by notification id. Receivers that depend on
 * device state get that state from AppDriver first, which sets the memory info or a sticky battery
 * broadcast before the receiver runs.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import live.coolsystem.turbosystemcleaner.alarms.AdvisorAlarm;
import live.coolsystem.turbosystemcleaner.alarms.AlarmReceiver;
import live.coolsystem.turbosystemcleaner.alarms.CleanAlarm;
import live.coolsystem.turbosystemcleaner.alarms.CpuAlarm;
import live.coolsystem.turbosystemcleaner.alarms.RamAlarm;
import live.coolsystem.turbosystemcleaner.alarms.TwelveAlarm;
import live.coolsystem.turbosystemcleaner.alarms.TwentyAlarm;
import live.coolsystem.turbosystemcleaner.manager.CpuManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Fetched once per test instance; its shadow holds the notifications posted under the ids 101,
     * 201 and 202 that the tests look up.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void theStartSetsTheReminderAndTheAdvisorAlarms() {
        AppDriver.launch();
        assertTrue(AppDriver.alarmScheduled(AlarmReceiver.class));
        assertTrue(AppDriver.alarmScheduled(AdvisorAlarm.class));
    }

    @Test
    public void reminderPostsASystemErrorNotification() {
        new AlarmReceiver().onReceive(app, new Intent());
        assertNotNull(shadowOf(notifications).getNotification(101).contentView);
        assertTrue(FirebaseAnalytics.getInstance(app).getLoggedEvents().stream()
                .anyMatch(event -> event.name.equals("sent_notification")));
    }

    @Test
    public void advisorAlarmAsksForANewCheck() {
        // The key is seeded with 1 and the read below also defaults to 1, so reading 0 proves the
        // receiver wrote the reset rather than the key being absent.
        app.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE).edit().putInt("LastDateChecked", 1).commit();
        new AdvisorAlarm().onReceive(app, new Intent());
        assertEquals(0, app.getSharedPreferences("LastDatePrefs", Context.MODE_PRIVATE).getInt("LastDateChecked", 1));
    }

    @Test
    public void twelveThenTwentyHoursAfterAFullScanTheMainScreenAsksForAnother() {
        // need_checked climbs from its default 0 to 1 after TwelveAlarm, which must also set
        // TwentyAlarm; TwentyAlarm then raises it to 2.
        new TwelveAlarm().onReceive(app, new Intent());
        assertEquals(1, app.getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE).getInt("need_checked", 0));
        assertTrue(AppDriver.alarmScheduled(TwentyAlarm.class));
        new TwentyAlarm().onReceive(app, new Intent());
        assertEquals(2, app.getSharedPreferences("need_prefs_checked", Context.MODE_PRIVATE).getInt("need_checked", 0));
    }

    @Test
    public void cleanAlarmNotifiesOfJunkAgainAfterACleaning() throws IOException {
        ((App) app).getCleanManager().setCleaned(true);
        // With the cleaned flag set and nothing written to the cache yet, no junk notification (id
        // 202) is posted.
        new CleanAlarm().onReceive(app, new Intent());
        assertNull(shadowOf(notifications).getNotification(202));

        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk.bin"))) {
            // 3 * 1024 * 1024 zero bytes is exactly 3 MB, which the notification text then reports
            // as 3.
            out.write(new byte[3 * 1024 * 1024]);
        }
        new CleanAlarm().onReceive(app, new Intent());
        assertEquals(app.getString(R.string.notify_junk_found, 3), shadowOf(shadowOf(notifications)
                .getNotification(202)).getContentText().toString());
    }

    @Test
    public void cpuAlarmEndsTheCooling() {
        AppDriver.setBattery(50, 450);
        CpuManager cpu = ((App) app).getCpuManager();
        boolean[] overheated = new boolean[1];
        // The listener is registered under the key "test" and copies its second argument into a
        // one-element array so the lambda can write it.
        cpu.addListener("test", (temp, hot) -> overheated[0] = hot);
        // With the battery at 450 tenths (45.0 degrees), coolDown still reports not overheated;
        // the CpuAlarm it schedules ends the cooling, so the same reading is reported as hot
        // again.
        cpu.coolDown();
        assertFalse(overheated[0]);
        assertTrue(AppDriver.alarmScheduled(CpuAlarm.class));
        new CpuAlarm().onReceive(app, new Intent());
        assertTrue(overheated[0]);
    }

    @Test
    public void ramAlarmNotifiesOnlyWhileMemoryIsHigh() {
        // 2048 free of 4096 MB is 50 % in use, and no RAM notification (id 201) follows.
        AppDriver.setMemory(4096, 2048);
        new RamAlarm().onReceive(app, new Intent());
        assertNull(shadowOf(notifications).getNotification(201));
        // 512 free of 4096 MB leaves 3584 MB in use, 87.5 %; the expected text carries 87, so the
        // fraction is dropped rather than rounded.
        AppDriver.setMemory(4096, 512);
        new RamAlarm().onReceive(app, new Intent());
        assertEquals(app.getString(R.string.notify_ram_high, 87), shadowOf(shadowOf(notifications)
                .getNotification(201)).getContentText().toString());
    }
}

/*
 * End-to-end test of the junk cleaner: it plants sized files in the app cache and on external
 * storage, walks the app from the main screen through the clean, action and result screens, and
 * checks which files went and which stayed. The sizes give each category a distinct whole number
 * of MB and a total that is easy to check (3 + 2 + 1 + 1 = 7), while a 4 MB video must be neither
 * counted nor deleted.
 */
package live.coolsystem.turbosystemcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CleanTest {
    private File cached;
    private File temp;
    private File residual;
    private File log;

    /**
     * Missing folders are created first; setLength extends the file to the exact size without
     * writing its contents, and 1024L keeps the product in long.
     */
    private static File junk(File file, int megabytes) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(megabytes * 1024L * 1024L);
        }
        return file;
    }

    @Before
    public void setUp() throws IOException {
        File external = Environment.getExternalStorageDirectory();
        cached = junk(new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/a.bin"), 3);
        temp = junk(new File(external, "Download/upload.tmp"), 2);
        // com.removed.app is not installed, so its leftover data folder counts as residual.
        residual = junk(new File(external, "Android/data/com.removed.app/files/data.bin"), 1);
        log = junk(new File(external, "logs/app.log"), 1);
        // A 4 MB movie in Download is the control that must be kept and left out of the total.
        junk(new File(external, "Download/movie.mp4"), 4);
    }

    @Test
    public void junkCleanShowsTheJunkCleansItAndShowsTheResult() {
        MainActivity activity = AppDriver.launch();
        activity.findViewById(R.id.trashButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_clean, 5);
        // The scan fills the total in the background, so it is awaited: 3 cache + 2 temp + 1
        // residual + 1 log = 7.
        AppDriver.waitUntil(() -> "7".equals(AppDriver.text(activity, R.id.memoryCleaningText)), 5);
        assertEquals("3", AppDriver.text(activity, R.id.cacheMbCleaning));
        assertEquals("1", AppDriver.text(activity, R.id.residualMbCleaning));
        assertEquals("2", AppDriver.text(activity, R.id.tempMbCleaning));
        assertEquals("1", AppDriver.text(activity, R.id.garbageMbCleaning));

        AppDriver.view(activity, R.id.cleanButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_action, 5);
        // The files are checked as soon as the action screen shows, so deletion must finish before
        // that screen appears.
        assertFalse(cached.exists() || temp.exists() || residual.exists() || log.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download/movie.mp4").exists());

        // The action screen can run for a long time before moving on, hence the 40 s limit.
        AppDriver.waitForScreen(activity, R.id.navigation_result, 40);
        assertEquals(activity.getString(R.string.result_clean), AppDriver.text(activity, R.id.resultInfoText));
        assertEquals("7", AppDriver.text(activity, R.id.resultSizeText));
        // the native ad the app preloaded is shown under the result
        assertEquals(1, ((ViewGroup) AppDriver.view(activity, R.id.nativeContainer)).getChildCount());

        activity.onBackPressed();
        AppDriver.waitForScreen(activity, R.id.navigation_main, 5);
        activity.findViewById(R.id.trashButton).performClick();
        AppDriver.waitForScreen(activity, R.id.navigation_clean, 5);
        // A second visit after cleaning finds 0 MB of junk.
        AppDriver.waitUntil(() -> "0".equals(AppDriver.text(activity, R.id.memoryCleaningText)), 5);
    }
}

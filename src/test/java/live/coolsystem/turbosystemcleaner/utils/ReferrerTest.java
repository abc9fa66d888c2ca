/*
 * Tests InstallReferrerTracker against a fake store referrer service and a loopback HTTP server.
 * The server records every postback path and answers with a settable status. installStore
 * registers the store package and binds its referrer service to an object that returns the given
 * referrer. referrer builds a query with source, country, zone and conversion id, plus a postback
 * URL pointing at the local server. track starts a tracker and waits for the postbacks; the tests
 * then check the stored preferences, user properties and events.
 */
package live.coolsystem.turbosystemcleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import live.coolsystem.turbosystemcleaner.App;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /** The postback server, on this machine; it answers with this status. */
    private HttpServer server;
    private final List<String> postbacks = new CopyOnWriteArrayList<>();
    /**
     * Read by the server's handler thread, hence volatile; it is set before the tracker starts.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which referrer reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            postbacks.add(exchange.getRequestURI().toString());
            // Length -1 sends no response body, so only the status tells the tracker whether the
            // postback succeeded.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The store app, answering the referrer it was installed with. */
    private void installStore(String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        shadowOf(app.getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The service needs both a component and an intent filter for the bind action.
        // setComponentNameAndServiceForBindService then supplies the binder that a bind receives.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        answer.putString("install_referrer", referrer);
                        return answer;
                    }
                });
    }

    private String referrer() {
        // The URL ends in cnv_id=, and the test expects /postback?cnv_id=abc, so the tracker must
        // append the referrer's cnv_id to it.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/postback?cnv_id=";
        // The postback URL goes in pbk_url as URL-safe base64 without padding, which the tracker
        // must decode.
        return "src=facebook&country=de&zone_id=42&cnv_id=abc&pbk_url="
                + Base64.getUrlEncoder().withoutPadding().encodeToString(url.getBytes(StandardCharsets.UTF_8));
    }

    private void track(int postbacksExpected) throws InterruptedException {
        new InstallReferrerTracker(app, ((App) app).getAnalyticsTracker());
        // Polls for up to 10 seconds, idling the main looper between short sleeps so that work
        // posted to it can go on. The extra 300 ms sleep and the final idle give any further
        // postback time to arrive, so the count checks can catch duplicates.
        long end = System.currentTimeMillis() + 10000;
        while (postbacks.size() < postbacksExpected && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    private int logged(String event) {
        return (int) FirebaseAnalytics.getInstance(app).getLoggedEvents().stream()
                .filter(logged -> logged.name.equals(event)).count();
    }

    @Test
    public void referrerIsStoredAndItsPostbackSentOnce() throws Exception {
        installStore(referrer());
        track(1);
        assertEquals(1, postbacks.size());
        assertEquals("/postback?cnv_id=abc", postbacks.get(0));
        SharedPreferences source = app.getSharedPreferences("source_prefs", Context.MODE_PRIVATE);
        assertEquals("facebook", source.getString("source_string", null));
        assertEquals("de", source.getString("country_string", null));
        assertEquals("42", source.getString("zone_id_string", null));
        assertEquals("facebook", FirebaseAnalytics.getInstance(app).getUserProperties().get("source_user"));
        assertTrue(app.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE).getBoolean("referrer_has_been_sent", false));
        assertEquals(1, logged("postback_succeeded"));

        // A second tracker must send nothing, because referrer_has_been_sent is now true.
        track(1);
        assertEquals(1, postbacks.size());
    }

    @Test
    public void failedPostbackIsTriedThreeTimesMore() throws Exception {
        status = 500;
        installStore(referrer());
        // With status 500, the first postback and three retries all fail: 4 requests, one
        // postback_failed event, and the sent flag stays false.
        track(4);
        assertEquals(4, postbacks.size());
        assertEquals(1, logged("postback_failed"));
        assertTrue(!app.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE).getBoolean("referrer_has_been_sent", false));
    }
}

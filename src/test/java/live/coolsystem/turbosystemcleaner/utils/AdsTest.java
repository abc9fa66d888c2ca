/*
 * Tests the ad helpers. The consent dialog shown by MainActivity decides whether AdRequestFactory
 * marks requests as non-personalised, and the native and rewarded ad managers retry failed loads a
 * fixed number of times. answerConsent launches the activity, checks the dialog's message and
 * presses a button; npa reads the flag back from the AdMob network extras. Load failures are
 * forced through static test setters on AdLoader and RewardedAd, which tearDown clears. They are
 * counted through the Firebase Analytics events that were logged.
 */
package live.coolsystem.turbosystemcleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import live.coolsystem.turbosystemcleaner.MainActivity;
import live.coolsystem.turbosystemcleaner.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AdLoader.setTestLoadError(null);
        RewardedAd.setTestLoadError(null);
    }

    /**
     * Idling the looper lets the button's handling finish before the caller reads npa or
     * relaunches.
     */
    private MainActivity answerConsent(int button) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.consent_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String npa() {
        return AdRequestFactory.buildAdRequest(app).build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void givenConsentMakesAdsPersonalised() {
        answerConsent(DialogInterface.BUTTON_POSITIVE);
        // Null means the npa extra is absent altogether.
        assertNull(npa());
    }

    @Test
    public void refusedConsentAsksForNonPersonalisedAdsAndIsNotAskedAgain() {
        answerConsent(DialogInterface.BUTTON_NEGATIVE);
        // A refusal puts npa "1" in the AdMob extras. The dialog record is reset so that a second
        // launch can prove no new dialog appears.
        assertEquals("1", npa());
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private long logged(String event) {
        return FirebaseAnalytics.getInstance(app).getLoggedEvents().stream()
                .filter(logged -> logged.name.equals(event)).count();
    }

    @Test
    public void nativeAdLoadIsTriedTwiceMoreUnlessTheRequestIsInvalid() {
        // Runs whatever is already queued before the error is set, so only the loads below can
        // fail.
        ShadowLooper.idleMainLooper();
        AdLoader.setTestLoadError(3);
        new NativeAdManager(app).preloadAd();
        ShadowLooper.idleMainLooper();
        // With code 3, the first load and two retries fail, giving three events. Code 1 is not
        // retried, so it adds just one for a total of 4.
        assertEquals(3, logged("admob_failed_load_native"));

        AdLoader.setTestLoadError(1);
        new NativeAdManager(app).preloadAd();
        ShadowLooper.idleMainLooper();
        assertEquals(4, logged("admob_failed_load_native"));
    }

    @Test
    public void rewardedAdLoadIsTriedThreeTimesMoreThenFails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RewardedAd.setTestLoadError(3);
        int[] failures = new int[1];
        new RewardedAdManager(activity).loadAd(true, new RewardedAdManager.RewardListener() {
            @Override
            public void onFailure() {
                failures[0]++;
            }

            @Override
            public void onDismissed(boolean rewarded) {
            }
        });
        ShadowLooper.idleMainLooper();
        // The first load and three retries make 4 failure events, but onFailure is called only
        // once, after the last one; the activity's own ad loader is still ready afterwards.
        assertEquals(4, logged("failed_load_rewarded"));
        assertEquals(1, failures[0]);
        assertTrue(activity.getAdLoader().isReady());
    }
}

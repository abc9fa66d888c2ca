package live.coolsystem.turbosystemcleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.ads.b0.b_2;
import com.google.android.gms.ads.b0.c_2;
import com.google.android.gms.ads.b0.d_2;
import com.google.android.gms.ads.e_2;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.R;

import timber.log.Timber;

/**
 * Simple class for showing Rewarded Ads and handle failures (with retries).
 */
public class RewardedAdManager {

    private b_2 rewardedAd;
    private RewardListener listener;
    private Activity activity;
    private boolean showOnLoad;
    private AnalyticsTracker analytics;

    private int retryCount = 0;

    private boolean rewarded = false;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        analytics = ((App) activity.getApplicationContext()).getAnalyticsTracker();
    }

    /**
     * The callback keeps the ad instance it was created for, so a successful load shows that
     * instance even if the field has changed meanwhile.
     */
    private d_2 createLoadCallback(final b_2 ad) {
        return new d_2() {
            @Override
            public void a(int errorCode) {
                Bundle parms = new Bundle();
                parms.putInt("error_code", errorCode);
                analytics.logEventWithParams("failed_load_rewarded", parms);
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                // Only a network reported as present but not connected fails at once; a null
                // network info falls through to the retry branch below.
                if (activeNetworkInfo != null && !activeNetworkInfo.isConnected()) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                } else if (errorCode == 1 || retryCount >= 3) {
                    // error code 1 (invalid request) is not retried; a later load starts its
                    // retries afresh
                    retryCount = 0;
                    if (listener != null) {
                        listener.onFailure();
                    }
                    Timber.i("Wasn't able to load rewarded ad at all");

                } else {
                    // Retries stop once retryCount reaches 3, so at most four loads are tried in a
                    // row; the count returns to 0 after a successful load or when the retries run out.
                    retryCount++;
                    // Re-enters with the current flag and listener; the existing instance is
                    // reused because the field is still set.
                    loadAd(showOnLoad, listener);
                    Timber.i("Retrying to load rewarded ad " + retryCount + " time");
                }
            }

            @Override
            public void a() {
                Timber.i("onRewardedAdLoaded");
                retryCount = 0;
                if (showOnLoad) {
                    // The flag is read when the load finishes, so it reflects the most recent
                    // loadAd call, not the one that started this load.
                    showAd(ad);
                }
            }
        };
    }

    private c_2 createShowCallback() {
        return new c_2() {
            @Override
            public void a(com.google.android.gms.ads.b0.a rewardItem) {
                // Clearing the field makes the next loadAd build a new instance.
                rewardedAd = null;
                rewarded = true;
            }

            @Override
            public void b() {
                rewardedAd = null;
            }

            @Override
            public void a(int errorCode) {
                Bundle parms = new Bundle();
                parms.putInt("error_code", errorCode);
                analytics.logEventWithParams("failed_show_rewarded", parms);
                rewardedAd = null;
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void a() {
                Timber.i("onRewardedVideoAdClosed");
                rewardedAd = null;
                if (listener != null) {
                    // Reports true only if the reward callback ran during this showing.
                    listener.onDismissed(rewarded);
                }
                // Preloads the next ad with no listener, replacing the caller's listener, so
                // failures of this preload notify nobody.
                loadAd(false, null);
            }

        };
    }

    private void showAd(final b_2 ad) {
        if (ad.a()) {
            // Reset before each showing so a reward from an earlier ad is not reported again.
            rewarded = false;
            ad.a(activity, createShowCallback());
        } else {
            // Loads with showOnLoad true, so the load callback calls showAd again once it
            // succeeds.
            loadAd(true, listener);
        }
    }

    /**
     * Method loads a Rewarded Ad, or shows the already loaded one when requested. If no ad is
     * available, method instantiates the ad instance if needed, loads ad and calls listener when
     * ad is dismissed, or if error occurs during loading or showing. On error, listener will have
     * {@link RewardListener#onFailure} call.
     *
     * @param showOnLoad   Flag showing whether ad should be shown right after loading
     * @param listener     callback that fires in 2 cases: after ad is dismissed (argument passed
     *                     as parameter in {@link RewardListener#onDismissed(boolean)} reflects
     *                     whether user was rewarded), or if error occurs during loading or showing.
     */
    public void loadAd(boolean showOnLoad, RewardListener listener) {
        // Each call overwrites both fields, so a load already in flight reports to the latest
        // caller.
        this.showOnLoad = showOnLoad;
        this.listener = listener;
        // With showOnLoad false and an instance ready, the call does nothing.
        if (rewardedAd != null && rewardedAd.a()) {
            if (showOnLoad) {
                showAd(rewardedAd);
            }
        } else {
            if (rewardedAd == null) {
                rewardedAd = new b_2(activity, activity.getString(R.string.rewarded_id));
            }
            e_2.a builder = AdRequestFactory.buildAdRequest(activity);
            builder.b("TEST_DEVICE_ID_PLACEHOLDER");
            e_2 adRequest = builder.a();
            rewardedAd.a(adRequest, createLoadCallback(rewardedAd));
        }
    }

    public boolean isReady() {
        return rewardedAd != null && rewardedAd.a();
    }

    public interface RewardListener {
        void onFailure();                           // when ad failed to load or show

        void onDismissed(boolean rewarded);         // when ad is shown and dismissed with param telling whether ad was rewarded
    }

}

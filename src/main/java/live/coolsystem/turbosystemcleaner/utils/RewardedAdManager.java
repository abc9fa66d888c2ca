package live.coolsystem.turbosystemcleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.R;

import timber.log.Timber;

/**
 * Simple class for showing Rewarded Ads and handle failures (with retries).
 */
public class RewardedAdManager {

    private RewardedAd rewardedAd;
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
    private RewardedAdLoadCallback createLoadCallback(final RewardedAd ad) {
        return new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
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
            public void onRewardedAdLoaded() {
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

    private RewardedAdCallback createShowCallback() {
        return new RewardedAdCallback() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // Clearing the field makes the next loadAd build a new instance.
                rewardedAd = null;
                rewarded = true;
            }

            @Override
            public void onRewardedAdOpened() {
                rewardedAd = null;
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                Bundle parms = new Bundle();
                parms.putInt("error_code", errorCode);
                analytics.logEventWithParams("failed_show_rewarded", parms);
                rewardedAd = null;
                if (listener != null) {
                    listener.onFailure();
                }
            }

            @Override
            public void onRewardedAdClosed() {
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

    private void showAd(final RewardedAd ad) {
        if (ad.isLoaded()) {
            // Reset before each showing so a reward from an earlier ad is not reported again.
            rewarded = false;
            ad.show(activity, createShowCallback());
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
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            if (showOnLoad) {
                showAd(rewardedAd);
            }
        } else {
            if (rewardedAd == null) {
                rewardedAd = new RewardedAd(activity, activity.getString(R.string.rewarded_id));
            }
            AdRequest.Builder builder = AdRequestFactory.buildAdRequest(activity);
            builder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
            AdRequest adRequest = builder.build();
            rewardedAd.loadAd(adRequest, createLoadCallback(rewardedAd));
        }
    }

    public boolean isReady() {
        return rewardedAd != null && rewardedAd.isLoaded();
    }

    public interface RewardListener {
        void onFailure();                           // when ad failed to load or show

        void onDismissed(boolean rewarded);         // when ad is shown and dismissed with param telling whether ad was rewarded
    }

}

// Local stand-in written for this project for an AdMob rewarded ad. A load succeeds on the main
// looper (or fails with the code a test set); showing calls opened, earned, closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    // Set only by tests.
    private static volatile Integer testLoadError;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    /** For tests only: makes the next loads fail with this error code (null: loads succeed). */
    public static void setTestLoadError(Integer errorCode) {
        testLoadError = errorCode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        final Integer error = testLoadError;
        handler.post(() -> {
            if (error != null) {
                callback.onRewardedAdFailedToLoad(error);
            } else {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    // an ad shows once
    public void show(Activity activity, final RewardedAdCallback callback) {
        final boolean ready = loaded;
        loaded = false;
        handler.post(() -> {
            if (!ready) {
                callback.onRewardedAdFailedToShow(0);
                return;
            }
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem());
            callback.onRewardedAdClosed();
        });
    }
}

// Local stand-in written for this project for the AdMob rewarded ad show callback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }

    public void onRewardedAdClosed() {
    }
}

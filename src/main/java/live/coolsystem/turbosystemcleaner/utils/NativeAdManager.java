/*
 * Keeps at most one loaded AdMob native ad and hands it to callers as an inflated view, loading a
 * new ad after each show so the next one is ready. Callers that ask while no ad is cached are
 * queued with their parent view; each successful load serves one queued caller and then loads
 * again. Failed loads are retried up to twice, and load, failure, show and impression events are
 * logged with the time since the first attempt of the current load.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.core.util.Pair;

import java.util.ArrayDeque;
import java.util.Queue;

import live.coolsystem.turbosystemcleaner.App;
import live.coolsystem.turbosystemcleaner.R;
import timber.log.Timber;

public class NativeAdManager extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private final AnalyticsTracker analytics;
    /**
     * Callers waiting for an ad, served in FIFO order, one per successful load.
     */
    private Queue<Pair<AdViewCallback, ViewGroup>> pendingRequests = new ArrayDeque<>();
    private Context context;
    /**
     * The loaded ad not yet shown; it is cleared once handed to a callback, so it is never shown
     * twice.
     */
    private UnifiedNativeAd nativeAd;
    /**
     * Counts retries of the current load and is reset on success or on final failure.
     */
    private int retryCount = 0;
    /**
     * True while a load is in flight; it stops showAd from starting a second parallel load.
     */
    private boolean loading = false;

    /**
     * Set only on a load's first attempt, so time_since_request includes the time spent on
     * retries.
     */
    private long requestTime;

    public interface AdViewCallback {
        void onAdViewReady(View view, UnifiedNativeAd nativeAd);
    }

    public NativeAdManager(Context context) {
        this.context = context;
        analytics = ((App) context.getApplicationContext()).getAnalyticsTracker();
        MobileAds.initialize(context);
    }

    private View inflateAdView(ViewGroup root, UnifiedNativeAd nativeAd) {
        View v;
        UnifiedNativeAdView adNativeView;
        // Ads served through a facebook mediation adapter use their own layout, whose title slot
        // shows the advertiser rather than the headline.
        if (nativeAd.getMediationAdapterClassName() != null && nativeAd.getMediationAdapterClassName().toLowerCase().contains("facebook")) {
            v = LayoutInflater.from(context).inflate(R.layout.fb_view_video_native_ad, root, false);
            adNativeView = v.findViewById(R.id.adView);
            adNativeView.setAdvertiserView(adNativeView.findViewById(R.id.adTitleText));
            ((TextView) adNativeView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.view_video_native_ad, root, false);
            adNativeView = (UnifiedNativeAdView) v;
            adNativeView.setHeadlineView(adNativeView.findViewById(R.id.adTitleText));
            ((TextView) adNativeView.getHeadlineView()).setText(nativeAd.getHeadline());
        }


        adNativeView.setMediaView(adNativeView.findViewById(R.id.adMediaView));
        adNativeView.setCallToActionView(adNativeView.findViewById(R.id.callToActionButton));
        if (!TextUtils.isEmpty(nativeAd.getCallToAction())) {
            ((Button) adNativeView.getCallToActionView()).setText(nativeAd.getCallToAction());
        } else {
            // Without call-to-action text the button is hidden.
            adNativeView.getCallToActionView().setVisibility(View.GONE);
        }

        adNativeView.setIconView(adNativeView.findViewById(R.id.iconImageView));
        if (nativeAd.getIcon() != null)
            ((ImageView) adNativeView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());


        adNativeView.setAdChoicesView(adNativeView.findViewById(R.id.ad_choice));

        adNativeView.setNativeAd(nativeAd);
        return v;
    }

    private void loadAd() {
        if (retryCount == 0) {
            requestTime = System.currentTimeMillis();
            analytics.logEvent("admob_native_load_attempt");
        }
        loading = true;
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_id));

        builder.forUnifiedNativeAd(this);

        builder.withAdListener(this);
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setAdChoicesPlacement(1)
                .setMediaAspectRatio(2)
                .build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.build();

        adLoader.loadAd(AdRequestFactory.buildAdRequest(context).build());
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Bundle params = new Bundle();
        params.putInt("error_code", errorCode);
        analytics.logEventWithParams("admob_failed_load_native", params);

        // Error code 1 ends loading at once; any other code retries until three attempts in total
        // have failed. Either way, queued callers stay queued until a later load succeeds.
        if (errorCode == 1) {
            retryCount = 0;
            loading = false;
            Timber.d("Wasn't able to load native ad at all");
        } else {
            if (retryCount < 2) {
                retryCount++;
                loadAd();
                Timber.d("Retrying to load native ad " + retryCount + " time");
            } else {
                retryCount = 0;
                loading = false;
                Timber.d("Wasn't able to load native ad at all");
            }
        }
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        retryCount = 0;
        loading = false;
        Timber.d("onNativeLoad");

        nativeAd = ad;


        if (!pendingRequests.isEmpty()) {
            Pair<AdViewCallback, ViewGroup> pendingRequest = pendingRequests.poll();

            // showAd consumes the new ad and then starts another load, so the queue drains one
            // caller per load.
            showAd(pendingRequest.first, pendingRequest.second);
        }
    }

    public void showAd(AdViewCallback callback, ViewGroup viewGroup) {
        Timber.d("getAdView");
        if (nativeAd != null) {
            View view = inflateAdView(viewGroup, nativeAd);

            Bundle params = new Bundle();
            params.putLong("time_since_request", System.currentTimeMillis() - requestTime);
            analytics.logEventWithParams("admob_native_show_attempt", params);

            callback.onAdViewReady(view, nativeAd);
            nativeAd = null;
        } else {
            pendingRequests.add(new Pair<>(callback, viewGroup));

            // A load is already running, and its result will serve this queued caller.
            if (loading)
                return;
        }

        // Reached after a show, to fetch the next ad, and after queueing when no load is running.
        loadAd();
    }

    @Override
    public void onAdImpression() {
        Bundle params = new Bundle();
        params.putLong("time_since_request", System.currentTimeMillis() - requestTime);
        analytics.logEventWithParams("admob_native_shown", params);
    }

    public void preloadAd() {
        // Loads only when nothing is cached, so an existing ad is kept rather than replaced.
        if (nativeAd == null) {
            loadAd();
        }
    }
}

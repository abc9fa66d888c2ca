/*
 * Builds the AdMob request builder used for ad loads, adding the "npa"=1 network extra, which
 * AdMob reads as a request for non-personalized ads, whenever ConsentManager reports no stored
 * consent.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

class AdRequestFactory {
    static AdRequest.Builder buildAdRequest(Context context) {
        Bundle extras = new Bundle();
        if (!ConsentManager.hasConsent(context)) {
            extras.putString("npa", "1");
        }

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        return builder;
    }
}

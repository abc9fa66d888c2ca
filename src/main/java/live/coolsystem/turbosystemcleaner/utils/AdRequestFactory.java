package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

class AdRequestFactory {
    static com.google.android.gms.ads.e_2.a buildAdRequest(Context context) {
        Bundle extras = new Bundle();
        if (!ConsentManager.hasConsent(context)) {
            extras.putString("npa", "1");
        }

        com.google.android.gms.ads.e_2.a builder = new com.google.android.gms.ads.e_2.a();
        builder.a(AdMobAdapter.class, extras);

        return builder;
    }
}

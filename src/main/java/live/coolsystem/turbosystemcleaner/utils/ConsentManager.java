/*
 * Stores the user's ad-consent answer in private preferences, giving three states: never asked
 * (key absent, so isConsentAsked is false), consented, and refused.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentManager {

    public static void setConsent(Context context, boolean consentGiven) {
        getPreferences(context).edit().putBoolean("consent_was_given", consentGiven).apply();
    }

    public static boolean hasConsent(Context context) {
        // Defaults to false, so a user who was never asked is treated as having refused.
        return getPreferences(context).getBoolean("consent_was_given", false);
    }

    public static boolean isConsentAsked(Context context) {
        return getPreferences(context).contains("consent_was_given");
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE);
    }
}

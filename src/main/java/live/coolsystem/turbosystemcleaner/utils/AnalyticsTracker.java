/*
 * Sends every event to both Firebase Analytics and YandexMetrica, and mirrors each user property
 * into a YandexMetrica profile keyed by an installation UUID kept in private preferences.
 */
package live.coolsystem.turbosystemcleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AnalyticsTracker {
    private FirebaseAnalytics firebaseAnalytics;
    private String uuid;

    public AnalyticsTracker(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);


        // The UUID is created only when none is stored and is then reused, so the profile ID stays
        // the same across launches.
        uuid = getPreferences(context).getString("uuid_string", "");
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            getPreferences(context).edit().putString("uuid_string", uuid).apply();
        }
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("uuid_prefs", Context.MODE_PRIVATE);
    }

    public void logEvent(String event) {
        YandexMetrica.reportEvent(event);

        firebaseAnalytics.logEvent(event, null);
    }

    public void logEventWithParams(String event, Bundle params) {
        firebaseAnalytics.logEvent(event, params);
        Map<String, Object> paramsMap = new HashMap<>();
        // params must not be null; any null value is sent to YandexMetrica as the string "null".
        for (String key : params.keySet()) {
            paramsMap.put(key, params.get(key) == null ? "null" : params.get(key));
        }
        YandexMetrica.reportEvent(event, paramsMap);
    }

    void setUserProperty(String key, String value) {
        firebaseAnalytics.setUserProperty(key, value);
        UserProfile profile = UserProfile.newBuilder()
                .apply(Attribute.customString(key).withValue(value))
                .build();

        // The profile ID is set before every report so the attribute lands on this installation's
        // profile.
        YandexMetrica.setUserProfileID(uuid);
        YandexMetrica.reportUserProfile(profile);
    }

}

/*
 * Wraps Firebase Remote Config: it registers in-code defaults, limits fetches to once per hour,
 * and starts a fetch-and-activate at construction whose completion is only logged.
 */
package live.coolsystem.turbosystemcleaner.utils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RemoteConfigManager {

    private final Task<Boolean> fetchTask;
    private final FirebaseRemoteConfig remoteConfig;
    private static final Map<String, Object> defaults = new HashMap<>();

    static {
        // Until a fetched value is activated, show_additional_rewarded_ad reads as false.
        defaults.put("show_additional_rewarded_ad", false);
    }

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setDefaults(defaults);
        remoteConfig.setConfigSettings(configSettings);

        fetchTask = remoteConfig.fetchAndActivate();
        fetchTask.addOnCompleteListener(task -> {
            Timber.tag("TurboCleaner").d("Remote config was fetched");
        });
    }

    public boolean getBoolean(String key) {
        // Returns the currently activated value, so reads made before the fetch completes see
        // defaults or earlier activated values.
        return remoteConfig.getBoolean(key);
    }
}

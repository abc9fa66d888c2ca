package live.coolsystem.turbosystemcleaner.utils;

import com.google.firebase.remoteconfig.m_2;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class RemoteConfigManager {

    private final d.b.b.d.f.h_2<Boolean> fetchTask;
    private final com.google.firebase.remoteconfig.g_2 remoteConfig;
    private static final Map<String, Object> defaults = new HashMap<>();

    static {
        defaults.put("show_additional_rewarded_ad", false);
    }

    public RemoteConfigManager() {
        remoteConfig =  com.google.firebase.remoteconfig.g_2.e();

        m_2 configSettings = new m_2.b_2()
                .a(3600L)
                .a();
        remoteConfig.a(defaults);
        remoteConfig.a(configSettings);

        fetchTask = remoteConfig.c();
        fetchTask.a((d.b.b.d.f.e_2<Boolean>) task -> {
            Timber.tag("TurboCleaner").d("Remote config was fetched");
        });
    }

    public boolean getBoolean(String key) {
        return remoteConfig.a(key);
    }
}

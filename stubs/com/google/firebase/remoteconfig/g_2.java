// Local stand-in written for this project for Firebase Remote Config. There is no server: a fetch
// completes on the main looper with nothing new, and the values in force are the defaults.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import d.b.b.d.f.h_2;

public class g_2 {
    private static g_2 instance;

    private final Map<String, Object> defaults = new HashMap<>();
    private m_2 settings;

    private g_2() {
    }

    // instance
    public static synchronized g_2 e() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    // set defaults
    public synchronized void a(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
    }

    // set settings
    public synchronized void a(m_2 settings) {
        this.settings = settings;
    }

    // fetch and activate: true would mean new values were activated
    public h_2<Boolean> c() {
        final h_2<Boolean> task = new h_2<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d("RemoteConfig", "Fetched: nothing new (local stand-in)");
            task.complete(false);
        });
        return task;
    }

    // boolean value in force
    public synchronized boolean a(String key) {
        Object value = defaults.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && "true".equalsIgnoreCase(value.toString());
    }
}

// Local stand-in written for this project for Firebase Analytics: keeps the events and user
// properties it is given in memory (for tests to read) and logs them; nothing leaves the device.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {

    /** One logged event; params may be null. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;

        LoggedEvent(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;

    private final Context app;
    private final List<LoggedEvent> events = new ArrayList<>();
    private final Map<String, String> userProperties = new HashMap<>();

    private FirebaseAnalytics(Context app) {
        this.app = app;
    }

    /** One instance per application. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance and drops the events and
        // properties recorded so far; the real getInstance always returns one shared instance.
        if (instance == null || instance.app != app) {
            instance = new FirebaseAnalytics(app);
        }
        return instance;
    }

    /**
     * Any name and parameters are kept as given; the real logEvent enforces rules and limits on
     * event names and parameters.
     */
    public synchronized void logEvent(String event, Bundle params) {
        events.add(new LoggedEvent(event, params));
        Log.d("FirebaseAnalytics", "Event " + event + " " + params);
    }

    public synchronized void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.d("FirebaseAnalytics", "User property " + name + " = " + value);
    }

    public synchronized List<LoggedEvent> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, String> getUserProperties() {
        return new HashMap<>(userProperties);
    }
}

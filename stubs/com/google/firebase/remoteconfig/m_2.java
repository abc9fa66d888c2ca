// Local stand-in written for this project for the Firebase Remote Config settings.
package com.google.firebase.remoteconfig;

public class m_2 {
    private final long minimumFetchIntervalSeconds;

    private m_2(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    /** Builder of the settings. */
    public static class b_2 {
        private long minimumFetchIntervalSeconds;

        // minimum fetch interval
        public b_2 a(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public m_2 a() {
            return new m_2(minimumFetchIntervalSeconds);
        }
    }
}

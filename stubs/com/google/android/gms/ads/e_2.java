// Local stand-in written for this project for the AdMob ad request; it keeps the network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class e_2 {
    private final Map<Class<?>, Bundle> networkExtras;

    private e_2(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    /** The extras given for this adapter class, or null. */
    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    /** Builder of the request. */
    public static class a {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        // network extras
        public a a(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        // test device: nothing to do for the stand-in
        public a b(String deviceId) {
            return this;
        }

        public e_2 a() {
            return new e_2(new HashMap<>(networkExtras));
        }
    }
}

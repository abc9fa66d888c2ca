package live.coolsystem.turbosystemcleaner.fragments;

import androidx.navigation.l_2;

import i.y.d.e_2;

import live.coolsystem.turbosystemcleaner.R;

/**
 * Navigation actions from the main screen to each feature. Every call builds a new object from one
 * action id, with no arguments.
 */
public final class MainNavDirections {

    /**
     * The one shared Companion. Its constructor argument is null and is not used.
     */
    public static final Companion Companion = new Companion((e_2) null);



    public static final class Companion {

        private Companion() {
        }

        public Companion(e_2 marker) {
            this();

        }

        public l_2 toClean() {
            return new androidx.navigation.a(R.id.from_main_to_clean);
        }

        public l_2 toRam() {
            return new androidx.navigation.a(R.id.from_main_to_ram);
        }

        public l_2 toAntivirus() {
            return new androidx.navigation.a(R.id.from_main_to_antivirus);
        }

        public l_2 toCpu() {
            return new androidx.navigation.a(R.id.from_main_to_cpu);
        }

        public l_2 toEnergy() {
            return new androidx.navigation.a(R.id.from_main_to_energy);
        }

        public l_2 toFullScan() {
            return new androidx.navigation.a(R.id.from_main_to_full_scan);
        }

    }
}

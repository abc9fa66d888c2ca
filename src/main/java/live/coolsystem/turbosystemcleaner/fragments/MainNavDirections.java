/*
 * Provides NavDirections for each navigation action that leaves the main screen. Each method
 * returns a new ActionOnlyNavDirections that holds only an action id and no arguments, ready to
 * pass to a NavController's navigate().
 */
package live.coolsystem.turbosystemcleaner.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import live.coolsystem.turbosystemcleaner.R;

public final class MainNavDirections {

    /**
     * The one shared Companion.
     */
    public static final Companion Companion = new Companion();



    /**
     * The methods are static, so they can be called through the class or through the shared
     * instance. The private constructor leaves the outer field as the only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * A new object is built on each call; none of the methods cache their directions.
         */
        public static NavDirections toClean() {
            return new ActionOnlyNavDirections(R.id.from_main_to_clean);
        }

        public static NavDirections toRam() {
            return new ActionOnlyNavDirections(R.id.from_main_to_ram);
        }

        public static NavDirections toAntivirus() {
            return new ActionOnlyNavDirections(R.id.from_main_to_antivirus);
        }

        public static NavDirections toCpu() {
            return new ActionOnlyNavDirections(R.id.from_main_to_cpu);
        }

        public static NavDirections toEnergy() {
            return new ActionOnlyNavDirections(R.id.from_main_to_energy);
        }

        public static NavDirections toFullScan() {
            return new ActionOnlyNavDirections(R.id.from_main_to_full_scan);
        }

    }
}

/*
 * Provides the one NavDirections that leads from the result screen back to the main screen, with
 * no arguments.
 */
package live.coolsystem.turbosystemcleaner.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import live.coolsystem.turbosystemcleaner.R;

public final class ResultNavDirections {

    public static final Companion Companion = new Companion();



    public static final class Companion {

        private Companion() {
        }

        /**
         * Builds a fresh argument-free direction on each call.
         */
        public static NavDirections toMain() {
            return new ActionOnlyNavDirections(R.id.from_result_to_main);
        }

    }
}

package live.coolsystem.turbosystemcleaner.fragments;

import androidx.navigation.l_2;

import i.y.d.e_2;

import live.coolsystem.turbosystemcleaner.R;

/**
 * Same pattern as MainNavDirections, with a single action from the result screen back to main.
 */
public final class ResultNavDirections {

    public static final Companion Companion = new Companion((e_2) null);



    public static final class Companion {

        private Companion() {
        }

        public Companion(e_2 marker) {
            this();

        }

        public l_2 toMain() {
            return new androidx.navigation.a(R.id.from_result_to_main);
        }

    }
}

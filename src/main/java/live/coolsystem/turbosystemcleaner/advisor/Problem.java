/*
 * Contract for a persistable advisor problem that is JSON and Java serializable, typed as app or
 * system, and carries a context-dependent active state and a dismissable flag.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;

import java.io.Serializable;

public interface Problem extends JsonSerializable, Serializable {
    enum ProblemType {
        AppProblem,
        SystemProblem
    }

    boolean isActive(Context ctx);

    Problem.ProblemType getType();

    boolean isDismissable();
}

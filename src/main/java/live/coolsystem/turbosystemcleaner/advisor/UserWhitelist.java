/*
 * Problem store kept in userwhitelist.json and built with a ProblemFactory; ProblemScanner asks it
 * whether a system problem class is whitelisted before adding one.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;

import java.io.Serializable;

import live.coolsystem.turbosystemcleaner.advisor.Problem.ProblemType;

public class UserWhitelist extends ProblemStore<Problem> implements Serializable {

    public UserWhitelist(Context context) {
        super(context, "userwhitelist.json", new ProblemFactory());
    }

    boolean hasProblemOfClass(Class<?> cls) {
        for (Problem value : getItems()) {
            if (value.getType() == ProblemType.SystemProblem) {
                // Classes must match exactly, so a subclass of the requested class does not count.
                if (value.getClass() == cls) {
                    return true;
                }
            }
        }
        return false;
    }
}

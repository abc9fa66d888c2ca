/*
 * Wraps one problem and hands it back as an AppProblem or a SystemProblem. It throws
 * ClassCastException when the runtime class is not that type or a subclass of it, and a null
 * problem makes both getters throw NullPointerException.
 */
package live.coolsystem.turbosystemcleaner.advisor;

public class ProblemHolder {
    private Problem problem;

    public ProblemHolder(Problem problem) {
        this.problem = problem;
    }

    public AppProblem getAppProblem() {
        if (AppProblem.class.isAssignableFrom(problem.getClass())) {
            return (AppProblem) problem;
        }
        throw new ClassCastException();
    }

    public SystemProblem getSystemProblem() {
        if (SystemProblem.class.isAssignableFrom(problem.getClass())) {
            return (SystemProblem) problem;
        }
        throw new ClassCastException();
    }

}

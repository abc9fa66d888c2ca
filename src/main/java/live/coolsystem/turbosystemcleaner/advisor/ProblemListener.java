/*
 * Callback that receives a Problem whose state has changed.
 */
package live.coolsystem.turbosystemcleaner.advisor;

public interface ProblemListener {
    void onProblemChanged(Problem problem);
}

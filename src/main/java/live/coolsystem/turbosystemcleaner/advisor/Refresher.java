package live.coolsystem.turbosystemcleaner.advisor;

/**
 * An interface for an object that can be refreshed
 */
public interface Refresher {
    /**
     * Called once a refresh has finished.
     */
    void onFinished();
}

package live.coolsystem.turbosystemcleaner.advisor;

/**
 * Abstract listener for a specific change
 */
public interface ChangeListener {
    /**
     * ProblemStore calls this only when add, addAll or remove actually changed its set.
     */
    void onChanged();
}

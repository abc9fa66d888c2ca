package live.coolsystem.turbosystemcleaner.advisor;

/**
 * Abstract listener for a specific value contained on type T
 *
 * @param <T> the type of the value
 */
public interface ValueListener<T> {
    /**
     * Receives the value
     *
     * @param item the value
     */
    void accept(T item);
}

package live.coolsystem.turbosystemcleaner.advisor;

import java.util.Set;

/**
 * An interface for an object that returns a Set
 *
 * @param <T> The set object type
 */
public interface SetSource<T> {
    /**
     * ProblemStore returns its live set here, so callers change the store directly.
     */
    Set<T> getItems();
}

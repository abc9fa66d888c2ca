package live.coolsystem.turbosystemcleaner.advisor;

/**
 * For a given String identifying a node creates an empty copy
 *
 * @param <T> The implemented class
 */
public interface NodeFactory<T> {
    /**
     * The id is the "type" value of a stored entry, and the result is then filled by fromJson.
     */
    T create(String id);
}

package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;

/**
 * Persistent store for menaces, stores it on the filesystem.
 */
public class MenaceStore extends ProblemStore<Problem> {

    /**
     * Problems persist in menacescache.json, and ProblemFactory rebuilds them by type.
     */
    public MenaceStore(Context ctx) {
        super(ctx, "menacescache.json", new ProblemFactory());
    }
}

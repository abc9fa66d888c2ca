package logging.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards log calls to every installed {@link Tree}.
 */
public final class Logger {


    /**
     * Logs an info message to every installed tree.
     *
     * @param message message to log
     * @param args    arguments for the message
     */
    public static void info(String message, Object... args) {
        // Goes through FOREST, which loops over the installed trees; with none installed the call
        // logs nothing.
        FOREST.logInfo(message, args);
    }

    /**
     * Logs a warning message to every installed tree.
     *
     * @param message message to log
     * @param args    arguments for the message
     */
    public static void warning(String message, Object... args) {
        FOREST.logWarning(message, args);
    }

    /**
     * A shared empty array keeps trees non-null, so the loops need no null check.
     */
    private static final Tree[] EMPTY_TREES = new Tree[0];

    private static final List<Tree> forestAsList = new ArrayList<>();

    /**
     * List of every tree.
     */

    static volatile Tree[] trees = EMPTY_TREES;

    /**
     * A logger that forwards log calls to currently installed loggers.
     */
    private static final Tree FOREST = new Tree() {


        @Override
        public void logInfo(String message, Object... args) {
            for (Tree tree : trees) {

                tree.logInfo(message, args);
            }
        }

        @Override
        public void logWarning(String message, Object... args) {
            for (Tree tree : trees) {
                tree.logWarning(message, args);
            }
        }

        @Override
        public void logError(String message, Object... args) {
            for (Tree tree : trees) {
                tree.logError(message, args);
            }
        }

    };

    public static Tree tag(String tag) {
        for (Tree tree : trees) {
            // The tag is stored per thread and only on trees installed now; returning FOREST lets
            // the tag and a log call be chained.
            tree.tag.set(tag);
        }
        return FOREST;
    }

    public abstract static class Tree {
        final ThreadLocal<String> tag = new ThreadLocal<>();

        public abstract void logInfo(String message, Object... args);

        public abstract void logWarning(String message, Object... args);


        public abstract void logError(String message, Object... args);
    }

}

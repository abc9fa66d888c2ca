/*
 * Maps a stored type id to a new, empty Problem of the matching class, which ProblemStore.load
 * then fills from JSON.
 */
package live.coolsystem.turbosystemcleaner.advisor;

public class ProblemFactory implements NodeFactory<Problem> {
    @Override
    public Problem create(String id) {
        final Problem p;
        switch (id) {
            case "usb":
                p = new UsbProblem();
                break;
            case "app":
                p = new AppProblem();
                break;
            case "unknownApp":
                p = new UnknownAppProblem();
                break;
            default:
                // Ids are matched case-sensitively; a null id throws NullPointerException from the
                // switch, and any other unknown id throws here.
                throw new IllegalArgumentException("Unknown node type creating IProblem");
        }
        return p;
    }
}

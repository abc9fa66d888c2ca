package live.coolsystem.turbosystemcleaner.advisor;

/**
 * Maps a stored "type" string to an empty problem that fromJson then fills.
 */
public class ProblemFactory implements live.coolsystem.turbosystemcleaner.advisor.NodeFactory<live.coolsystem.turbosystemcleaner.advisor.Problem> {
    @Override
    public Problem create(String id) {
        final Problem p;
        switch (id) {
            case "usb":
                p = new live.coolsystem.turbosystemcleaner.advisor.UsbProblem();
                break;
            case "app":
                p = new live.coolsystem.turbosystemcleaner.advisor.AppProblem();
                break;
            case "unknownApp":
                p = new live.coolsystem.turbosystemcleaner.advisor.UnknownAppProblem();
                break;
            default:
                // ProblemStore.load does not catch this, so one unrecognized entry aborts loading
                // the rest.
                throw new IllegalArgumentException("Unknown node type creating IProblem");
        }
        return p;
    }
}

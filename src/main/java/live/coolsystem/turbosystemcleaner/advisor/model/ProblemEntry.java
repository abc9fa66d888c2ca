/*
 * Value object identified by a label. Two entries are equal only when they are of exactly the same
 * class and have equal labels, and hashCode uses the same label.
 */
package live.coolsystem.turbosystemcleaner.advisor.model;

public class ProblemEntry {
    private String label;

    public ProblemEntry() {
    }

    public ProblemEntry(String label) {
        setLabel(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Compares with getClass rather than instanceof, so a subclass instance never equals a plain
     * ProblemEntry with the same label.
     */
    public boolean equals(Object o) {
        if (o==null) {
            return false;
        }
        else if (o.getClass() != getClass()) {
            return false;
        }
        ProblemEntry entry = (ProblemEntry)o;
        return label.equals(entry.label);
    }

    /**
     * The label must be set before the entry is hashed or compared, since both methods call
     * methods on it.
     */
    public int hashCode() {
        return label.hashCode();
    }
}

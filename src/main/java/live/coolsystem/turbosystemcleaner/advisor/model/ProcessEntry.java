/*
 * Serializable pair of a process name and a count, whose identity is the name alone. Two entries
 * with the same name but different counts are equal.
 */
package live.coolsystem.turbosystemcleaner.advisor.model;

import java.io.Serializable;

public class ProcessEntry implements Serializable {
    private String name;

    private int count;

    public ProcessEntry(String name, int count)
    {
        this.name = name;
        this.count = count;
    }

    public int getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }

    /**
     * The count is ignored here: an entry ("x", 3) equals an entry ("x", 7).
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        ProcessEntry entry = (ProcessEntry)o;
        return this.name.equals(entry.name);
    }

    public int hashCode()
    {
        // Only the name, as in equals, so equal entries share a hash code.
        return this.name.hashCode();
    }
}

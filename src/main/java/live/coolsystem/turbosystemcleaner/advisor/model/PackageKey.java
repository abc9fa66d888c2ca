/*
 * Wraps a package name so it can act as a map or set key, with equality and hash code both based
 * on the name alone.
 */
package live.coolsystem.turbosystemcleaner.advisor.model;

public class PackageKey {
    private String packageName;

    public PackageKey(String packageName)
    {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Two keys are equal when their package names are equal, which matches hashCode.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        PackageKey key = (PackageKey)o;
        return packageName.equals(key.packageName);
    }

    public int hashCode()
    {
        return packageName.hashCode();
    }
}

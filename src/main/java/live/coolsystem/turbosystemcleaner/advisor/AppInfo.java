package live.coolsystem.turbosystemcleaner.advisor;

import android.graphics.drawable.Drawable;

/**
 * Holder for an app's icon, label and package name; every field starts null.
 */
public class AppInfo {
    public Drawable icon = null;
    public String label = null;
    public String packageName = null;
}

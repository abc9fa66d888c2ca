package live.coolsystem.turbosystemcleaner.advisor;

import android.graphics.drawable.Drawable;

/**
 * Holder for a warning's icon, label and description; every field starts null.
 */
public class AppInfo {
    public Drawable icon = null;
    public String label = null;
    public String description = null;
}

/*
 * Callbacks for package install and removal, each receiving the raw broadcast Intent.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Intent;

public interface PackageListener {
    void onPackageAdded(Intent intent);

    void onPackageRemoved(Intent intent);
}

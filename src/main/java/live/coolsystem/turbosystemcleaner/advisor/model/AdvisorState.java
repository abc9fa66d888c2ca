/*
 * Holds one advisor-enabled flag as a process-wide singleton, stored in the "state.data" file
 * through AppInfoHelper. getInstance loads the stored object on its first call and falls back to a
 * new, disabled state when nothing is loaded. setEnabled changes only memory, and save must be
 * called to write the change to the file.
 */
package live.coolsystem.turbosystemcleaner.advisor.model;

import android.content.Context;

import java.io.IOException;
import java.io.Serializable;

import org.joda.time.DateTime;

import live.coolsystem.turbosystemcleaner.advisor.AppInfoHelper;

public class AdvisorState implements Serializable {
    private boolean enabled = false;

    /**
     * Cached singleton; it is static, so it is not part of the serialized form.
     */
    private transient static AdvisorState instance;

    public AdvisorState() {
    }

    /**
     * Synchronized so that concurrent first calls load the file only once and share one instance.
     */
    public synchronized static AdvisorState getInstance(Context context)
    {
        if (instance != null)
        {
            return instance;
        }
        instance = (AdvisorState)AppInfoHelper.loadObject(context, "state.data");
        if (instance == null)
        {
            instance = new AdvisorState();
        }
        return instance;
    }

    public void setStartDate(DateTime startDate) {

    }

    public void setEnabled(boolean enabled ) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * An IOException is only printed, so callers cannot tell that a save failed.
     */
    public synchronized void save(Context context)
    {
        try {
            AppInfoHelper.saveObject(context, this, "state.data");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

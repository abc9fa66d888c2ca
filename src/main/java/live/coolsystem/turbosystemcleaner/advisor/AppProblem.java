/*
 * Records one flagged app for the advisor: the rules it matched, the ad activities found in it,
 * whether it was installed and whether it came from the store. It is stored in two ways. toJson
 * and fromJson give a JSON object tagged "app" for the problem cache, and writeObject and
 * readObject carry the label through Java serialization. isActive asks the package manager on each
 * call, so the problem stops applying once the package is gone, whatever the stored installed flag
 * says.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import live.coolsystem.turbosystemcleaner.advisor.model.ProblemEntry;
import live.coolsystem.turbosystemcleaner.advisor.model.ProcessEntry;

/**
 * An installed app that matched at least one rule. The label is the package name, and equality
 * stays ProblemEntry's (class and label).
 */
public class AppProblem extends ProblemEntry implements Problem {
    /**
     * Starts true, and fromJson also falls back to true when the key is missing.
     */
    private boolean installed = true;
    private boolean installedFromStore = false;
    /**
     * The matched rules (dangerous permissions).
     */
    private Set<ProcessEntry> processes = new HashSet<>();
    /**
     * Activities of known ad SDKs found in the app.
     */
    private Set<String> ads = new HashSet<>();

    /**
     * Used by ProblemFactory; fromJson fills the fields.
     */
    public AppProblem() {
    }

    public AppProblem(String packageName) {
        super(packageName);
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void addProcess(ProcessEntry process) {
        processes.add(process);
    }

    public Set<ProcessEntry> getProcesses() {
        // Returns the live set rather than a copy, so a caller's changes alter this problem and
        // what toJson writes.
        return processes;
    }

    public void addAd(String ad) {
        ads.add(ad);
    }

    public Set<String> getAds() {
        return ads;
    }

    public void setInstalledFromStore(boolean installedFromStore) {
        this.installedFromStore = installedFromStore;
    }

    /**
     * True when the installer was the Play Store (com.android.vending).
     */
    public boolean isInstalledFromStore() {
        return installedFromStore;
    }

    @Override
    public boolean isActive(Context ctx) {
        // The label is used as the package name to look up.
        return AppInfoHelper.isPackageInstalled(ctx, getLabel());
    }

    @Override
    public ProblemType getType() {
        return ProblemType.AppProblem;
    }

    @Override
    public boolean isDismissable() {
        // Always true, so the user can dismiss an app problem.
        return true;
    }

    /**
     * "type" is "app", the key ProblemFactory maps back to this class.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "app");
        json.put("label", getLabel());
        json.put("installed", installed);
        json.put("fromStore", installedFromStore);
        JSONArray processArray = new JSONArray();
        // HashSet iteration order is unspecified, so the order of "processes" and "ads" in the
        // JSON may differ between saves.
        for (ProcessEntry process : processes) {
            JSONObject item = new JSONObject();
            item.put("name", process.getName());
            item.put("count", process.getCount());
            processArray.put(item);
        }
        json.put("processes", processArray);
        JSONArray adArray = new JSONArray();
        for (String ad : ads) {
            adArray.put(ad);
        }
        json.put("ads", adArray);
        return json;
    }

    @Override
    public void fromJson(JSONObject obj) {
        // optString gives "" when the label is missing, leaving an empty label rather than null.
        setLabel(obj.optString("label"));
        installed = obj.optBoolean("installed", true);
        installedFromStore = obj.optBoolean("fromStore", false);
        // Cleared first so that fromJson on an already filled object replaces its contents instead
        // of merging them.
        processes.clear();
        JSONArray processArray = obj.optJSONArray("processes");
        if (processArray != null) {
            for (int i = 0; i < processArray.length(); i++) {
                JSONObject item = processArray.optJSONObject(i);
                // A missing name or count in an item gives "" and 0.
                processes.add(new ProcessEntry(item.optString("name"), item.optInt("count")));
            }
        }
        ads.clear();
        JSONArray adArray = obj.optJSONArray("ads");
        if (adArray != null) {
            for (int i = 0; i < adArray.length(); i++) {
                ads.add(adArray.optString(i));
            }
        }
    }

    // ProblemEntry is not Serializable, so the label is written here when a bundle serializes
    // the problem.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The default fields are written first and the label after them; readObject reads them
        // back in the same order.
        out.defaultWriteObject();
        out.writeObject(getLabel());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        setLabel((String) in.readObject());
    }
}

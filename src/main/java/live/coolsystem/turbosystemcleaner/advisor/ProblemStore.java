/*
 * Keeps a set of JSON-serializable items backed by a file in the app storage directory, shaped as
 * an object whose data array holds one entry per item. The constructor either loads that file or
 * writes an empty skeleton. add, addAll and remove notify the change listener only when the set
 * actually changes. Nothing is written to disk until save is called, and load rebuilds each entry
 * through the factory from its type field.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProblemStore<T extends JsonSerializable> implements SetSource<T> {

    private String filePath;
    private Set<T> items;
    private ChangeListener listener;
    private Context context;
    private NodeFactory<T> factory;

    /**
     * Builds the path from the storage directory and the name. A missing file gets an empty data
     * array written and leaves items empty, while an existing file is loaded; a write failure is
     * only printed, so the store keeps working in memory.
     */
    ProblemStore(Context ctx, String name, NodeFactory<T> factory) {
        this.context = ctx;
        this.factory = factory;
        items = new HashSet<>();
        filePath = AppInfoHelper.getStorageDir(context) + File.separatorChar + name;
        if (!AppInfoHelper.fileExists(filePath)) {
            try {
                AppInfoHelper.writeFile(filePath, "{\n  \"data\": [  ]\n}\n");
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            load();
        }
    }

    @Override
    public Set<T> getItems() {
        // Returns the live backing set, so changes made through it bypass the change listener.
        return items;
    }

    /**
     * The listener fires only if the set actually grew; adding items that are all already present
     * returns false and notifies nothing.
     */
    public boolean addAll(Collection<? extends T> theList) {
        boolean ret = items.addAll(theList);
        if (ret && listener != null) {
            listener.onChanged();
        }
        return ret;
    }

    public boolean add(T item) {
        boolean ret = items.add(item);
        if (ret && listener != null) {
            listener.onChanged();
        }
        return ret;
    }

    public int size() {
        return items.size();
    }

    public boolean remove(T item) {
        boolean ret = items.remove(item);
        if (ret && listener != null) {
            listener.onChanged();
        }
        return ret;
    }

    /**
     * loads the cache in memory
     */
    public void load() {
        // Adds entries to the current set without clearing it first. A JSONException stops the
        // loop but keeps the entries read so far, while an unknown type makes the factory throw
        // IllegalArgumentException, which is not caught here.
        try {
            String json = AppInfoHelper.readFile(filePath);
            JSONObject obj = new JSONObject(json);
            JSONArray arr = obj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject objThis = arr.getJSONObject(i);
                final T item = factory.create(objThis.getString("type"));
                item.fromJson(objThis);
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * saves the cache on persistent storage
     */
    public synchronized void save() {
        // Rewrites the whole file from the set in HashSet iteration order; synchronized so that
        // two saves on this store cannot interleave.
        try {
            JSONArray obj = new JSONArray();
            for (T item : items) {
                obj.put(item.toJson());
            }

            JSONObject me = new JSONObject();
            me.put("data", obj);

            AppInfoHelper.writeFile(filePath, me.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

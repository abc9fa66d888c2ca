package live.coolsystem.turbosystemcleaner.advisor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface that defines an object that allows to be serialized to JSON format
 */
public interface JsonSerializable {
    /**
     * For stored problems the output needs a "type" string, since ProblemStore.load reads it to
     * choose the class.
     */
    JSONObject toJson() throws JSONException;

    void fromJson(JSONObject obj);
}

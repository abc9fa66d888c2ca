/*
 * Base for system-level problems whose identity is their concrete class: equals and hashCode use
 * only the class, so a set holds at most one instance of each subclass. Subclasses supply the key
 * and the texts and icons, and serialization writes only the key under type.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Item that represents some questionable system feature
 */
public abstract class SystemProblem implements Problem {

    //inheritance methods
    public abstract String getKey();

    public abstract Drawable getIcon(Context context);

    public abstract Drawable getActionIcon(Context context);

    public abstract String getTitle(Context context);
    public abstract String getAlertTitle(Context context);

    public abstract String getMessage(Context context);

    public abstract String getRemoveActionText(Context context);

    @Override
    public void fromJson(JSONObject js) {
        //not implemented
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // UnknownAppProblem, for example, is written as {"type":"unknownApp"}.
        json.put("type", getKey());
        return json;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return  false;
        }
        // Classes are compared exactly, so an instance never equals an instance of a different
        // subclass.
        return other.getClass() == getClass();
    };

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public ProblemType getType() {
        return ProblemType.SystemProblem;
    }
}

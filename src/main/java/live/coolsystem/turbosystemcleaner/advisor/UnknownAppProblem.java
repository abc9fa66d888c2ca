/*
 * System problem raised while installing apps from unknown sources is enabled; its texts and icons
 * come from app resources, and its key is unknownApp. isActive checks the setting again on each
 * call, so ProblemFilters.removeInapplicable drops the problem once the setting is off, and
 * isDismissable returns false.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import live.coolsystem.turbosystemcleaner.R;

public class UnknownAppProblem extends SystemProblem {

    /**
     * The constructor is package-private, so instances come from code in this package such as
     * ProblemScanner.addMissingSystemProblems.
     */
    UnknownAppProblem() {
    }

    @Override
    public boolean isActive(Context context) {
        return AppInfoHelper.isUnknownSourcesEnabled(context);
    }

    @Override
    public String getKey() {
        // toJson stores this value as the type field, so changing it changes what is written.
        return "unknownApp";
    }

    @Override
    public String getMessage(Context context) {
        return context.getString(R.string.unknownApp_message);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.information);
    }


    @Override
    public Drawable getActionIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.gear);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.unknownApp_title);
    }

    @Override
    public String getAlertTitle(Context context) {
        return context.getString(R.string.system_app_unknown_app_menace_title);
    }

    @Override
    public String getRemoveActionText(Context context) {
        return context.getString(R.string.unknownApp_remove_whitelist_message);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.SystemProblem;
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

}

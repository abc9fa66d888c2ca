/*
 * Describes the USB problem as a system problem that cannot be dismissed. Whether it is active is
 * delegated to AppInfoHelper, and its texts and icons are read from app resources through the
 * given Context.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import live.coolsystem.turbosystemcleaner.R;

public class UsbProblem extends SystemProblem {
    /**
     * Package-private, so instances are created inside this package, for example by ProblemFactory
     * for the usb id.
     */
    UsbProblem() {
        super();
    }

    @Override
    public boolean isActive(Context context) {
        return AppInfoHelper.isUsbProblemActive(context);
    }

    @Override
    public String getKey() {
        // The same string that ProblemFactory maps to UsbProblem.
        return "usb";
    }

    @Override
    public String getMessage(Context c) {
        return c.getString(R.string.usb_message);
    }

    @Override
    public Drawable getIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.usb_icon);
    }

    @Override
    public Drawable getActionIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.gear);
    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.usb_title);
    }

    @Override
    public String getAlertTitle(Context c) {
        return c.getString(R.string.system_app_usb_menace_title);
    }


    @Override
    public String getRemoveActionText(Context c) {
        return c.getString(R.string.usb_remove_whitelist_message);
    }

    @Override
    public ProblemType getType() {
        return ProblemType.SystemProblem;
    }

    @Override
    public boolean isDismissable() {
        // Returns false in every case, so the advisor cannot dismiss this problem.
        return false;
    }
}

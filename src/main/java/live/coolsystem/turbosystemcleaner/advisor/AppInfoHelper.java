/*
 * Gives the advisor static helpers that take the context as a parameter and hold no state. Files
 * are either UTF-8 text or Java-serialized objects in the private files dir. Reads turn failures
 * into "" or null after printing the stack trace, while writes throw IOException to the caller.
 * Package lookups turn NameNotFoundException into a fallback value (the package name, the default
 * icon or false) instead of throwing. The two settings checks read a system value with 0 as its
 * default, so an unset value counts as off.
 */
package live.coolsystem.turbosystemcleaner.advisor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.provider.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Static helpers of the advisor: files in the app's storage, package lookups and the two device
 * settings behind the system problems.
 */
public class AppInfoHelper {

    /**
     * The app's private files dir, where the stores and "state.data" live.
     */
    public static String getStorageDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * A read failure is only printed and gives "", which the JSON parser then rejects.
     */
    public static String readFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            // The buffer is sized from the file length before reading, and the loop goes on
            // because a single read call may return fewer bytes than asked.
            byte[] data = new byte[(int) new File(path).length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // A negative count means the stream ended early, for example when the file shrank
                // after its length was taken; the text is then built from the bytes read so far.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Decoding only the first read bytes keeps the buffer's unfilled zero bytes out of the
            // text.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeFile(String path, String content) throws IOException {
        // FileOutputStream truncates an existing file, so the new content replaces the old rather
        // than appending.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Null when the file is missing or cannot be read back.
     */
    public static Object loadObject(Context context, String name) {
        File file = new File(getStorageDir(context), name);
        // Checked first so a missing file returns null quietly, without printing a stack trace.
        if (!file.exists()) {
            return null;
        }
        // ClassNotFoundException comes when the stored class no longer exists; like a corrupt
        // file, it gives null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(Context context, Serializable object, String name) throws IOException {
        File file = new File(getStorageDir(context), name);
        // Same directory and name rules as loadObject, so an object saved under a name is read
        // back under that name; an existing file is overwritten.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        }
    }

    /**
     * The app's label, or the package name when it is not installed.
     */
    public static String getAppName(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    /**
     * The app's icon, or the default app icon when it is not installed.
     */
    public static Drawable getAppIcon(String pkg, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return pm.getDefaultActivityIcon();
        }
    }

    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSamePackage(String first, String second) {
        // A null first gives false even when second is also null; otherwise the two are compared
        // with equals.
        return first != null && first.equals(second);
    }

    /**
     * The rule names a permission by its short name ("READ_SMS"); it matches a requested
     * permission of that name in any namespace ("android.permission.READ_SMS").
     */
    public static boolean matchesRule(PackageInfo app, String rule) {
        // An app that requests no permissions has a null array rather than an empty one, hence the
        // check.
        if (app.requestedPermissions == null) {
            return false;
        }
        for (String permission : app.requestedPermissions) {
            // Rule "READ_SMS" matches "READ_SMS" and "android.permission.READ_SMS", but not
            // "android.permission.XREAD_SMS", because the suffix must begin with a dot.
            if (permission != null && (permission.equals(rule) || permission.endsWith("." + rule))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isUnknownSourcesEnabled(Context context) {
        // Any non-zero value counts as enabled, and 0 is used when the setting is absent. The
        // constant is deprecated, hence the suppression.
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0) != 0;
    }

    /**
     * USB debugging (adb) is on.
     */
    public static boolean isUsbProblemActive(Context context) {
        // Like the unknown-sources check: a missing value reads as 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) != 0;
    }
}

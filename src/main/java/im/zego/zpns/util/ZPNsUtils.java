/*
 * Reads a string from the app's own manifest meta-data, and tells whether the caller runs on the
 * context's main looper thread.
 */
package im.zego.zpns.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ZPNsUtils {

    /**
     * The application's manifest meta-data string of that name, or null when it is absent.
     */
    public static String getMetaStringValueByName(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without any meta-data gives a null bundle, so that case also yields null.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isOnMainThread(Context context) {
        return context.getMainLooper().getThread() == Thread.currentThread();
    }
}

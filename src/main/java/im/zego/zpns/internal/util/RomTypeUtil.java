/*
 * isEMUI accepts either of two manufacturer names, and isMIUI and isVivo accept one name each, all
 * compared without regard to case. isOppo ignores the manufacturer and succeeds whenever either of
 * two push service packages is installed.
 */
package im.zego.zpns.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Tells the device ROM from Build.MANUFACTURER, and Oppo from its installed push service app.
 */
public class RomTypeUtil {

    public static boolean isEMUI() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo(Context context) {
        return isInstalled(context, "com.heytap.mcs") || isInstalled(context, "com.coloros.mcs");
    }

    /**
     * Any installed package of that name counts; an absent one raises NameNotFoundException, which
     * is read as false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

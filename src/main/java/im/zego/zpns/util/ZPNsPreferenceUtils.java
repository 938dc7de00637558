package im.zego.zpns.util;

import android.content.Context;

/**
 * Keeps the push IDs in the app's default SharedPreferences, one key per push source name.
 */
public class ZPNsPreferenceUtils {

    public static void putZIMPushId(Context context, String source, String pushId) {
        // "<package>_preferences" is the default SharedPreferences file. apply writes to disk in
        // the background.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString(source, pushId).apply();
    }
}

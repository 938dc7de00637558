/*
 * Registers with Xiaomi MiPush using config's app id and key, but only when called in the app's
 * main process. Unlike the other clients, it broadcasts nothing here. A missing id or key returns
 * APPID_KEY_ERROR directly, and a non-main process returns SUCCESS without registering.
 */
package im.zego.zpns.internal.client;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.xiaomi.mipush.sdk.MiPushClient;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.util.ZPNsConfig;

import java.util.List;

public class XiaoMiPushClient extends PushClient {
    public XiaoMiPushClient(ZPNsConfig config) {
        super(config);
    }

    @Override
    public ZPNsErrorCode register(Context context) {

        String appId = config.miAppID;
        String appKey = config.miAppKey;
        if(appId == null || appKey == null) {
            return ZPNsErrorCode.APPID_KEY_ERROR;
        }
        if (shouldInit(context)) {
            MiPushClient.registerPush(context, appId, appKey);
        }
        return ZPNsErrorCode.SUCCESS;

    }

    @Override
    public ZPNsErrorCode unRegister(Context context) {
        MiPushClient.unregisterPush(context);
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsConstants.PushSource getType() {
        return ZPNsConstants.PushSource.XIAOMI;
    }


    /**
     * Identifies the main process by matching this process's pid against running processes whose
     * name equals the package name. A null process list is treated as not being the main process.
     */
    private boolean shouldInit(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            processInfos = am.getRunningAppProcesses();
        }
        if (processInfos == null) {
            return false;
        }
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Both pid and name must match, so a secondary process named with a suffix such as
            // package plus ":push" is rejected even though its pid matches.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for Xiaomi push's MiPushClient: no Xiaomi server is reachable, so the reg ID is issued
// here, and each result comes back as the SDK sends it, a broadcast within the app's package.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    private static String regId;

    /**
     * Issues a reg ID, kept until unregisterPush; an empty app ID or key fails with a reason.
     */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage message;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            message = new MiPushCommandMessage("register", null, 70000001L, "app id or app key is empty");
        } else {
            if (regId == null) {
                regId = UUID.randomUUID().toString();
            }
            message = new MiPushCommandMessage("register", Collections.singletonList(regId), 0L, null);
        }
        send(context, message);
    }

    public static synchronized void unregisterPush(Context context) {
        regId = null;
        send(context, new MiPushCommandMessage("unregister", null, 0L, null));
    }

    private static void send(Context context, MiPushCommandMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}

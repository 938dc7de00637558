// Stand-in for Oppo's Heytap push manager: no Oppo server is reachable, so the register ID is
// issued here and the result goes to the callback.
package com.heytap.msp.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static String registerId;
    private static ICallBackResultService callback;

    public static void init(Context context, boolean debug) {
    }

    /**
     * Issues a register ID, kept until unRegister; an empty key or secret fails with a reason.
     */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callBackResultService) {
        String id;
        synchronized (HeytapPushManager.class) {
            callback = callBackResultService;
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
                id = null;
            } else {
                if (registerId == null) {
                    registerId = UUID.randomUUID().toString();
                }
                id = registerId;
            }
        }
        // Result comes at once on this thread; the Heytap SDK reports it later.
        if (id == null) {
            callBackResultService.onRegister(-1, "app key or app secret is empty");
        } else {
            callBackResultService.onRegister(0, id);
        }
    }

    public static void unRegister() {
        ICallBackResultService last;
        synchronized (HeytapPushManager.class) {
            registerId = null;
            last = callback;
        }
        if (last != null) {
            last.onUnRegister(0);
        }
    }

    /**
     * No permission dialog can be shown here.
     */
    public static void requestNotificationPermission() {
    }
}

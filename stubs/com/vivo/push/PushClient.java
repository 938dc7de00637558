// Stand-in for Vivo push's PushClient: no Vivo server is reachable, so the reg ID is issued here.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {
    private static volatile String regId;
    private final Context context;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    /**
     * Checks that the app's manifest holds the meta-data com.vivo.push.app_id and com.vivo.push.api_key.
     */
    public void initialize() throws VivoPushException {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new VivoPushException(e.getMessage());
        }
        if (metaData == null || metaData.get("com.vivo.push.app_id") == null || metaData.get("com.vivo.push.api_key") == null) {
            throw new VivoPushException("com.vivo.push.app_id or com.vivo.push.api_key is missing in the manifest");
        }
    }

    /**
     * Issues a reg ID, kept until turnOffPush.
     */
    public void turnOnPush(IPushActionListener listener) {
        synchronized (PushClient.class) {
            if (regId == null) {
                regId = UUID.randomUUID().toString();
            }
        }
        // State is always 0 and comes at once here; the Vivo SDK answers asynchronously.
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        listener.onStateChanged(0);
    }
}

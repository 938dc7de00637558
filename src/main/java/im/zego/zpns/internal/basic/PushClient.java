/*
 * Base type for vendor push clients: each holds the shared config, starts or stops token
 * registration for a Context, and reports its push source.
 */
package im.zego.zpns.internal.basic;

import android.content.Context;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.util.ZPNsConfig;

public abstract class PushClient {

    public ZPNsConfig config;

    public PushClient(ZPNsConfig config) {
        this.config = config;
    }

    public abstract ZPNsErrorCode register(Context context);
    public abstract ZPNsErrorCode unRegister(Context context);
    public abstract ZPNsConstants.PushSource getType();
}

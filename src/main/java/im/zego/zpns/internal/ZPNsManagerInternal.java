package im.zego.zpns.internal;

import android.app.Application;
import android.content.Context;

import im.zego.zim.zpns.BuildConfig;
import im.zego.zpns.ZPNsManager;
import im.zego.zpns.callback.ZPNsPushEventHandler;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.client.GooglePushClient;
import im.zego.zpns.internal.client.HuaWeiPushClient;
import im.zego.zpns.internal.client.OppoPushClient;
import im.zego.zpns.internal.client.VivoPushClient;
import im.zego.zpns.internal.client.XiaoMiPushClient;
import im.zego.zpns.internal.util.RomTypeUtil;
import im.zego.zpns.util.ZPNsConfig;

/**
 * The concrete singleton behind ZPNsManager.getInstance(). Its public fields are written directly
 * by the static setters there.
 */
public class ZPNsManagerInternal extends ZPNsManager {
    /**
     * Debug mode flag, off by default; set through ZPNsManager.enableDebug
     */
    public boolean debugModel=false;
    public ZPNsPushEventHandler handler;
    /**
     * A default config lets getPushApiClient run even when setPushConfig was never called.
     */
    public ZPNsConfig config = new ZPNsConfig();
    public PushClient client;
    public Context mContext;
    /**
     * Returns the push channel of the current client
     *
     * @return ZPNsConstants.PushSource: The push channel enumeration value type, or null if there is no client
     */
    private ZPNsConstants.PushSource getType() {
        return client != null ? client.getType() : null;
    }

    @Override
    public ZPNsConfig getPushConfig() {
        return config;
    }

    @Override
    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    @Override
    public void unregisterPush() {
        // Does nothing until registerPush has produced a client.
        if (client != null)
            client.unRegister(mContext);
    }

    /**
     * set push manager event handler
     */
    public void setEventHandler(ZPNsPushEventHandler eventHandler) {
        handler = eventHandler;
    }

    @Override
    public void registerPush(final Application context) {
        // Must be set before getPushApiClient, because the Oppo check reads mContext.
        mContext = context;
        client = getPushApiClient();

        if (client != null) {
            ZPNsErrorCode zimPushErrorCode = client.register(context);
            if (zimPushErrorCode != ZPNsErrorCode.SUCCESS) {
                // Any non-success result is reported as REGISTER_FAILS, and the client's own code
                // is not passed on.
                onError(client.getType(), ZPNsErrorCode.REGISTER_FAILS);
            }
        } else {
            // No channel matched the config and ROM, so the failure is reported under the ZEGO
            // source.
            onError(ZPNsConstants.PushSource.ZEGO, ZPNsErrorCode.REGISTER_FAILS);
        }
    }

    /**
     * Error callback
     * @param source: Push channel the error belongs to
     * @param code :Error ID, see list: ZPNsErrorCode
     */
    private void onError(ZPNsConstants.PushSource source, ZPNsErrorCode code) {
        // Errors are dropped when no handler is set. Call setEventHandler before registerPush to
        // see registration failures.
        if (handler != null)
            handler.onError(source, code);
    }

    /**
     * Selects the push client according to the configuration and the device ROM
     */
    private PushClient getPushApiClient() {
        // Priority order: FCM wins whenever it is enabled, whatever the ROM. Each vendor channel
        // is then chosen only on its matching ROM. Last, Mi push is used on any ROM. For example,
        // with HW and Mi enabled on a device that is neither EMUI nor MIUI, the result is
        // XiaoMiPushClient. With nothing enabled, the result is null.
        PushClient client = null;
        if (getPushConfig().enableFCMPush) {
            client = new GooglePushClient(config);
        }else if (getPushConfig().enableHWPush && RomTypeUtil.isEMUI()) {
             client = new HuaWeiPushClient(config);
        } else if (getPushConfig().enableMiPush && RomTypeUtil.isMIUI()) {
            client = new XiaoMiPushClient(config);
        } else if (getPushConfig().enableVivoPush && RomTypeUtil.isVivo()) {
            client = new VivoPushClient(config);
        } else if (getPushConfig().enableOppoPush && RomTypeUtil.isOppo(mContext)) {
            client = new OppoPushClient(config);
        } else if (getPushConfig().enableMiPush) {
            client = new XiaoMiPushClient(config);
        }
        return client;
    }
}

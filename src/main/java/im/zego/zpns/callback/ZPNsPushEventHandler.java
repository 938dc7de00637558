package im.zego.zpns.callback;

import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;

/**
 * Implemented by the app and handed to ZPNsManager.setEventHandler; receives registerPush failures.
 */
public interface ZPNsPushEventHandler {
    /**
     * source is ZEGO when no channel fits the config and the ROM.
     */
    void onError(ZPNsConstants.PushSource source, ZPNsErrorCode code);
}

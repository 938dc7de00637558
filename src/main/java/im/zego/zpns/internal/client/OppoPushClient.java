/*
 * Registers with the Heytap push SDK using the OPPO key and secret from config, and broadcasts the
 * resulting register id. register initialises the SDK and then registers. The outcome arrives
 * later in onRegister, while the method itself returns SUCCESS once the request is made and
 * notification permission has been requested. The other SDK callbacks are empty, so unregister,
 * push-time, status and error events produce no broadcast. unRegister only asks the SDK to
 * unregister.
 */
package im.zego.zpns.internal.client;

import android.content.Context;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;

import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

public class OppoPushClient extends PushClient {

    public OppoPushClient(ZPNsConfig config) {
        super(config);
    }

    private volatile boolean isRegister = true;

    @Override
    public ZPNsErrorCode register(final Context context) {

        // Runs before the key check, so the SDK is initialised even when registration is then
        // refused.
        HeytapPushManager.init(context, false);
        String appKey = config.oppoAppKey;
        String appSecret = config.oppoAppSecret;
        // A missing key or secret broadcasts APPID_KEY_ERROR and returns it without registering.
        if(appKey == null || appSecret == null) {
            ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                    .errorCode(ZPNsErrorCode.APPID_KEY_ERROR)
                    .pushSource(ZPNsConstants.PushSource.OPPO)
                    .commandResult(null);
            ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
            return ZPNsErrorCode.APPID_KEY_ERROR;
        }

        HeytapPushManager.register(context, appKey,
                appSecret, new ICallBackResultService() {
                    @Override
                    public void onRegister(int code, String registerId) {
                        // A code of 0 means success and carries the register id as the result. Any
                        // other code yields OBTAIN_PUSH_ID_FAILS with a null result; for example,
                        // code 1 puts the registerId string into the message instead.
                        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                .errorCode(code == 0 ? ZPNsErrorCode.SUCCESS : ZPNsErrorCode.OBTAIN_PUSH_ID_FAILS)
                                .pushSource(ZPNsConstants.PushSource.OPPO)
                                .commandResult(code == 0 ? registerId : null);
                        if (code != 0) {
                            builder.msg(registerId);
                        }
                        ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
                    }
                    @Override
                    public void onUnRegister(int code) { }
                    @Override
                    public void onSetPushTime(int code, String result) { }
                    @Override
                    public void onGetPushStatus(int code, int status) { }
                    @Override
                    public void onGetNotificationStatus(int code, int status) { }
                    @Override
                    public void onError(int code, String message) { }
                });
        // Requested right after register is issued, without waiting for onRegister.
        HeytapPushManager.requestNotificationPermission();
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsErrorCode unRegister(Context context) {
        HeytapPushManager.unRegister();
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsConstants.PushSource getType() {
        return ZPNsConstants.PushSource.OPPO;
    }
}

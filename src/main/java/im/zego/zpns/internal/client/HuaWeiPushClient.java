/*
 * Fetches a Huawei HMS push token on a background thread and broadcasts the result as a
 * registration message. register saves the Context, starts the thread and returns SUCCESS before
 * the token is known. The thread reads hwAppID from config, requests an HCM-scoped token, and
 * reports success only for a non-empty token. unRegister deletes the token on its own thread,
 * reading the app id from manifest meta-data rather than from config, and only logs the outcome.
 */
package im.zego.zpns.internal.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;
import im.zego.zpns.util.ZPNsUtils;

public class HuaWeiPushClient extends PushClient {

    private Context context = null;
    public HuaWeiPushClient(ZPNsConfig config) {
        super(config);
    }

    @Override
    public ZPNsErrorCode register(final Context context) {
        // Stored for sendRegTokenToServer, which runs on the worker thread after register has
        // already returned.
        this.context = context;
        new Thread() {
            @Override
            public void run() {
                try {
                    // With no config the thread ends without broadcasting anything, so listeners
                    // receive no result at all.
                    if (config == null) {
                        return;
                    }
                    String appId = config.hwAppID;
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    // An empty or null token counts as a failure and is broadcast with the message
                    // "token is null".
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token, true, "");
                    } else {
                        sendRegTokenToServer(token, false, "token is null");
                    }
                } catch (ApiException e) {
                    Log.e("HmsMessageService", "get token failed, " + e);
                    // A failed HMS call is broadcast as OBTAIN_PUSH_ID_FAILS with a null token and
                    // the exception's message.
                    sendRegTokenToServer(null, false, e.getMessage());
                }
            }
        }.start();
        return ZPNsErrorCode.SUCCESS;
    }
    private void sendRegTokenToServer(String token, boolean isRegister, String msg) {
        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                .errorCode(isRegister ? ZPNsErrorCode.SUCCESS : ZPNsErrorCode.OBTAIN_PUSH_ID_FAILS)
                .pushSource(ZPNsConstants.PushSource.HUAWEI)
                .commandResult(token)
                .msg(msg);
        ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
    }

    @Override
    public ZPNsErrorCode unRegister(final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = ZPNsUtils.getMetaStringValueByName(context,"com.huawei.hms.appid");
                    String tokenScope = "HCM";
                    HmsInstanceId.getInstance(context).deleteToken(appId, tokenScope);
                    Log.i("HmsMessageService", "token deleted successfully");

                } catch (ApiException e) {
                    Log.e("HmsMessageService", "deleteToken failed." + e);
                }
            }
        }.start();
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsConstants.PushSource getType() {
        return ZPNsConstants.PushSource.HUAWEI;
    }
}

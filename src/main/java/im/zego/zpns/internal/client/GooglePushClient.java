/*
 * Obtains a Firebase Cloud Messaging token asynchronously and broadcasts the outcome as a
 * registration message through the broadcast dispatcher. register stores the Context, requests the
 * token and returns SUCCESS at once. The real result arrives later in the completion listener,
 * which calls sendRegTokenToServer with either the token or the failure text. unRegister asks
 * Firebase to delete the token and also returns SUCCESS immediately, without reporting the
 * outcome.
 */
package im.zego.zpns.internal.client;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

public class GooglePushClient extends PushClient {

    private Context context = null;

    public GooglePushClient(ZPNsConfig config) {
        super(config);
    }

    @Override
    public ZPNsErrorCode register(final Context context) {
        // Kept in a field because the completion listener runs after register returns, and
        // sendRegTokenToServer needs it to create the dispatcher.
        this.context = context;
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        String msg =  "";
                        if (task.getException() != null) {
                            msg = task.getException().toString();
                        }
                        sendRegTokenToServer(null, false, msg);
                        return;
                    }
                    // Get new Instance ID token
                    String token = task.getResult();
                    sendRegTokenToServer(token, true, "");
                });
        return ZPNsErrorCode.SUCCESS;
    }
    /**
     * Maps isRegister to SUCCESS or OBTAIN_PUSH_ID_FAILS. On failure the token is null and msg
     * carries the exception text, or an empty string when the task had no exception.
     */
    private void sendRegTokenToServer(String token, boolean isRegister, String msg) {
        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                .errorCode(isRegister ? ZPNsErrorCode.SUCCESS : ZPNsErrorCode.OBTAIN_PUSH_ID_FAILS)
                .pushSource(ZPNsConstants.PushSource.FCM)
                .commandResult(token)
                .msg(msg);
        ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
    }

    @Override
    public ZPNsErrorCode unRegister(final Context context) {
        FirebaseMessaging.getInstance().deleteToken();
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsConstants.PushSource getType() {
        return ZPNsConstants.PushSource.FCM;
    }
}

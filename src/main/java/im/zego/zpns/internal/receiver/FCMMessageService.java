/*
 * Forwards Firebase Cloud Messaging callbacks to ZPNsBroadcastDispatcher. Each incoming message
 * becomes a ZPNsMessage from source FCM with type NOTIFICATION_THROUGH. Each non-empty new token
 * becomes a successful ZPNsRegisterMessage carrying the token as its command result.
 */
package im.zego.zpns.internal.receiver;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;

import org.json.JSONObject;

import push.enums.ZPNsType;

public class FCMMessageService extends FirebaseMessagingService {
    public static final String TAG = "FCMMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = "";
        String content = "";
        // A notification payload supplies the title and body. Otherwise the data keys "title" and
        // "content" are used, and a missing key keeps the empty-string default.
        if (remoteMessage.getNotification() != null){
            title = remoteMessage.getNotification().getTitle();
            content = remoteMessage.getNotification().getBody();
        }else {
            if(remoteMessage.getData().containsKey("title")){
                title = remoteMessage.getData().get("title");
            }
            if(remoteMessage.getData().containsKey("content")){
                content = remoteMessage.getData().get("content");
            }
        }

        Log.e(TAG, "onMessageReceived is called");
        Log.e(TAG,"get Data: " + remoteMessage.getData()
                + "\n getFrom: " + remoteMessage.getFrom()
                +"\n getTo: " + remoteMessage.getTo()
                +"\n getMessageId: " + remoteMessage.getMessageId()
                + "\n getSendTime: " + remoteMessage.getSentTime()
                +"\n getDataMap: " + remoteMessage.getData()
                +"\n getMessageType: " + remoteMessage.getMessageType()
                + "\n getTtl: " + remoteMessage.getTtl()
                + "\n getCollapseKey: " + remoteMessage.getCollapseKey()
        );
        // The whole data map, including any "title" and "content" keys, is passed on as a JSON
        // string; an empty map gives "{}".
        JSONObject extraObj = new JSONObject(remoteMessage.getData());
        // The type is NOTIFICATION_THROUGH even when a notification payload was present.
        ZPNsMessage.Builder builder = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.FCM)
                .pushMessage(remoteMessage)
                .title(title)
                .content(content)
                .extras(extraObj.toString())
                .pushType(ZPNsType.NOTIFICATION_THROUGH);
        // create keeps this application context only if no dispatcher exists yet.
        ZPNsBroadcastDispatcher.create(getApplication()).messageDispatch(builder.build());
    }


    /**
     * No push command type is set here; the error code is always SUCCESS and the token is the
     * command result.
     */
    private void refreshedTokenToServer(String token) {
        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                .errorCode(ZPNsErrorCode.SUCCESS)
                .pushSource(ZPNsConstants.PushSource.FCM)
                .commandResult(token);
        ZPNsBroadcastDispatcher.create(getApplication()).commandDispatch(builder.build());
    }

    @Override
    public void onNewToken(@NonNull String s) {
        // A null or empty token is dropped and nothing is dispatched.
        if(!TextUtils.isEmpty(s)){
            refreshedTokenToServer(s);
        }
    }
}

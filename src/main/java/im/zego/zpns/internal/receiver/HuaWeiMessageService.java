/*
 * Forwards Huawei HMS push callbacks to ZPNsBroadcastDispatcher. Each received message becomes a
 * ZPNsMessage from source HUAWEI with type NOTIFICATION_THROUGH. Each non-empty new token is
 * reported as a successful ZPNsRegisterMessage holding the token.
 */
package im.zego.zpns.internal.receiver;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;

import org.json.JSONObject;

import push.enums.ZPNsType;

public class HuaWeiMessageService extends HmsMessageService {
    public static final String TAG = "HmsMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = "";
        String content = "";
        // Title and body come from the notification part when there is one. Otherwise they come
        // from the "title" and "content" entries of the data map, and an absent entry leaves "" in
        // place.
        if (remoteMessage.getNotification() != null){
            title = remoteMessage.getNotification().getTitle();
            content = remoteMessage.getNotification().getBody();
        }else {
            if(remoteMessage.getDataOfMap().containsKey("title")){
                title = remoteMessage.getDataOfMap().get("title");
            }
            if(remoteMessage.getDataOfMap().containsKey("content")){
                content = remoteMessage.getDataOfMap().get("content");
            }
        }

        Log.e(TAG, "onMessageReceived is called");
        Log.e(TAG,"get Data: " + remoteMessage.getData()
                + "\n getFrom: " + remoteMessage.getFrom()
                +"\n getTo: " + remoteMessage.getTo()
                +"\n getMessageId: " + remoteMessage.getMessageId()
                + "\n getSendTime: " + remoteMessage.getSentTime()
                +"\n getDataMap: " + remoteMessage.getDataOfMap()
                +"\n getMessageType: " + remoteMessage.getMessageType()
                + "\n getTtl: " + remoteMessage.getTtl()
                + "\n getToken: " + remoteMessage.getToken()
        );
        // Extras are rebuilt as JSON from the parsed map getDataOfMap. getData, which is only
        // logged, is the raw string form of the same data.
        JSONObject extraObj = new JSONObject(remoteMessage.getDataOfMap());
        // The type is always NOTIFICATION_THROUGH, whether or not a notification part was present.
        ZPNsMessage.Builder builder = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.HUAWEI)
                .pushMessage(remoteMessage)
                .title(title)
                .content(content)
                .extras(extraObj.toString())
                .pushType(ZPNsType.NOTIFICATION_THROUGH);
        ZPNsBroadcastDispatcher.create(getApplication()).messageDispatch(builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only delegates to HmsMessageService, so its start behaviour is unchanged.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onNewToken(String s) {
       // A null or empty token causes no dispatch.
       if(!TextUtils.isEmpty(s)){
           refreshedTokenToServer(s);
       }
    }

    private void refreshedTokenToServer(String token) {
        // No command type is set; SUCCESS and the token are fixed, and the dispatcher persists the
        // token only when its REGISTER check passes.
        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                .errorCode(ZPNsErrorCode.SUCCESS)
                .pushSource(ZPNsConstants.PushSource.HUAWEI)
                .commandResult(token);
        ZPNsBroadcastDispatcher.create(getApplication()).commandDispatch(builder.build());
    }
}

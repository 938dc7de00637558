/*
 * Converts vivo push callbacks into ZPNsMessages from source VIVO for ZPNsBroadcastDispatcher,
 * with the params map as JSON extras. Notification clicks become NOTIFICATION_CLICK and
 * transmission messages become NOTIFICATION_THROUGH.
 */
package im.zego.zpns.internal.receiver;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;

import org.json.JSONObject;

import push.enums.ZPNsType;

public class VivoMessageReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String regid) {
        // A new registration id is only passed to the superclass; nothing is dispatched.
        super.onReceiveRegId(context, regid);
    }

    /**
     * 通知栏消息点击回调
     */
    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        JSONObject extraObj = new JSONObject(msg.getParams());
        // The long message id is narrowed to int for notifyId, which keeps the low 32 bits: for
        // example, 4294967298 becomes 2.
        ZPNsMessage zegoPushMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.VIVO)
                .content(msg.getContent())
                .extras(extraObj.toString())
                .title(msg.getTitle())
                .pushMessage(msg)
                .notifyId((int) msg.getMsgId())
                .pushType(ZPNsType.NOTIFICATION_CLICK).build();
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zegoPushMessage);
    }

    /**
     * 透传消息回调
     */
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        JSONObject extraObj = new JSONObject(msg.getParams());

        // Content comes from getMessage. Title, notifyId and the raw message are left unset for
        // transmission messages.
        ZPNsMessage zegoPushMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.VIVO)
                .content(msg.getMessage())
                .extras(extraObj.toString())
                .pushType(ZPNsType.NOTIFICATION_THROUGH).build();
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zegoPushMessage);
    }
}

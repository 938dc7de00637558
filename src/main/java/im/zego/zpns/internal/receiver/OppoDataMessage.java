/*
 * Receives heytap data messages and dispatches each one as a NOTIFICATION_THROUGH ZPNsMessage from
 * source OPPO. Its extras are a JSON string of the map that Converter.ObjectToMap builds from the
 * whole DataMessage.
 */
package im.zego.zpns.internal.receiver;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.internal.util.Converter;

import java.util.Map;

import org.json.JSONObject;

import push.enums.ZPNsType;

public class OppoDataMessage extends DataMessageCallbackService {
    @Override
    public void processMessage(Context context, DataMessage message) {
        String extraJsonStr = "";
        // On any exception only the stack trace is printed. Extras then remains the empty string,
        // and dispatch still happens.
        try {
            Map<String, Object> extraMap = Converter.ObjectToMap(message);
            JSONObject extraObj = new JSONObject(extraMap);
            extraJsonStr = extraObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ZPNsMessage zegoPushMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.OPPO)
                .title(message.getTitle())
                .content(message.getContent())
                .extras(extraJsonStr)
                .pushMessage(message)
                .pushType(ZPNsType.NOTIFICATION_THROUGH)
                .build();
        // The shared dispatcher is created with this context only on its first use.
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zegoPushMessage);
    }
}

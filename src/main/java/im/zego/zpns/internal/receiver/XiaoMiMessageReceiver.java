/*
 * Handles Xiaomi MiPush callbacks. Pass-through, clicked and arrived messages become ZPNsMessages
 * of types NOTIFICATION_THROUGH, NOTIFICATION_CLICK and NOTIFICATION_ARRIVED, with source XIAOMI
 * and the extra map as JSON, and go to messageDispatch. Command results are split by command name.
 * A register result is sent through commandDispatch as a ZPNsRegisterMessage, while other
 * successful commands only store their arguments in this instance's fields.
 */
package im.zego.zpns.internal.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import push.enums.ZPNsType;

public class XiaoMiMessageReceiver extends PushMessageReceiver {

    /**
     * This and the fields below are written only when the matching command reports result code 0.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mAccount;
    private String mStartTime;
    private String mEndTime;
    final String TAG = "xiaomi";

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // The MiPush extra map becomes the JSON extras string. Pass-through messages carry no
        // notify id.
        JSONObject extraObj = new JSONObject(message.getExtra());

        ZPNsMessage zegoPushMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.XIAOMI)
                .title(message.getTitle())
                .content(message.getContent())
                .extras(extraObj.toString())
                .pushMessage(message)
                .pushType(ZPNsType.NOTIFICATION_THROUGH)
                .build();
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zegoPushMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        JSONObject extraObj = new JSONObject(message.getExtra());

        // Clicked and arrived messages both carry MiPush's notify id along with the raw message.
        ZPNsMessage zegoPushMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.XIAOMI)
                .content(message.getContent())
                .extras(extraObj.toString())
                .pushMessage(message)
                .title(message.getTitle())
                .notifyId(message.getNotifyId())
                .pushType(ZPNsType.NOTIFICATION_CLICK)
                .build();
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zegoPushMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        JSONObject extraObj = new JSONObject(message.getExtra());

        // For arrivals the content comes from getDescription, not from getContent as in the other
        // two callbacks.
        ZPNsMessage zegoPushMessage = ZPNsMessage.builder()
                .pushSource(ZPNsConstants.PushSource.XIAOMI)
                .content(message.getDescription())
                .extras(extraObj.toString())
                .pushMessage(message)
                .title(message.getTitle())
                .notifyId(message.getNotifyId())
                .pushType(ZPNsType.NOTIFICATION_ARRIVED)
                .build();
        ZPNsBroadcastDispatcher.create(context).messageDispatch(zegoPushMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.v(TAG, "onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null. A null list gives two nulls, and a one-item list such as
        // ["abc"] gives cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        // Every register message built here carries the source XIAOMI and the raw command message.
        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder().pushSource(ZPNsConstants.PushSource.XIAOMI).pushMessage(message);


        // Both "register" and "Registration" count as a registration result.
        if ("register".equals(command) ||
                "Registration".equals(command)) {
            builder.pushCmdType(ZPNsConstants.PushCmdType.REGISTER);
            // The first argument is the push id; commandDispatch saves it only when the error code
            // below is SUCCESS.
            builder.commandResult(cmdArg1);
            // Result code 0 means success. Any other code maps to OBTAIN_PUSH_ID_FAILS, with
            // MiPush's reason as the message.
            if (message.getResultCode() == 0L) {
                builder.errorCode(ZPNsErrorCode.SUCCESS);
            } else {
                builder.errorCode(ZPNsErrorCode.OBTAIN_PUSH_ID_FAILS);
                builder.msg(message.getReason());
            }
            ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
        } else if ("unregister".equals(command)) {
            builder.pushCmdType(ZPNsConstants.PushCmdType.UNREGISTER);
            builder.commandResult(cmdArg1);
            if (message.getResultCode() == 0L) {
                builder.errorCode(ZPNsErrorCode.SUCCESS);
            } else {
                builder.errorCode(ZPNsErrorCode.OBTAIN_PUSH_ID_FAILS);
                builder.msg(message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            // The remaining commands only update local fields, and only on result code 0; none of
            // them dispatches anything.
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, the start first and the end second.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only a successful "register" command stores the id here. The ZIM-facing registration
        // dispatch is done in onCommandResult.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        // Permission requests are only passed to PushMessageReceiver.
        super.onRequirePermissions(context, permissions);
    }

    /**
     * Formats the current time as month-day and clock time, using the default locale and time
     * zone.
     */
    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        return new SimpleDateFormat("MM-dd hh:mm:ss").format(new Date());
    }

    /**
     * Joins the strings with a space after each and one leading space. For example, {"a", "b"}
     * gives " a b " and an empty array gives " ". A null array throws NullPointerException.
     */
    public String arrayToString(String[] strings) {
        String result = " ";
        for (String str : strings) {
            result += (str + " ");
        }
        return result;
    }
}

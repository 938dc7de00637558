package im.zego.zpns;

import android.content.Context;
import android.content.Intent;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.internal.basic.IntentReceiver;
import im.zego.zpns.internal.util.PushIDGenerateTools;

/**
 * Push message receiver class to inherit
 * and override callback receiving push messages/notifications/more;
 */
public abstract class ZPNsMessageReceiver extends IntentReceiver {

    /**
     * Only intents with the ".MESSAGE" action are handled, and the "method" extra picks the
     * callback. Anything else is ignored. The "zego_push_message" extra must be a
     * ZPNsRegisterMessage for "on_registered" and a ZPNsMessage for the other methods, or the cast
     * throws.
     */
    @Override
    protected void onHandleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if ("im.zego.zim.zpns.intent.action.MESSAGE".equals(action) && "on_registered".equals(getIntentMethod(intent))) {
            ZPNsRegisterMessage registerMessage = (ZPNsRegisterMessage) intent.getSerializableExtra("zego_push_message");
            // The raw registration result is replaced by the value from PushIDGenerateTools before
            // the subclass sees it. So getCommandResult() inside onRegistered returns that derived
            // push ID, not the channel's raw result.
            String pushID = PushIDGenerateTools.getPushID(registerMessage.getCommandResult(), true, registerMessage.getPushSource(), "1.0");
            registerMessage.setCommandResult(pushID);
            onRegistered(context, registerMessage);
        } else if ("im.zego.zim.zpns.intent.action.MESSAGE".equals(action) && "on_through_message".equals(getIntentMethod(intent))) {
            ZPNsMessage pushMessage = (ZPNsMessage) intent.getSerializableExtra("zego_push_message");
            onThroughMessageReceived(context, pushMessage);
        } else if ("im.zego.zim.zpns.intent.action.MESSAGE".equals(action) && "on_notification_clicked".equals(getIntentMethod(intent))) {
            ZPNsMessage pushMessage = (ZPNsMessage) intent.getSerializableExtra("zego_push_message");
            onNotificationClicked(context, pushMessage);
        } else if ("im.zego.zim.zpns.intent.action.MESSAGE".equals(action) && "on_notification_arrived".equals(getIntentMethod(intent))) {
            ZPNsMessage pushMessage = (ZPNsMessage) intent.getSerializableExtra("zego_push_message");
            onNotificationArrived(context, pushMessage);
        }
    }

    /**
     * Pass-through message received
     *
     * @param context context use if the receiver receives a push transmission message
     * @param pushMessage a transport message entity
     */
    protected abstract void onThroughMessageReceived(Context context, ZPNsMessage pushMessage);

    /**
     * Notification bar message clicks received
     *
     * @param context context use if the receiver receives a
     *                PUSH click event from the notification bar
     * @param pushMessage a transport message entity
     */
    protected abstract void onNotificationClicked(Context context, ZPNsMessage pushMessage);
    /**
     * Push notification arrived
     *
     * @param context context of the receiver
     * @param pushMessage a transport message entity
     */
    protected abstract void onNotificationArrived(Context context, ZPNsMessage pushMessage);
    /**
     * Registration result received
     *
     * @param context context of the receiver
     * @param registerMessage the registration result entity, carrying the push ID
     */
    protected abstract void onRegistered(Context context, ZPNsRegisterMessage registerMessage);

    /**
     * Returns null when the extra is absent, and null matches no branch in onHandleIntent.
     */
    private String getIntentMethod(Intent intent) {
        return intent.getStringExtra("method");
    }
}

/*
 * Gets the library's push callbacks for the example app and logs each as one line of
 * space-separated key=value fields. The tests find these lines by their callback-name prefix and
 * read values by key, so changing the wording, order or spacing of a field breaks them.
 */
package im.zego.zpns.example;

import android.content.Context;
import android.util.Log;

import im.zego.zpns.ZPNsMessageReceiver;
import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;

/**
 * The example app's receiver: logs one line a callback, under the tag ZPNsExample.
 */
public class ExampleReceiver extends ZPNsMessageReceiver {

    @Override
    protected void onThroughMessageReceived(Context context, ZPNsMessage message) {
        log("onThroughMessageReceived", message);
    }

    @Override
    protected void onNotificationClicked(Context context, ZPNsMessage message) {
        log("onNotificationClicked", message);
    }

    @Override
    protected void onNotificationArrived(Context context, ZPNsMessage message) {
        log("onNotificationArrived", message);
    }

    @Override
    protected void onRegistered(Context context, ZPNsRegisterMessage message) {
        // pushID is the command result, which the tests Base64-decode; msg stays last because it
        // may be empty or hold spaces.
        Log.i(ExampleApplication.TAG, "onRegistered source=" + message.getPushSource()
                + " errorCode=" + message.getErrorCode()
                + " pushID=" + message.getCommandResult()
                + " msg=" + message.getMsg());
    }

    /**
     * Extras must stay the last field, because the tests parse everything after " extras=" as
     * JSON.
     */
    private static void log(String callback, ZPNsMessage message) {
        Log.i(ExampleApplication.TAG, callback + " source=" + message.getPushSource()
                + " type=" + message.getPushType()
                + " notifyId=" + message.getNotifyId()
                + " title=" + message.getTitle()
                + " content=" + message.getContent()
                + " extras=" + message.getExtras());
    }
}

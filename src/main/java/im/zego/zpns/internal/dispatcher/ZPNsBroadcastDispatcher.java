/*
 * Turns push-vendor callbacks into an in-app broadcast for the ZIM receiver. commandDispatch
 * handles registration results and messageDispatch handles pushed messages. Both build an Intent
 * with action "im.zego.zim.zpns.intent.action.MESSAGE", a "method" extra naming the event, and the
 * message under "zego_push_message". sendBroadcast pins that Intent to this package and its first
 * matching receiver. reflectReceiver then calls that receiver's onReceive directly, or sends a
 * package-scoped broadcast when none resolves.
 */
package im.zego.zpns.internal.dispatcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Log;

import im.zego.zpns.entity.ZPNsMessage;
import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.util.ExecutorProxy;
import im.zego.zpns.util.ZPNsPreferenceUtils;
import im.zego.zpns.util.ZPNsUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;

public class ZPNsBroadcastDispatcher {
    private Context mContext;
    private static ZPNsBroadcastDispatcher zegoPushCommandDispatcher;

    /**
     * Builds the shared dispatcher on the first call. Later calls ignore their context argument,
     * so the first caller's Context is used for every lookup and broadcast.
     */
    public static ZPNsBroadcastDispatcher create(Context context) {
        synchronized (ZPNsBroadcastDispatcher.class) {
            if (zegoPushCommandDispatcher == null) {
                zegoPushCommandDispatcher = new ZPNsBroadcastDispatcher(context);
            }
        }
        return zegoPushCommandDispatcher;
    }

    public ZPNsBroadcastDispatcher(Context context) {
        this.mContext = context;
    }


    public void commandDispatch(ZPNsRegisterMessage zegoCommandMessage) {

        // Only a successful REGISTER result is persisted. The push id in commandResult is saved
        // under the push source's enum name, before the broadcast is queued, so it is stored even
        // if delivery fails.
        if (ZPNsConstants.PushCmdType.REGISTER == zegoCommandMessage.getPushCmdType() && zegoCommandMessage.getErrorCode() == ZPNsErrorCode.SUCCESS) {
            ZPNsPreferenceUtils.putZIMPushId(mContext, zegoCommandMessage.getPushSource().name(), zegoCommandMessage.getCommandResult());
        }


        // Commands always go through ExecutorProxy, whereas messageDispatch runs inline when it is
        // not on the main thread.
        ExecutorProxy.execute(new Runnable() {
            @Override
            public void run() {
                sendCommandToZIMReceiver(zegoCommandMessage);
            }
        });
    }

    private void sendCommandToZIMReceiver(ZPNsRegisterMessage zegoCommandMessage) {
        if (this.mContext != null) {
            Intent intent = new Intent("im.zego.zim.zpns.intent.action.MESSAGE");
            // Every command message is reported as "on_registered", whatever its command type or
            // error code.
            intent.putExtra("method", "on_registered");

            intent.putExtra("zego_push_message", zegoCommandMessage);

            String receiver = mContext.getPackageName();

            sendBroadcast(intent, "im.zego.zim.zpns.intent.action.MESSAGE", receiver);
        }
    }

    private void sendBroadcast(Intent intent, String action, String receiver) {

        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        if (!TextUtils.isEmpty(receiver)) {
            intent.setPackage(receiver);
        }

        // A resolved class makes the Intent explicit; if no class is found, the Intent keeps only
        // its action and package.
        String className = findReceiver(action, receiver);


        if (!TextUtils.isEmpty(className)) {
            intent.setClassName(receiver, className);
            intent.setComponent(new ComponentName(receiver, className));
        }


        reflectReceiver(intent, this.mContext);
    }

    /**
     * Returns the first receiver class in the package that declares the action. It returns null
     * when either argument is empty or nothing matches.
     */
    private String findReceiver(String action, String receiver) {

        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(receiver)) {
            String className = null;
            Intent intent = new Intent(action);
            intent.setPackage(receiver);
            PackageManager pm = mContext.getPackageManager();


            List<ResolveInfo> resInfos = pm.queryBroadcastReceivers(intent, 0);

            if (resInfos != null && resInfos.size() > 0) {
                //默认取广播列表中的第一个
                className = resInfos.get(0).activityInfo.name;
            } else {
                className = null;
            }
            return className;
        }
        return null;
    }

    private void sendMessageToZIMReceiver(ZPNsMessage zegoPushMessage) {

        if (this.mContext != null) {
            Intent intent = new Intent("im.zego.zim.zpns.intent.action.MESSAGE");

            // Push types other than these three leave the "method" extra unset, and a null push
            // type throws NullPointerException.
            switch (zegoPushMessage.getPushType()) {
                case NOTIFICATION_ARRIVED:
                    intent.putExtra("method", "on_notification_arrived");
                    break;
                case NOTIFICATION_CLICK:
                    intent.putExtra("method", "on_notification_clicked");
                    break;
                case NOTIFICATION_THROUGH:
                    intent.putExtra("method", "on_through_message");
                    break;

            }

            intent.putExtra("zego_push_message", zegoPushMessage);

            String receiver = mContext.getPackageName();

            sendBroadcast(intent, "im.zego.zim.zpns.intent.action.MESSAGE", receiver);

        }
    }

    public void messageDispatch(ZPNsMessage zegoPushMessage) {
        // Off the main thread the message is delivered synchronously on the caller's thread. On
        // the main thread the work goes to ExecutorProxy instead.
        boolean isOnMainThread = ZPNsUtils.isOnMainThread(mContext);
        if (isOnMainThread) {
            ExecutorProxy.execute(new Runnable() {
                @Override
                public void run() {
                    sendMessageToZIMReceiver(zegoPushMessage);
                }
            });

        } else {
            sendMessageToZIMReceiver(zegoPushMessage);
        }
    }

    public String getReceiver(String receiver, String action, Context context) {
        if (!TextUtils.isEmpty(receiver) && !TextUtils.isEmpty(action)) {
            String className = null;
            Intent intent = new Intent(action);
            intent.setPackage(receiver);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resInfos = pm.queryBroadcastReceivers(intent, 0);
            if (resInfos != null && resInfos.size() > 0) {
                className = resInfos.get(0).activityInfo.name;
            } else {
                className = null;
            }
            return className;
        }
        return null;
    }

    /**
     * Delivers in-process by calling the resolved receiver's public onReceive(Context, Intent) on
     * a fresh instance made with its public no-argument constructor, passing the application
     * context. Any failure is only logged, including an exception thrown inside onReceive, which
     * Method.invoke wraps.
     */
    public void reflectReceiver(Intent intent, Context context) {
        String receiver = getReceiver(context.getPackageName(), intent.getAction(), context);
        // If no receiver declares the action, it falls back to an ordinary broadcast limited to
        // this package.
        if (TextUtils.isEmpty(receiver)) {
            Log.i("NotificationService", " reflectReceiver error: receiver for: " + intent.getAction() + " not found, package: " + context.getPackageName());
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            return;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(receiver);

            Constructor<?> receiverClassConstructor = clazz.getConstructor();
            Object receiverInstance = receiverClassConstructor.newInstance();

            Method onReceiveMethod = clazz.getMethod("onReceive", Context.class, Intent.class); //得到方法

            intent.setClassName(context.getPackageName(), receiver);
            onReceiveMethod.invoke(receiverInstance, context.getApplicationContext(), intent);
        } catch (Exception e) {
            Log.i("NotificationService", "reflect e: " + e);
        }
    }
}

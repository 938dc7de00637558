package im.zego.zpns.internal.basic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the app's receiver. The dispatcher builds it through its public no-argument constructor
 * and calls onReceive, which hands every intent to onHandleIntent.
 */
public abstract class IntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // No action is checked here; every intent reaches the subclass.
        onHandleIntent(context, intent);
    }

    /**
     * Runs on whatever thread calls onReceive.
     */
    protected abstract void onHandleIntent(Context context, Intent intent);
}

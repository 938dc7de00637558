/*
 * Turns on vivo push and broadcasts the device's registration id once the SDK reports the push
 * switch as on. register initialises the SDK client and calls turnOnPush. The listener runs later,
 * and only a state of 0 reads getRegId and dispatches a SUCCESS message; other states send
 * nothing. An exception from initialize or turnOnPush is broadcast as REGISTER_FAILS with its
 * message, and register returns SUCCESS in both cases.
 */
package im.zego.zpns.internal.client;

import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.util.VivoPushException;

import im.zego.zpns.entity.ZPNsRegisterMessage;
import im.zego.zpns.enums.ZPNsConstants;
import im.zego.zpns.enums.ZPNsErrorCode;
import im.zego.zpns.internal.basic.PushClient;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

public class VivoPushClient extends PushClient {

    public VivoPushClient(ZPNsConfig config) {
        super(config);
    }

    private volatile boolean isRegister = true;

    @Override
    public ZPNsErrorCode register(final Context context) {
        try {
            com.vivo.push.PushClient.getInstance(context).initialize();
            com.vivo.push.PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is the success signal. The reg id is read from the SDK at this point
                    // because the callback does not pass it in.
                    if (state == 0) {
                        String regId = com.vivo.push.PushClient.getInstance(context).getRegId();
                        ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                                .errorCode(ZPNsErrorCode.SUCCESS)
                                .pushSource(ZPNsConstants.PushSource.VIVO)
                                .commandResult(regId);
                        ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
                    }
                }
            });
        } catch (VivoPushException e) {
            ZPNsRegisterMessage.Builder builder = ZPNsRegisterMessage.builder()
                    .errorCode(ZPNsErrorCode.REGISTER_FAILS)
                    .msg(e.getMessage())
                    .pushSource(ZPNsConstants.PushSource.VIVO)
                    .commandResult(null);
            ZPNsBroadcastDispatcher.create(context).commandDispatch(builder.build());
        }
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsErrorCode unRegister(Context context) {
        // Turns push off with a listener that ignores the resulting state, so unRegister
        // broadcasts nothing.
        com.vivo.push.PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
            }
        });
        return ZPNsErrorCode.SUCCESS;
    }

    @Override
    public ZPNsConstants.PushSource getType() {
        return ZPNsConstants.PushSource.VIVO;
    }
}

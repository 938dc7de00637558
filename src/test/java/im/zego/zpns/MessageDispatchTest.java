/*
 * Feeds messages into each vendor's receiver or service and checks the example receiver's log
 * lines: which callback runs, and how source, type, notifyId, title, content and extras are
 * filled. Each test starts after the app's own Xiaomi registration, with the log cleared, so only
 * lines the test causes are counted. A delivery may be logged after the feeding call returns, so
 * each check waits through lines() for the expected count of lines with a given prefix.
 */
package im.zego.zpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.heytap.msp.push.mode.DataMessage;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import im.zego.zpns.example.ExampleApplication;
import im.zego.zpns.example.ExampleReceiver;
import im.zego.zpns.internal.receiver.FCMMessageService;
import im.zego.zpns.internal.receiver.HuaWeiMessageService;
import im.zego.zpns.internal.receiver.OppoCompatibleDataService;
import im.zego.zpns.internal.receiver.OppoDataMessage;
import im.zego.zpns.internal.receiver.VivoMessageReceiver;
import im.zego.zpns.internal.receiver.XiaoMiMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MessageDispatchTest extends ExampleAppCase {
    /**
     * Three pairs, so the size check in assertMessage catches extras that gain or lose a key.
     */
    private static final Map<String, String> EXTRAS = Map.of("room", "lobby", "sender", "alice", "level", "3");

    /**
     * The line names the callback, source and type, then notifyId, title, content and the extras
     * as JSON, which must hold exactly the expected pairs.
     */
    private static void assertMessage(String line, String type, int notifyId, String title, String content,
                                      Map<String, String> extras) throws JSONException {
        // Matching the fields as one contiguous substring also pins their order and the single
        // spaces between them.
        assertTrue(line, line.contains(" type=" + type + " notifyId=" + notifyId
                + " title=" + title + " content=" + content + " extras="));
        // 8 is the length of " extras=", so the JSON text runs from there to the end of the line.
        JSONObject json = new JSONObject(line.substring(line.indexOf(" extras=") + 8));
        // Comparing sizes first turns the per-key loop into an exact match, with no extra keys
        // allowed.
        assertEquals(line, extras.size(), json.length());
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            assertEquals(line, entry.getValue(), json.getString(entry.getKey()));
        }
    }

    @Test
    public void fcmMessagesPassThrough() throws JSONException {
        // The first message carries a displayed notification, the second none. The notification's
        // title and body win when present; otherwise the data's title and content keys are used.
        // In both cases the whole data map becomes the extras and notifyId is 0.
        FCMMessageService service = Robolectric.setupService(FCMMessageService.class);
        Map<String, String> data = Map.of("title", "Data title", "content", "Data content", "room", "lobby");
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data,
                new com.google.firebase.messaging.RemoteMessage.Notification("Shown title", "Shown body")));
        service.onMessageReceived(new com.google.firebase.messaging.RemoteMessage(data, null));
        // Both arrive as pass-through callbacks in sending order, even the one with a
        // notification.
        List<String> received = lines("onThroughMessageReceived source=FCM", 2);
        assertMessage(received.get(0), "NOTIFICATION_THROUGH", 0, "Shown title", "Shown body", data);
        assertMessage(received.get(1), "NOTIFICATION_THROUGH", 0, "Data title", "Data content", data);
    }

    @Test
    public void huaweiMessagesPassThrough() throws JSONException {
        HuaWeiMessageService service = Robolectric.setupService(HuaWeiMessageService.class);
        Map<String, String> data = Map.of("title", "Data title", "content", "Data content", "room", "lobby");
        service.onMessageReceived(new com.huawei.hms.push.RemoteMessage(data,
                new com.huawei.hms.push.RemoteMessage.Notification("Shown title", "Shown body")));
        // With no notification and no title or content keys, title and content come out empty
        // rather than null, while every data pair still reaches the extras.
        service.onMessageReceived(new com.huawei.hms.push.RemoteMessage(EXTRAS, null));
        List<String> received = lines("onThroughMessageReceived source=HUAWEI", 2);
        assertMessage(received.get(0), "NOTIFICATION_THROUGH", 0, "Shown title", "Shown body", data);
        assertMessage(received.get(1), "NOTIFICATION_THROUGH", 0, "", "", EXTRAS);
    }

    @Test
    public void oppoDataMessagesPassThrough() throws JSONException {
        // The compatible service and the newer one route data messages alike, and each message's
        // title and content are also its only extras.
        OppoCompatibleDataService compatible = Robolectric.setupService(OppoCompatibleDataService.class);
        compatible.processMessage(compatible, new DataMessage("Coloros title", "Coloros content"));
        OppoDataMessage heytap = Robolectric.setupService(OppoDataMessage.class);
        heytap.processMessage(heytap, new DataMessage("Heytap title", "Heytap content"));
        List<String> received = lines("onThroughMessageReceived source=OPPO", 2);
        // The compatible service's message is expected first because it was processed first.
        assertMessage(received.get(0), "NOTIFICATION_THROUGH", 0, "Coloros title", "Coloros content",
                Map.of("title", "Coloros title", "content", "Coloros content"));
        assertMessage(received.get(1), "NOTIFICATION_THROUGH", 0, "Heytap title", "Heytap content",
                Map.of("title", "Heytap title", "content", "Heytap content"));
    }

    @Test
    public void vivoClicksAndTransmissions() throws JSONException {
        VivoMessageReceiver receiver = new VivoMessageReceiver();
        // The click keeps the message's 77 as notifyId. The transmission has no title, which is
        // logged as the text null, and its notifyId is 0.
        receiver.onNotificationMessageClicked(app, new UPSNotificationMessage("Vivo title", "Vivo content", 77L, EXTRAS));
        receiver.onTransmissionMessage(app, new UnvarnishedMessage("Vivo text", EXTRAS));
        assertMessage(lines("onNotificationClicked source=VIVO", 1).get(0),
                "NOTIFICATION_CLICK", 77, "Vivo title", "Vivo content", EXTRAS);
        assertMessage(lines("onThroughMessageReceived source=VIVO", 1).get(0),
                "NOTIFICATION_THROUGH", 0, "null", "Vivo text", EXTRAS);
    }

    @Test
    public void xiaomiPassThroughClicksAndArrivals() throws JSONException {
        XiaoMiMessageReceiver receiver = new XiaoMiMessageReceiver();
        // One message goes through three entry points. Pass-through and click log its content, and
        // arrival logs its description instead. notifyId 12 appears for click and arrival but is 0
        // for pass-through.
        MiPushMessage message = new MiPushMessage("Mi title", "Mi content", "Mi description", 12, EXTRAS);
        receiver.onReceivePassThroughMessage(app, message);
        receiver.onNotificationMessageClicked(app, message);
        receiver.onNotificationMessageArrived(app, message);
        assertMessage(lines("onThroughMessageReceived source=XIAOMI", 1).get(0),
                "NOTIFICATION_THROUGH", 0, "Mi title", "Mi content", EXTRAS);
        assertMessage(lines("onNotificationClicked source=XIAOMI", 1).get(0),
                "NOTIFICATION_CLICK", 12, "Mi title", "Mi content", EXTRAS);
        assertMessage(lines("onNotificationArrived source=XIAOMI", 1).get(0),
                "NOTIFICATION_ARRIVED", 12, "Mi title", "Mi description", EXTRAS);
    }

    @Test
    public void offTheMainThreadTheReceiverIsCalledBeforeDispatchReturns() throws InterruptedException {
        // Run from a plain thread with no looper idling, the log line must already exist once join
        // returns, so dispatch off the main thread finishes before the receiver method returns.
        Thread pushService = new Thread(() -> new XiaoMiMessageReceiver().onReceivePassThroughMessage(app,
                new MiPushMessage("Mi title", "Mi content", "", 0, EXTRAS)));
        pushService.start();
        pushService.join();
        // Exactly one line, because the setup cleared the log after registration.
        assertEquals(1, ShadowLog.getLogsForTag(ExampleApplication.TAG).size());
    }

    @Test
    public void withNoReceiverResolvedABroadcastGoesToThePackage() {
        // With the example receiver removed from the package manager, the callback is still
        // logged, and the last broadcast is addressed to the app's own package.
        shadowOf(app.getPackageManager()).removeReceiver(new ComponentName(app, ExampleReceiver.class));
        new XiaoMiMessageReceiver().onReceivePassThroughMessage(app, new MiPushMessage("Mi title", "Mi content", "", 0, EXTRAS));
        lines("onThroughMessageReceived source=XIAOMI", 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The message's broadcast is the last one sent; its method extra names the callback kind.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("im.zego.zim.zpns.intent.action.MESSAGE", intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        assertEquals("on_through_message", intent.getStringExtra("method"));
    }
}

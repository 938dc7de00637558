package im.zego.zpns.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.mipush.sdk.MiPushMessage;

import im.zego.zpns.internal.receiver.XiaoMiMessageReceiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example app under Robolectric (its onCreate registers push; on this ROM the Xiaomi
 * channel is chosen), waits for onRegistered, has the Xiaomi push service deliver a pass-through
 * message to its receiver, and prints every ZPNsExample line.
 * Run it with: mvn -q test -Dtest=ExampleRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Registration finishes asynchronously, so this waits for the example app's own result
        // before sending a message.
        awaitLines(ExampleApplication.TAG, "onRegistered source=XIAOMI", 1);

        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("room", "lobby");
        extras.put("sender", "alice");
        // Calls the receiver as the Xiaomi push service would; notifyId 0 and an empty
        // description.
        new XiaoMiMessageReceiver().onReceivePassThroughMessage(app,
                new MiPushMessage("Hello", "Welcome to the lobby", "", 0, extras));
        // Delivery also goes through the dispatcher's thread, so this waits again.
        awaitLines(ExampleApplication.TAG, "onThroughMessageReceived source=XIAOMI", 1);

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleApplication.TAG)) {
            System.out.println(item.msg);
        }
    }

    /**
     * Waits up to ten seconds for count lines of the log tag that start with the prefix, running
     * the main looper between looks, and returns them in the order they were logged.
     */
    public static List<String> awaitLines(String tag, String prefix, int count) {
        // Ten seconds covers both the dispatcher thread and the posted main-looper work.
        long deadline = System.currentTimeMillis() + 10_000;
        List<String> lines = new ArrayList<>();
        while (System.currentTimeMillis() < deadline) {
            // Runs whatever was posted to the main thread, or callbacks queued there never log.
            shadowOf(Looper.getMainLooper()).idle();
            // The whole log is scanned again on each pass, so old matches are dropped first to
            // avoid counting them twice.
            lines.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                if (item.msg.startsWith(prefix)) {
                    lines.add(item.msg);
                }
            }
            // Returns every match, so the list can be longer than count.
            if (lines.size() >= count) {
                return lines;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // On timeout the message lists the lines that did arrive.
        throw new AssertionError(count + " " + tag + " lines starting with '" + prefix + "' expected, got " + lines);
    }
}

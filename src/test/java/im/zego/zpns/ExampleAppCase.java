package im.zego.zpns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import im.zego.zpns.example.ExampleApplication;
import im.zego.zpns.example.ExampleRun;
import im.zego.zpns.internal.dispatcher.ZPNsBroadcastDispatcher;
import im.zego.zpns.util.ZPNsConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs each test in the example app, after its own start (it registers the Xiaomi channel).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExampleAppCase {
    protected Application app;

    @Before
    public void startExampleApp() {
        // A new test has a new Application: the dispatcher must not keep the last one's.
        ReflectionHelpers.setStaticField(ZPNsBroadcastDispatcher.class, "zegoPushCommandDispatcher", null);
        app = RuntimeEnvironment.getApplication();
        // Waits for the example app's own registration, then clears the log so each test sees only
        // its own lines.
        lines("onRegistered source=XIAOMI errorCode=SUCCESS", 1);
        ShadowLog.clear();
    }

    @After
    public void resetManager() {
        // The next getInstance then builds a new manager, with no config or handler left from this
        // test.
        ReflectionHelpers.setStaticField(ZPNsManager.class, "zegoPush", null);
    }

    protected static List<String> lines(String prefix, int count) {
        return ExampleRun.awaitLines(ExampleApplication.TAG, prefix, count);
    }

    protected void register(ZPNsConfig config) {
        ZPNsManager.setPushConfig(config);
        ZPNsManager.getInstance().registerPush(app);
    }

    protected void installPackage(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected static void rom(String manufacturer) {
        ShadowBuild.setManufacturer(manufacturer);
    }

    /**
     * The value after "key=" in a logged line, up to the next space.
     */
    protected static String field(String line, String key) {
        // The key must appear in the line. The + 2 skips the space and "="; in "onError
        // source=ZEGO code=...", " source=" starts at 7, so the value starts at 15.
        int start = line.indexOf(" " + key + "=") + key.length() + 2;
        int end = line.indexOf(' ', start);
        // The last field runs to the end of the line.
        return line.substring(start, end < 0 ? line.length() : end);
    }

    /**
     * Decodes the push ID of an onRegistered line, checks its header and lengths, and returns the
     * vendor's token from its end.
     */
    protected static String token(String line, int provider) {
        byte[] id = Base64.getDecoder().decode(field(line, "pushID"));
        // Header: 0xAF, 0, 1; byte 3 is 1 for these IDs; byte 4 is the provider.
        assertEquals(line, (byte) 0xAF, id[0]);
        assertEquals(line, 0, id[1]);
        assertEquals(line, 1, id[2]);
        assertEquals(line, 1, id[3]);
        assertEquals(line, provider, id[4]);
        // Bytes 5 and 6 are the lengths of the country and the version; with "US" and "1.0" the
        // token starts at 9 + 2 + 3 = 14.
        int tokenStart = 9 + id[5] + id[6];
        assertEquals("1.0", new String(id, 9 + id[5], id[6], StandardCharsets.UTF_8));
        // Bytes 7 and 8 hold the token length big-endian; 0x01, 0x2C means 300.
        assertEquals(id.length - tokenStart, ((id[7] & 0xff) << 8) | (id[8] & 0xff));
        return new String(id, tokenStart, id.length - tokenStart, StandardCharsets.UTF_8);
    }
}

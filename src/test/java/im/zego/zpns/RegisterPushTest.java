/*
 * Drives registerPush and unregisterPush for each vendor channel and checks what the example app
 * logs: the chosen source, error codes for bad credentials, and the token packed in the push ID.
 * Each test starts after the app's Xiaomi registration with the log cleared, and the manager is
 * reset afterwards, so a config set here lasts one test. Faked manufacturers and installed
 * packages steer channel choice.
 */
package im.zego.zpns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import im.zego.zim.zpns.BuildConfig;
import im.zego.zpns.example.ExampleRun;
import im.zego.zpns.internal.ZPNsManagerInternal;
import im.zego.zpns.internal.receiver.FCMMessageService;
import im.zego.zpns.internal.receiver.HuaWeiMessageService;
import im.zego.zpns.util.ZPNsConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class RegisterPushTest extends ExampleAppCase {
    /**
     * Same value the example app configures for the Huawei channel.
     */
    private static final String HW_APP_ID = "example-hw-app-id";

    @Test
    public void configVersionAndDebugFlagAreKept() {
        ZPNsConfig config = new ZPNsConfig().enableFCMPush();
        ZPNsManager.setPushConfig(config);
        ZPNsManager.enableDebug(true);
        assertSame(config, ZPNsManager.getInstance().getPushConfig());
        assertEquals(BuildConfig.VERSION_NAME, ZPNsManager.getInstance().getVersion());
        // The cast requires getInstance to return a ZPNsManagerInternal.
        assertTrue(((ZPNsManagerInternal) ZPNsManager.getInstance()).debugModel);
    }

    @Test
    public void fcmRegistersAndUnregisters() {
        // The last argument is the byte each vendor's push ID holds at index 4: FCM 6, Huawei 1,
        // Xiaomi 2, vivo 3, Oppo 4.
        assertRegisterCycle(new ZPNsConfig().enableFCMPush(), "FCM", 6);
    }

    @Test
    public void huaweiRegistersAndUnregisters() {
        // Huawei, Xiaomi and vivo need a matching manufacturer; Oppo instead needs one of its push
        // service packages installed.
        rom("HUAWEI");
        assertRegisterCycle(new ZPNsConfig().enableHWPush(HW_APP_ID), "HUAWEI", 1);
    }

    @Test
    public void xiaomiRegistersAndUnregisters() {
        rom("Xiaomi");
        assertRegisterCycle(new ZPNsConfig().enableMiPush("mi-id", "mi-key"), "XIAOMI", 2);
    }

    @Test
    public void vivoRegistersAndUnregisters() {
        rom("vivo");
        assertRegisterCycle(new ZPNsConfig().enableVivoPush("vivo-id", "vivo-key"), "VIVO", 3);
    }

    @Test
    public void oppoRegistersAndUnregisters() {
        installPackage("com.heytap.mcs");
        assertRegisterCycle(new ZPNsConfig().enableOppoPush("oppo-id", "oppo-key", "oppo-secret"), "OPPO", 4);
    }

    /**
     * Registers twice (the same token), unregisters, and registers again (a new token). Only
     * Xiaomi's result is saved in the app's preferences.
     */
    private void assertRegisterCycle(ZPNsConfig config, String source, int provider) {
        // The log is not cleared between steps, so the nth registration shows up as the nth
        // matching line.
        String prefix = "onRegistered source=" + source + " errorCode=SUCCESS";
        register(config);
        String first = token(lines(prefix, 1).get(0), provider);
        assertFalse(first.isEmpty());
        ZPNsManager.getInstance().registerPush(app);
        // Registering again without unregistering must give back the same token.
        assertEquals(first, token(lines(prefix, 2).get(1), provider));

        ZPNsManager.getInstance().unregisterPush();
        // Waiting for the Huawei service's token-deleted line keeps the next registration from
        // being made before the deletion completes.
        if (source.equals("HUAWEI")) {
            ExampleRun.awaitLines("HmsMessageService", "token deleted", 1);
        }
        ZPNsManager.getInstance().registerPush(app);
        String second = token(lines(prefix, 3).get(2), provider);
        assertNotEquals(first, second);

        SharedPreferences preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        // Only XIAOMI is expected to store its new token under its source name in the default
        // preferences; for every other source that key stays absent.
        assertEquals(source.equals("XIAOMI") ? second : null, preferences.getString(source, null));
    }

    @Test
    public void channelFollowsConfigThenRom() {
        // Traced order: enabled FCM wins even on a matching ROM. Otherwise the enabled vendor
        // whose ROM matches is chosen, and honor counts as HUAWEI. An enabled vendor on the wrong
        // ROM ends in ZEGO. On an unmatched ROM, XIAOMI wins until an Oppo push package is
        // installed, then OPPO. A disabled channel counts as not enabled.
        ZPNsConfig huaweiAndXiaomi = new ZPNsConfig().enableHWPush(HW_APP_ID).enableMiPush("mi-id", "mi-key");
        rom("HUAWEI");
        assertEquals("FCM", chosen(new ZPNsConfig().enableHWPush(HW_APP_ID).enableFCMPush()));
        assertEquals("HUAWEI", chosen(huaweiAndXiaomi));
        rom("honor");
        assertEquals("HUAWEI", chosen(huaweiAndXiaomi));
        rom("Xiaomi");
        assertEquals("XIAOMI", chosen(huaweiAndXiaomi));
        assertEquals("ZEGO", chosen(new ZPNsConfig().enableHWPush(HW_APP_ID)));
        rom("VIVO");
        assertEquals("VIVO", chosen(new ZPNsConfig().enableVivoPush("vivo-id", "vivo-key").enableMiPush("mi-id", "mi-key")));
        rom("robolectric");
        ZPNsConfig allButFcm = new ZPNsConfig().enableHWPush(HW_APP_ID).enableVivoPush("vivo-id", "vivo-key")
                .enableOppoPush("oppo-id", "oppo-key", "oppo-secret").enableMiPush("mi-id", "mi-key");
        assertEquals("XIAOMI", chosen(allButFcm));
        installPackage("com.coloros.mcs");
        assertEquals("OPPO", chosen(allButFcm));
        assertEquals("ZEGO", chosen(new ZPNsConfig().enableMiPush("mi-id", "mi-key").disableMiPush()));
    }

    /**
     * Registers with the config and gives the source of the result that the app then sees: an
     * onRegistered, or ZEGO for onError(ZEGO, REGISTER_FAILS) when no channel fits.
     */
    private String chosen(ZPNsConfig config) {
        // Clearing first means lines("on", 1) sees only this registration's first callback.
        ShadowLog.clear();
        register(config);
        // The prefix "on" matches both onRegistered and onError, whichever comes first.
        String line = lines("on", 1).get(0);
        if (line.startsWith("onError")) {
            assertEquals("onError source=ZEGO code=REGISTER_FAILS", line);
        } else {
            assertTrue(line, line.contains("errorCode=SUCCESS"));
        }
        return field(line, "source");
    }

    @Test
    public void huaweiWithEmptyAppIdReportsTheVendorsMessage() {
        rom("HUAWEI");
        // An empty Huawei app ID still reaches onRegistered, with OBTAIN_PUSH_ID_FAILS, an empty
        // push ID and the vendor's text as msg.
        register(new ZPNsConfig().enableHWPush(""));
        assertEquals("onRegistered source=HUAWEI errorCode=OBTAIN_PUSH_ID_FAILS pushID= msg=app id is empty",
                lines("onRegistered", 1).get(0));
    }

    @Test
    public void xiaomiWithoutKeyFails() {
        rom("Xiaomi");
        // A null key ends in onError, while an empty key comes back through onRegistered with the
        // vendor's message.
        register(new ZPNsConfig().enableMiPush("mi-id", null));
        assertEquals("onError source=XIAOMI code=REGISTER_FAILS", lines("on", 1).get(0));
        register(new ZPNsConfig().enableMiPush("mi-id", ""));
        assertEquals("onRegistered source=XIAOMI errorCode=OBTAIN_PUSH_ID_FAILS pushID= msg=app id or app key is empty",
                lines("onRegistered", 1).get(0));
    }

    @Test
    public void oppoWithoutSecretReportsKeyErrorAndDoesNotRegister() {
        installPackage("com.heytap.mcs");
        // A null secret yields both onError REGISTER_FAILS and onRegistered APPID_KEY_ERROR with
        // an empty push ID.
        register(new ZPNsConfig().enableOppoPush("oppo-id", "oppo-key", null));
        // The two come in either order, as the dispatcher runs on its own thread.
        List<String> results = lines("on", 2);
        // Sorting places onError before onRegistered, so the comparison does not depend on arrival
        // order.
        Collections.sort(results);
        assertEquals(Arrays.asList("onError source=OPPO code=REGISTER_FAILS",
                "onRegistered source=OPPO errorCode=APPID_KEY_ERROR pushID= msg="), results);
    }

    @Test
    public void vivoWithoutManifestMetaDataFails() {
        // Removing the API key from the installed app's meta-data makes vivo registration fail
        // even though the config has a key; msg then begins with com.vivo.push.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("com.vivo.push.api_key");
        rom("vivo");
        register(new ZPNsConfig().enableVivoPush("vivo-id", "vivo-key"));
        String line = lines("onRegistered", 1).get(0);
        assertTrue(line, line.startsWith("onRegistered source=VIVO errorCode=REGISTER_FAILS pushID= msg=com.vivo.push"));
    }

    @Test
    public void refreshedTokensReachOnRegistered() {
        FCMMessageService fcm = Robolectric.setupService(FCMMessageService.class);
        // Empty refreshed tokens give no callback. Two non-empty tokens must give exactly two
        // onRegistered lines, and the last check finds no other line starting with on.
        fcm.onNewToken("");
        fcm.onNewToken("fcm-token");
        HuaWeiMessageService huawei = Robolectric.setupService(HuaWeiMessageService.class);
        huawei.onNewToken("");
        huawei.onNewToken("hms-token");
        List<String> results = lines("onRegistered", 2);
        // FCM's result is expected first because its token was refreshed first; each token is read
        // back unchanged from the end of its push ID.
        assertEquals("fcm-token", token(results.get(0), 6));
        assertEquals("hms-token", token(results.get(1), 1));
        assertEquals(2, lines("on", 2).size());
    }
}

/*
 * Checks the layout of getPushID's Base64 result: a nine-byte header, then the country, version
 * and token bytes. A null or empty token gives an empty string.
 */
package im.zego.zpns.internal.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import im.zego.zpns.enums.ZPNsConstants;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushIDGenerateToolsTest {

    @Test
    public void packsHeaderLengthsAndFields() {
        String token = "t".repeat(300);
        String country = Locale.getDefault().getCountry();
        byte[] id = Base64.getDecoder().decode(
                PushIDGenerateTools.getPushID(token, false, ZPNsConstants.PushSource.VIVO, "2.3.0"));
        // Byte 3 is 2 here for false and 1 below for true; byte 4 is the source (3 for VIVO, 0 for
        // ZEGO). Bytes 5 and 6 are the country and version lengths, 5 for 2.3.0. Bytes 7 and 8
        // hold the token length big-endian: 300 is 0x01, 0x2C.
        assertArrayEquals(new byte[]{(byte) 0xAF, 0, 1, 2, 3, (byte) country.length(), 5, 0x01, 0x2C},
                Arrays.copyOf(id, 9));
        assertEquals(country + "2.3.0" + token, new String(id, 9, id.length - 9, StandardCharsets.UTF_8));

        byte[] zego = Base64.getDecoder().decode(
                PushIDGenerateTools.getPushID("t", true, ZPNsConstants.PushSource.ZEGO, "1.0"));
        assertEquals(1, zego[3]);
        assertEquals(0, zego[4]);
    }

    @Test
    public void noTokenGivesNoPushId() {
        assertEquals("", PushIDGenerateTools.getPushID(null, true, ZPNsConstants.PushSource.FCM, "1.0"));
        assertEquals("", PushIDGenerateTools.getPushID("", true, ZPNsConstants.PushSource.FCM, "1.0"));
    }
}

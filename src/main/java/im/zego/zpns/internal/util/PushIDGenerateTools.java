/*
 * Builds a binary push ID from a push token, the build type, the push provider and an app version,
 * Base64-encodes it without line breaks, and passes it to the ZIM implementation class by
 * reflection when that class can be loaded. The record is a five-byte header, then three lengths,
 * then the default locale's country code, the version and the token as UTF-8 bytes. toHH writes a
 * length as one byte, and toHH2 writes it as two big-endian bytes.
 */
package im.zego.zpns.internal.util;

import android.os.Build;
import android.util.Base64;

import im.zego.zpns.enums.ZPNsConstants;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PushIDGenerateTools {

    public static String getPushID(String token, boolean isProduct, ZPNsConstants.PushSource source, String version) {
        // A null or empty token returns "" before anything is encoded, so ZIM is not called.
        if (token == null || token.length() <= 0) {
            return "";
        }

        byte version_number = (byte) 0xAF;
        byte protocol_number = (byte) 0x00;
        byte pushID_version_number = (byte) 0x01;
        // Mode byte is 1 for production and 2 otherwise.
        byte pushID_mode = (byte) (isProduct ? 0x01 : 0x02);
        // Any source not matched below, null included, keeps provider 0.
        byte pushID_provider = (byte) 0x00;
        if (source == ZPNsConstants.PushSource.HUAWEI) {
            pushID_provider = (byte) 0x01;
        } else if (source == ZPNsConstants.PushSource.XIAOMI) {
            pushID_provider = (byte) 0x02;
        } else if (source == ZPNsConstants.PushSource.VIVO) {
            pushID_provider = (byte) 0x03;
        } else if (source == ZPNsConstants.PushSource.OPPO) {
            pushID_provider = (byte) 0x04;
        } else if (source == ZPNsConstants.PushSource.FCM) {
            pushID_provider = (byte) 0x06;
        }
        // These lengths count chars with String.length(), not UTF-8 bytes; country and version
        // lengths keep only their low 8 bits.
        short country_region_len = (short) Locale.getDefault().getCountry().length();
        short app_version_len = (short) version.length();
        short token_len = (short) token.length();
        List<Byte> byteList = new ArrayList<>();
        byteList.add(version_number);
        byteList.add(protocol_number);
        byteList.add(pushID_version_number);
        byteList.add(pushID_mode);
        byteList.add(pushID_provider);
        byte[] arr_country_region_len = toHH(country_region_len);
        for (byte b : arr_country_region_len) {
            byteList.add(b);
        }

        byte[] arr_app_version_len = toHH(app_version_len);
        for (byte b : arr_app_version_len) {
            byteList.add(b);
        }
        // The token length takes two bytes, e.g. 300 = 0x012C is written 0x01, 0x2C.
        byte[] arr_token_len = toHH2(token_len);
        for (byte b : arr_token_len) {
            byteList.add(b);
        }

        // Both branches produce the same UTF-8 bytes; StandardCharsets is used only on KITKAT and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            byte[] arr_country_region = Locale.getDefault().getCountry().getBytes(StandardCharsets.UTF_8);
            for (byte b : arr_country_region) {
                byteList.add(b);
            }
            byte[] arr_app_version = version.getBytes(StandardCharsets.UTF_8);
            for (byte b : arr_app_version) {
                byteList.add(b);
            }
            byte[] arr_token = token.getBytes(StandardCharsets.UTF_8);
            for (byte b : arr_token) {
                byteList.add(b);
            }
        } else {
            byte[] arr_country_region = Locale.getDefault().getCountry().getBytes(Charset.forName("UTF-8"));
            for (byte b : arr_country_region) {
                byteList.add(b);
            }
            byte[] arr_app_version = version.getBytes(Charset.forName("UTF-8"));
            for (byte b : arr_app_version) {
                byteList.add(b);
            }
            byte[] arr_token = token.getBytes(Charset.forName("UTF-8"));
            for (byte b : arr_token) {
                byteList.add(b);
            }
        }

        byte[] result = new byte[byteList.size()];
        for (int i = 0; i < byteList.size(); i++) {
            result[i] = byteList.get(i);
        }

        String base64PushID = Base64.encodeToString(result, Base64.NO_WRAP);
        // Hand the push ID to ZIM through reflection, if it is present
        try {
            Class<?> clazz = Class.forName("im.zego.zim.internal.ZIMImpl");
            Method method = clazz.getMethod("setPushID", String.class);
            method.invoke(clazz, base64PushID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return base64PushID;
    }

    /**
     * Only the low byte is kept, so 256 becomes 0x00.
     */
    public static byte[] toHH(short s) {
        byte[] b = new byte[1];
        b[0] = (byte) (s & 0xff);
        return b;
    }

    public static byte[] toHH2(short s) {
        byte[] b = new byte[2];
        b[1] = (byte) (s & 0xff);
        b[0] = (byte) (s >> 8 & 0xff);
        return b;
    }
}

/*
 * Outcome codes that onRegistered results and onError callbacks carry.
 */
package im.zego.zpns.enums;

public enum ZPNsErrorCode {
    SUCCESS, REGISTER_FAILS, OBTAIN_PUSH_ID_FAILS, APPID_KEY_ERROR
}

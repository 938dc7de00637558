package im.zego.zpns.enums;

public class ZPNsConstants {

    /**
     * The channel a registration result, message or error comes from; ZEGO is the library itself.
     */
    public enum PushSource {
        /**
         * The push ID's provider byte is not the ordinal here; FCM is 6.
         */
        ZEGO, FCM, HUAWEI, XIAOMI, VIVO, OPPO
    }

    public enum PushCmdType {
        REGISTER, UNREGISTER
    }
}

package push.enums;

/**
 * Kind of an incoming push message; the dispatcher picks the receiver callback by it.
 */
public enum ZPNsType {
    /**
     * These map to onNotificationArrived, onNotificationClicked and onThroughMessageReceived.
     */
    NOTIFICATION_ARRIVED, NOTIFICATION_CLICK, NOTIFICATION_THROUGH
}

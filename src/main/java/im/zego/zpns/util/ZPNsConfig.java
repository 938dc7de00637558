package im.zego.zpns.util;

/**
 * Push settings per vendor. The fields are public, so they can be set directly, while the enable
 * and disable methods keep each flag and its credentials in step and return this for chaining.
 */
public class ZPNsConfig {

    /**
     * @~english HMS push declaration, default false, set by @{link enableHWPush}
     * @~chinese HMS推送声明，默认false，由 @{link enableHWPush} 设置
     */
    public boolean enableHWPush = false;

    /*
    * @~english Whether or not to change the settings to support Xiaomi push, default is false, if it is true then you must call @{link enableMiPush}
    * @~chinese 是否更改设置支持小米推送，默认为false，若设为true则必须调用 @{link enableMiPush}*/
    public boolean enableMiPush = false;

    /**
     * @~english Vivo push declaration, default false, if true, then you must call @{link enableVivoPush}
     * @~chinese Vivo 推送声明，默认false，若设为true则必须调用 @{link enableVivoPush}
     */
    public boolean enableVivoPush = false;

    /**
     * @~english Oppo push declaration, default false, if set to true then you must call @{link enableOppoPush}
     * @~chinese Oppo推送声明，默认false，若设为true则必须调用 @{link enableOppoPush}
     */
    public boolean enableOppoPush = false;

    /**
     * @~english FCM push declaration, default false, if set to true then you must call @{link enableFCMPush}
     * @~chinese FCM推送声明，默认为false，若设为true则必须调用 @{link enableFCMPush}
     */
    public boolean enableFCMPush = false;

    /**
     * @~english MI AppID, only effective when enableMiPush is true
     * @~chinese 小米AppID，仅当enableMiPush为true时有效
     */
    public String miAppID = "";

    /**
     * @~english MI AppKey, only effective when enableMiPush is true
     * @~chinese 小米AppKey，仅当enableMiPush为true时有效
     */
    public String miAppKey = "";

    /**
     * @~english Oppo AppID, only effective when enableOppoPush is true
     * @~chinese Oppo AppID，仅当enableOppoPush为true时有效
     */
    public String oppoAppID = "";
    /**
     * Oppo app secret, set together with the other Oppo values by enableOppoPush and cleared by
     * disableOppoPush.
     */
    public String oppoAppSecret = "";

    /**
     * @~english Oppo AppKey, only effective when enableOppoPush is true
     * @~chinese Oppo AppKey，仅当enableOppoPush为true时有效
     */
    public String oppoAppKey = "";
    /**
     * Vivo AppID, set by enableVivoPush and reset to "" by disableVivoPush.
     */
    public String vivoAppID = "";
    public String vivoAppKey = "";
    /**
     * HMS AppID, set by enableHWPush and reset to "" by disableHWPush.
     */
    public String hwAppID = "";


    /**
     * @~english Open push declaration, support FCM push
     * @~chinese 开启推送声明，支持FCM推送
     */
    public ZPNsConfig enableFCMPush() {
        this.enableFCMPush = true;
        return this;
    }

    /**
     * @~english Close push declaration, does not support FCM push
     * @~chinese 关闭推送声明，不支持FCM推送
     */
    public ZPNsConfig disableFCMPush() {
        this.enableFCMPush = false;
        return this;
    }

    /**
     * @~english Open push declaration, support HMS push
     * @~chinese 开启推送声明，支持HMS推送
     */
    public ZPNsConfig enableHWPush(String hwAppID) {
        this.enableHWPush = true;
        this.hwAppID = hwAppID;
        return this;
    }

    /**
     * @~english Close push declaration, does not support HMS push
     * @~chinese 关闭推送声明，不支持HMS推送
     */
    public ZPNsConfig disableHWPush() {
        this.enableHWPush = false;
        // Disabling also wipes the stored ID, so re-enabling needs the ID passed again.
        this.hwAppID = "";
        return this;
    }


    /**
     * @~english Open push declaration, support MI push
     * @~chinese 开启推送声明，支持MI推送
     */
    public ZPNsConfig enableMiPush(String miAppID, String miAppKey) {
        // Arguments are stored as given, with no null or empty check.
        this.enableMiPush = true;
        this.miAppID = miAppID;
        this.miAppKey = miAppKey;
        return this;
    }

    /**
     * @~english Close push declaration, does not support MI push
     * @~chinese 关闭推送声明，不支持MI推送
     */
    public ZPNsConfig disableMiPush() {
        this.enableMiPush = false;
        // Disabling resets both Xiaomi credentials to "", not only the flag.
        this.miAppID = "";
        this.miAppKey = "";
        return this;
    }

    /**
     * @~english Open push declaration, support Vivo push
     * @~chinese 开启推送声明，支持Vivo推送
     */
    public ZPNsConfig enableVivoPush(String vivoAppID, String vivoAppKey) {
        this.enableVivoPush = true;
        this.vivoAppID = vivoAppID;
        this.vivoAppKey = vivoAppKey;
        return this;
    }

    /**
     * @~english Close push declaration, does not support Vivo push
     * @~chinese 关闭推送声明，不支持Vivo推送
     */
    public ZPNsConfig disableVivoPush() {
        this.enableVivoPush = false;
        // Disabling resets both Vivo credentials to "", not only the flag.
        this.vivoAppID = "";
        this.vivoAppKey = "";
        return this;
    }

    /**
     * @~english Open push declaration, support Oppo push
     * @~chinese 开启推送声明，支持Oppo推送
     */
    public ZPNsConfig enableOppoPush(String oppoAppID, String oppoAppKey, String oppoAppSecret) {
        this.enableOppoPush = true;
        this.oppoAppID = oppoAppID;
        this.oppoAppKey = oppoAppKey;
        // The parameter order is ID, key, secret, which differs from the field declaration order.
        this.oppoAppSecret = oppoAppSecret;
        return this;
    }

    /**
     * @~english Close push declaration, does not support Oppo push
     * @~chinese 关闭推送声明，不支持Oppo推送
     */
    public ZPNsConfig disableOppoPush() {
        this.enableOppoPush = false;
        // Disabling resets all three Oppo credentials to "".
        this.oppoAppID = "";
        this.oppoAppKey = "";
        this.oppoAppSecret = "";
        return this;
    }
}

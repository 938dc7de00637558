package im.zego.zpns;

import android.app.Application;

import im.zego.zpns.callback.ZPNsPushEventHandler;
import im.zego.zpns.internal.ZPNsManagerInternal;
import im.zego.zpns.util.ZPNsConfig;

/**
 * <p>
 * ZPNsManager is the entry point for push-related functions such as registering push,
 * unregistering push, and setting local configuration classes. Must call function
 * registerPush(Application context)
 * when using ZPNsManager.
 */
public abstract class ZPNsManager {

    private static ZPNsManagerInternal zegoPush;
    public abstract void registerPush(final Application context);
    public abstract void unregisterPush();
    public abstract ZPNsConfig getPushConfig();
    public abstract void setEventHandler(ZPNsPushEventHandler eventHandler);
    public abstract String getVersion();

    /**
     * Lazily creates the single ZPNsManagerInternal under the class lock, so concurrent first
     * calls share one instance. The static setters below cast this result, so it must stay a
     * ZPNsManagerInternal.
     */
    public static ZPNsManager getInstance() {
        synchronized (ZPNsManager.class) {
            if (zegoPush == null) {
                zegoPush = new ZPNsManagerInternal();
            }
        }
        return zegoPush;
    }

    /**
     * Enables or disables debug mode
     *
     * @param isTestEnv whether or not to enable debug mode
     */
    public static void enableDebug(boolean isTestEnv) {
        ((ZPNsManagerInternal) getInstance()).debugModel = isTestEnv;
    }

    /**
     * Set up the local configuration class
     *
     * @param config ZPNsConfig
     */
    public static void setPushConfig(ZPNsConfig config) {
        ((ZPNsManagerInternal) getInstance()).config = config;
    }

}

package im.zego.zpns.example;

import android.app.Application;
import android.util.Log;

import im.zego.zpns.ZPNsManager;
import im.zego.zpns.util.ZPNsConfig;

/**
 * The example app: configures the vendor channels, sets an event handler and registers push.
 */
public class ExampleApplication extends Application {
    /**
     * Every line the app logs uses this tag, and the tests collect their results by it.
     */
    public static final String TAG = "ZPNsExample";

    @Override
    public void onCreate() {
        super.onCreate();
        // The Huawei app ID is the manifest's com.huawei.hms.appid, which unregistering reads.
        ZPNsConfig config = new ZPNsConfig()
                .enableHWPush("example-hw-app-id")
                .enableMiPush("example-mi-app-id", "example-mi-app-key")
                .enableVivoPush("example-vivo-app-id", "example-vivo-api-key")
                .enableOppoPush("example-oppo-app-id", "example-oppo-app-key", "example-oppo-app-secret");
        // Stored before registering, as registerPush picks the channel from this config.
        ZPNsManager.setPushConfig(config);
        // Set before registerPush so that a registration failure, reported through onError, is
        // logged.
        ZPNsManager.getInstance().setEventHandler((source, code) ->
                Log.i(TAG, "onError source=" + source + " code=" + code));
        ZPNsManager.getInstance().registerPush(this);
    }
}

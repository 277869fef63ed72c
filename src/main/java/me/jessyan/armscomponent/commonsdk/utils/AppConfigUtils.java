/*
 * Singleton over the "share_data" preferences, holding the server config as JSON and the base URL.
 * Every getter re-reads and re-parses the stored JSON, so it always sees the latest setAppConfig
 * at the cost of one parse per call. With nothing stored, Gson returns null, and the shortcut
 * getters return null too.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import me.jessyan.armscomponent.commonsdk.entity.AppConfigEntity;

public class AppConfigUtils {
    private static final AppConfigUtils INSTANCE = new AppConfigUtils();

    public static AppConfigUtils getInstance() {
        return INSTANCE;
    }

    private SPUtils sp() {
        return SPUtils.getInstance("share_data");
    }

    public AppConfigEntity getAppConfig() {
        return new Gson().fromJson(sp().getString("app_config", null), AppConfigEntity.class);
    }

    public void setAppConfig(AppConfigEntity config) {
        sp().put("app_config", new Gson().toJson(config));
    }

    public String getSplashAdKey() {
        AppConfigEntity config = getAppConfig();
        return config == null ? null : config.getSplashAdKey();
    }

    public String getAppLogId() {
        AppConfigEntity config = getAppConfig();
        return config == null ? null : config.getAppLogId();
    }

    /** The server's address, ending in "/". */
    public String getBaseUrl() {
        // Tests point requests at a local server by writing "base_url".
        return sp().getString("base_url", "https://app.example/");
    }
}

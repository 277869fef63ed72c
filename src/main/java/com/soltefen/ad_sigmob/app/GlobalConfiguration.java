/*
 * Starts the WindMill ad SDK with the ad app id from the saved server config. It does nothing
 * before AppConfigUtils holds a config, and nothing once the SDK has started, so it may be called
 * repeatedly.
 */
package com.soltefen.ad_sigmob.app;

import android.content.Context;

import com.windmill.sdk.WindMillAd;

import me.jessyan.armscomponent.commonsdk.entity.AppConfigEntity;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;

public class GlobalConfiguration {
    /**
     * Starts the ad SDK once, with the config's ad app id.
     */
    public static void init(Context context) {
        AppConfigEntity config = AppConfigUtils.getInstance().getAppConfig();
        if (!WindMillAd.sharedAds().isStarted() && config != null) {
            WindMillAd.sharedAds().startWithAppId(context, config.getAdAppId());
        }
    }
}

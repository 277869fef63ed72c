// Stand-in for the ad SDK, a service not rebuilt: keeps the app id it was started with.
package com.windmill.sdk;

import android.content.Context;
import android.text.TextUtils;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private String mAppId;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public boolean startWithAppId(Context context, String appId) {
        mAppId = appId;
        return isStarted();
    }

    public boolean isStarted() {
        return !TextUtils.isEmpty(mAppId);
    }
}

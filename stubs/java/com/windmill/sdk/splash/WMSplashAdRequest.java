// Stand-in for the ad SDK: which splash ad to load.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    final String mPlacementId;
    boolean mDisableAutoHideAd;

    /**
     * userId and options are dropped here, unlike the ad SDK's request.
     */
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        mPlacementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
        mDisableAutoHideAd = disable;
    }
}

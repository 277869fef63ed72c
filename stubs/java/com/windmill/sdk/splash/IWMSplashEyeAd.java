// Stand-in for the ad SDK: the small ad that may stay after the splash ad.
package com.windmill.sdk.splash;

public interface IWMSplashEyeAd {
}

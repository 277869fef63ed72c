/*
 * ARouter provider interface for splash ads. loadAd takes the ad key and a listener, and showAd
 * places the ad into a container view.
 */
package me.jessyan.armscomponent.commonservice.ads.service;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

import me.jessyan.armscomponent.commonservice.ads.callback.AdSplashListener;

public interface AdSplashService extends IProvider {
    void loadAd(Activity activity, String adKey, AdSplashListener listener);

    void showAd(ViewGroup viewGroup);
}

/*
 * Implements the splash ad service on the WindMill splash SDK and registers it with ARouter at
 * /service/AdSplashService. loadAd picks one placement from a comma-separated key list, builds a
 * request with the user id and screen size, and starts a load-only request. Each SDK event is
 * forwarded to the caller's AdSplashListener. showAd must follow loadAd, because it renders the
 * splashAd that loadAd created into the given container.
 */
package com.soltefen.ad_sigmob.component.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.soltefen.ad_sigmob.app.GlobalConfiguration;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import me.jessyan.armscomponent.commonservice.ads.callback.AdSplashListener;
import me.jessyan.armscomponent.commonservice.ads.service.AdSplashService;

/**
 * @desc 开屏广告服务
 */
@Route(path = "/service/AdSplashService", name = "开屏广告服务")
public class AdSplashServiceImpl implements AdSplashService {
    private static String TAG = "AdSplashServiceImpl";

    private Context context;
    private Activity activity;
    private String adKey;
    /**
     * Replaced on each loadAd, and the SDK listener reads this field, so events from an earlier
     * load reach the latest listener.
     */
    private AdSplashListener listener;
    /**
     * Holds the most recently created ad; showAd does nothing while it is null.
     */
    private WMSplashAd splashAd;
    private AdInfo adInfo;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void loadAd(Activity activity, String adKey, AdSplashListener listener) {
        this.activity = activity;
        //随机id
        if (!TextUtils.isEmpty(adKey)) {
            String[] adIdArray = adKey.split(",");
            // The length check matters: splitting "," yields an empty array, and in that case the
            // key is kept as given.
            if (adIdArray.length > 0) {
                //随机数
                int index = (int) (Math.random() * adIdArray.length);
                // Math.random() is below 1, so the index runs from 0 to length-1; for "a,b,c", a
                // draw of 0.7 gives 2.1, index 2, key "c". Parts are not trimmed.
                adKey = adIdArray[index];
            }
        }
        this.adKey = adKey;
        this.listener = listener;

        // Initialises the ad module's configuration from the activity's application context on
        // every load.
        GlobalConfiguration.init(this.activity.getApplicationContext());


        String userId = String.valueOf(UserManager.getInstance().getUserId());


        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);  //自定义字段
        map.put("ad_key_width", ScreenUtils.getScreenWidth());  //广告位宽度
        map.put("ad_key_height", ScreenUtils.getAppScreenHeight());  //广告位高度
        // The user id goes to the request and also, as user_id, into the extras map with the
        // screen width and height.
        WMSplashAdRequest request = new WMSplashAdRequest(this.adKey, userId, map);
        request.setDisableAutoHideAd(true);
        splashAd = new WMSplashAd(activity, request, new WMSplashAdListener() {

            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                // Keeps the info of the ad that was actually presented.
                AdSplashServiceImpl.this.adInfo = adInfo;

                // Each forwarder checks for a null listener, so loading with a null listener is
                // allowed.
                if (AdSplashServiceImpl.this.listener != null) {
                    AdSplashServiceImpl.this.listener.onAdShow();
                }
            }

            @Override
            public void onSplashAdSuccessLoad(String s) {
                if (AdSplashServiceImpl.this.listener != null) {
                    AdSplashServiceImpl.this.listener.onAdLoaded();
                }
            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                if (AdSplashServiceImpl.this.listener != null) {
                    AdSplashServiceImpl.this.listener.onAdLoadFailed(windMillError.getErrorCode(), windMillError.getMessage());
                }
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                if (AdSplashServiceImpl.this.listener != null) {
                    AdSplashServiceImpl.this.listener.onAdClicked();
                }
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                if (AdSplashServiceImpl.this.listener != null) {
                    AdSplashServiceImpl.this.listener.onAdClosed();
                }
            }
        });
        // Only loads; nothing appears until the caller invokes showAd, as SplashActivity does in
        // onAdLoaded.
        splashAd.loadAdOnly();
    }

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Calling this before loadAd does nothing.
        if (splashAd != null) {
            splashAd.showAd(viewGroup);
        }
    }


}

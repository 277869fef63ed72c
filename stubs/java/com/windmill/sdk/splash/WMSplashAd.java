// Stand-in for the ad SDK, a service not rebuilt: loads once started with a placement id; shows a
// plain placeholder that closes when tapped or after a few seconds.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.*;
import android.text.TextUtils;
import android.view.*;
import android.widget.TextView;
import com.windmill.sdk.*;
import com.windmill.sdk.models.AdInfo;

public class WMSplashAd {
    private final Activity mActivity;
    private final WMSplashAdRequest mRequest;
    private final WMSplashAdListener mListener;
    private final AdInfo mAdInfo = new AdInfo();
    private TextView mAdView;
    private boolean mClosed;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        mActivity = activity;
        mRequest = request;
        mListener = listener;
    }

    public void loadAdOnly() {
        // Answers within this call, where the ad SDK loads over the network and calls back later.
        if (!WindMillAd.sharedAds().isStarted()) {
            mListener.onSplashAdFailToLoad(new WindMillError(600100, "SDK not started"), mRequest.mPlacementId);
        } else if (TextUtils.isEmpty(mRequest.mPlacementId)) {
            mListener.onSplashAdFailToLoad(new WindMillError(600101, "placement id is empty"), mRequest.mPlacementId);
        } else {
            mListener.onSplashAdSuccessLoad(mRequest.mPlacementId);
        }
    }

    public void showAd(ViewGroup container) {
        mAdView = new TextView(mActivity);
        mAdView.setText("广告");
        mAdView.setBackgroundColor(0xFFF5B041);
        mAdView.setOnClickListener(v -> {
            mListener.onSplashAdClicked(mAdInfo);
            close();
        });
        container.addView(mAdView, -1, -1);
        mListener.onSplashAdSuccessPresent(mAdInfo);
        new Handler(Looper.getMainLooper()).postDelayed(this::close, 3000);
    }

    private void close() {
        if (mClosed) {
            return;
        }
        mClosed = true;
        if (!mRequest.mDisableAutoHideAd) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        mListener.onSplashClosed(mAdInfo, null);
    }
}

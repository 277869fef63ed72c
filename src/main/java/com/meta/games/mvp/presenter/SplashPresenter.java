/*
 * Runs the splash screen's startup requests in order. checkVersion either shows a required update,
 * which ends the chain there, or continues to getAppConfig, which stores the config and hands it
 * to the view as its AppStatus. A failed request or a non-success reply at either step ends in
 * onNetworkError, whose message is dropped.
 */
package com.meta.games.mvp.presenter;

import com.meta.games.mvp.contract.SplashContract;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.*;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;
import retrofit2.Retrofit;

/**
 * @desc 开屏：版本检查，然后取配置
 */
public class SplashPresenter {
    private final SplashContract.SplashView mRootView;
    private final CommonService mService;

    @Inject
    public SplashPresenter(SplashContract.SplashView view, Retrofit retrofit) {
        mRootView = view;
        mService = retrofit.create(CommonService.class);
    }

    public void checkVersion() {
        mService.getVersion().enqueue(new ResponseCallback<>(response -> {
            if (response.getData() != null && response.getData().isUpdateRequired()) {
                mRootView.showVersionUpdate(response.getData());
            } else {
                getAppConfig();
            }
        }, message -> mRootView.onNetworkError()));
    }

    public void getAppConfig() {
        mService.getConfig().enqueue(new ResponseCallback<>(response -> {
            // The config is saved before the view sees it, so code run from handleAppStatus can
            // already read it back through AppConfigUtils.
            AppConfigUtils.getInstance().setAppConfig(response.getData());
            mRootView.handleAppStatus(response.getData());
        }, message -> mRootView.onNetworkError()));
    }
}

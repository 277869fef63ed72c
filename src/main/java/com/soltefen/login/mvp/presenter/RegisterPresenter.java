/*
 * Drives registration. sendVerifyCode asks the server to text a code: on success it shows the
 * server's message and starts the countdown for that SMS type, and on failure it shows the error
 * and stops it. register posts the full form with a loading indicator hidden on both outcomes,
 * then shows the server's message and reports success. Inputs are not checked here; the server's
 * reply code alone decides which path runs.
 */
package com.soltefen.login.mvp.presenter;

import com.soltefen.login.mvp.contract.RegisterContract;
import com.soltefen.login.mvp.model.api.LoginService;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.ResponseCallback;
import retrofit2.Retrofit;

/**
 * @desc 注册：短信验证码与注册
 */
public class RegisterPresenter {
    private final RegisterContract.View mRootView;
    private final LoginService mService;

    @Inject
    public RegisterPresenter(RegisterContract.View view, Retrofit retrofit) {
        mRootView = view;
        mService = retrofit.create(LoginService.class);
    }

    public void sendVerifyCode(String mobile, String type, String captcha, String captchaId) {
        mService.sendSms(mobile, type, captcha, captchaId).enqueue(new ResponseCallback<>(response -> {
            mRootView.showMessage(response.getMsg());
            mRootView.startCountdown(type);
        }, message -> {
            mRootView.showMessage(message);
            // With CountDownButtonHelper, stop works even when start never ran, because it checks
            // for a null timer.
            mRootView.stopCountdown(type);
        }));
    }

    public void register(String mobile, String code, String password, String payPassword, String superiorMobile,
                         String superiorCode, String captcha, String captchaId, long vipLevelId) {
        mRootView.showLoading();
        mService.register(mobile, code, password, payPassword, superiorMobile, superiorCode, captcha, captchaId, vipLevelId)
                .enqueue(new ResponseCallback<>(response -> {
                    mRootView.hideLoading();
                    mRootView.showMessage(response.getMsg());
                    mRootView.onRegisterSuccess();
                }, message -> {
                    mRootView.hideLoading();
                    mRootView.showMessage(message);
                }));
    }
}

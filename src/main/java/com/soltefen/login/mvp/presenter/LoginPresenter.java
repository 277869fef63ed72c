/*
 * Drives the login screen. loadData shows a required update and otherwise stays silent, even on
 * error. thirdPartyLogin exchanges a platform code for a session: it shows loading, hides it on
 * both outcomes, and saves the user id and token through UserManager before telling the view. New
 * accounts then go to onRegisterSuccess and existing ones to onLoginSuccess.
 */
package com.soltefen.login.mvp.presenter;

import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.model.api.LoginService;
import com.soltefen.login.mvp.model.entity.LoginEntity;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonsdk.http.*;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;
import retrofit2.Retrofit;

/**
 * @desc 登录：版本提示与第三方登录
 */
public class LoginPresenter {
    private final LoginContract.View mRootView;
    private final CommonService mCommonService;
    private final LoginService mLoginService;

    @Inject
    public LoginPresenter(LoginContract.View view, Retrofit retrofit) {
        mRootView = view;
        mCommonService = retrofit.create(CommonService.class);
        mLoginService = retrofit.create(LoginService.class);
    }

    public void loadData() {
        mCommonService.getVersion().enqueue(new ResponseCallback<>(response -> {
            if (response.getData() != null && response.getData().isUpdateRequired()) {
                mRootView.showVersionUpdate(response.getData());
            }
        }, message -> {
        }));
    }

    public void thirdPartyLogin(String installParams, String platform, String code) {
        mRootView.showLoading();
        mLoginService.thirdLogin(platform, code, installParams).enqueue(new ResponseCallback<>(response -> {
            mRootView.hideLoading();
            LoginEntity login = response.getData();
            // Saving comes before the view callbacks, so code they run already reads the new user
            // id and token.
            UserManager.getInstance().saveLogin(login.getUserId(), login.getToken());
            if (login.isNew()) {
                mRootView.onRegisterSuccess();
            } else {
                mRootView.onLoginSuccess();
            }
        }, message -> {
            mRootView.hideLoading();
            mRootView.showMessage(message);
        }));
    }
}

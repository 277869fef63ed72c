/*
 * View callbacks LoginPresenter calls: a required update, or the outcome of a third-party login,
 * split into existing user and new account.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;

public interface LoginContract {
    interface View extends IView {
        void showVersionUpdate(VersionEntity version);

        void onLoginSuccess();

        void onRegisterSuccess();
    }
}

/*
 * View callbacks RegisterPresenter calls. The countdown pair echoes the SMS type passed to
 * sendVerifyCode.
 */
package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

public interface RegisterContract {
    interface View extends IView {
        void startCountdown(String smsType);

        void stopCountdown(String smsType);

        void onRegisterSuccess();
    }
}

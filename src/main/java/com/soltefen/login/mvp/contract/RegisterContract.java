package com.soltefen.login.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * @desc 注册
 */
public interface RegisterContract {
    interface View extends IView {
        void startCountdown(String smsType);

        void stopCountdown(String smsType);

        void onRegisterSuccess();
    }
}

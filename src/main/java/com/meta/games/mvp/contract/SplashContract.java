/*
 * Callbacks SplashPresenter drives on the splash screen: a required update, the fetched app
 * status, or a failed request.
 */
package com.meta.games.mvp.contract;

import com.jess.arms.mvp.IView;

import me.jessyan.armscomponent.commonsdk.entity.*;

public interface SplashContract {
    interface SplashView extends IView {
        void showVersionUpdate(VersionInfo result);

        void handleAppStatus(AppStatus result);

        void onNetworkError();
    }
}

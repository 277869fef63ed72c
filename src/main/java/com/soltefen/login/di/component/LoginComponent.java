/*
 * Dagger component for WxLoginActivity. It binds the login view at build time and takes the shared
 * AppComponent, so LoginPresenter is built from the view and that component's bindings.
 */
package com.soltefen.login.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.ui.activity.WxLoginActivity;

import dagger.*;

@Component(dependencies = AppComponent.class)
public interface LoginComponent {
    void inject(WxLoginActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(LoginContract.View view);

        Builder appComponent(AppComponent appComponent);

        LoginComponent build();
    }
}

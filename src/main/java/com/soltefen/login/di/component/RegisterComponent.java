/*
 * Dagger component for RegisterActivity. It binds the register view at build time and draws the
 * rest from the shared AppComponent, so RegisterPresenter can be injected.
 */
package com.soltefen.login.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.login.mvp.contract.RegisterContract;
import com.soltefen.login.mvp.ui.activity.RegisterActivity;

import dagger.*;

@Component(dependencies = AppComponent.class)
public interface RegisterComponent {
    void inject(RegisterActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(RegisterContract.View view);

        Builder appComponent(AppComponent appComponent);

        RegisterComponent build();
    }
}

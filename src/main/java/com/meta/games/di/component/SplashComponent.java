/*
 * Dagger component that injects SplashActivity from the shared AppComponent. The builder binds the
 * splash view, so SplashPresenter can receive it, and both view and appComponent must be given
 * before build.
 */
package com.meta.games.di.component;

import com.jess.arms.di.component.AppComponent;
import com.meta.games.mvp.contract.SplashContract;
import com.meta.games.mvp.ui.activity.SplashActivity;

import dagger.*;

@Component(dependencies = AppComponent.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(SplashContract.SplashView view);

        Builder appComponent(AppComponent appComponent);

        SplashComponent build();
    }
}

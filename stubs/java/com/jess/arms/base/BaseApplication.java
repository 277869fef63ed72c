// Stand-in for MVPArms: an Application that builds the AppComponent.
package com.jess.arms.base;

import android.app.Application;
import com.jess.arms.di.component.*;
import com.jess.arms.integration.AppManager;

public class BaseApplication extends Application implements App {
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Unlike MVPArms, no manifest ConfigModules are read here.
        mAppComponent = DaggerAppComponent.builder().application(this).appManager(new AppManager()).build();
    }

    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }
}

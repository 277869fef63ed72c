/*
 * Starts the utility library and ARouter on every launch, then starts the privacy-gated SDKs
 * through GlobalConfiguration.preInit only when AgreementPrivacyActivity stored the
 * "agreement_privacy" flag on an earlier run.
 */
package com.meta.games.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.*;
import com.jess.arms.base.BaseApplication;

import me.jessyan.armscomponent.commonsdk.core.GlobalConfiguration;

public class GamesApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Utils.init runs before the SPUtils read below, which needs the utility library to hold
        // the application.
        Utils.init(this);
        ARouter.init(this);
        // SDKs that wait for the privacy agreement start here once it was accepted before.
        if (SPUtils.getInstance("share_data").getBoolean("agreement_privacy", false)) {
            GlobalConfiguration.preInit(this);
        }
    }
}

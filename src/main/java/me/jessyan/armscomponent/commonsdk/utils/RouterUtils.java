/*
 * Thin ARouter wrappers. navigateToLogin only works if a login activity is registered under
 * "/login/WxLoginActivity"; an unknown path finds no route.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterUtils {
    public static void navigation(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }

    public static void navigateToLogin(Context context) {
        navigation(context, "/login/WxLoginActivity");
    }
}

/*
 * Passes status-bar transparency and light-mode icons through to utilcode's BarUtils, so
 * activities call one project helper.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarUtils {
    public static void setTransparent(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        BarUtils.setStatusBarLightMode(activity, light);
    }
}

/*
 * Holds SDK setup outside the config flow. init registers the resource app id with the WeChat API.
 * onAuthSuccess ties AppLog to the user id saved by UserManager, so it must run after saveLogin.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.armscomponent.commonres.R;
import me.jessyan.armscomponent.commonsdk.utils.UserManager;

public class AppInitializer {
    /** Registers the app with WeChat. */
    public static void init(Context context) {
        String appId = context.getString(R.string.public_wx_appid);
        WXAPIFactory.createWXAPI(context, appId, true).registerApp(appId);
    }

    /** Ties analytics to the logged-in user. */
    public static void onAuthSuccess(String type) {
        AppLog.setUserUniqueID(String.valueOf(UserManager.getInstance().getUserId()));
    }
}

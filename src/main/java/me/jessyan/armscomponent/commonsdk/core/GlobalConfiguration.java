/*
 * Splits SDK start-up into two stages. preInit starts ShareTrace once the privacy agreement is
 * accepted, as GamesApplication does on launch. init starts AppLog only when the saved server
 * config has an AppLog id, so it must run after AppConfigUtils.setAppConfig.
 */
package me.jessyan.armscomponent.commonsdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;

import cn.net.shoot.sharetracesdk.ShareTrace;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;

public class GlobalConfiguration {
    /** SDKs allowed once the privacy agreement is accepted. */
    public static void preInit(Context context) {
        ShareTrace.init((Application) context.getApplicationContext());
    }

    /** SDKs that need the server config. */
    public static void init(Context context) {
        String appLogId = AppConfigUtils.getInstance().getAppLogId();
        if (!TextUtils.isEmpty(appLogId)) {
            AppLog.init(context.getApplicationContext(), appLogId);
        }
    }
}

// Stand-in for the analytics SDK, a service not rebuilt: events go to the log once it is started.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static String sAppId;
    private static String sUserUniqueId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    public static void onEventV3(String event) {
        if (sAppId != null) {
            Log.i("AppLog", "app " + sAppId + ", user " + sUserUniqueId + ": " + event);
        }
    }
}

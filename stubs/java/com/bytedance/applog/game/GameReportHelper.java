// Stand-in for the analytics SDK: the game events.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

public class GameReportHelper {
    public static void onEventLogin(String method, boolean isSuccess) {
        // The SDK sends these as a JSON object of params; this stub folds them into the event
        // name.
        AppLog.onEventV3("log_in method=" + method + " success=" + isSuccess);
    }

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEventV3("register method=" + method + " success=" + isSuccess);
    }
}

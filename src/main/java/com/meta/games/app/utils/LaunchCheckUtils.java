package com.meta.games.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

/**
 * @desc 启动检查
 */
public class LaunchCheckUtils {
    /**
     * A message when a proxy or a VPN is in use, else "".
     */
    public static String getExitMessage(Context context) {
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return "检测到您正在使用网络代理，请关闭后重新打开应用";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "检测到您正在使用VPN，请关闭后重新打开应用";
        }
        return "";
    }
}

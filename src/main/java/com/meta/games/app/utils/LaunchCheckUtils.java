/*
 * Checks for a network proxy or VPN before launch and returns a user-facing message asking to turn
 * it off, or an empty string when neither is found. The JVM proxy property is checked first, so
 * with both active only the proxy message comes back.
 */
package com.meta.games.app.utils;

import android.content.Context;
import android.net.*;
import android.text.TextUtils;

public class LaunchCheckUtils {
    /** A message when a proxy or a VPN is in use, else "". */
    public static String getExitMessage(Context context) {
        if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
            return "请关闭网络代理后重试";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "请关闭VPN后重试";
        }
        return "";
    }
}

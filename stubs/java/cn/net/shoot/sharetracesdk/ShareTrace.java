// Stand-in for the install-tracing SDK, a service not rebuilt: the install params are the clipboard's text.
package cn.net.shoot.sharetracesdk;

import android.app.Application;
import android.content.*;
import android.text.TextUtils;

public class ShareTrace {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        if (sApplication == null) {
            listener.onError(-1, "ShareTrace is not initialised");
            return;
        }
        ClipData clip = ((ClipboardManager) sApplication.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            listener.onError(-2, "no install params");
        } else {
            listener.onInstall(new AppData(text.toString()));
        }
    }
}

package com.meta.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import appserver.AppServer;

import com.blankj.utilcode.util.SPUtils;
import com.meta.games.app.GamesApplication;

import java.io.File;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

/**
 * The host's part in tests, created by Robolectric in place of the app's Application. ARouter finds
 * its generated route classes by scanning the APK's dex files, which Robolectric lacks: before the
 * app starts, this puts them in ARouter's own cache, as that scan would.
 */
public class TestApp extends GamesApplication {
    @Override
    public void onCreate() {
        try {
            Set<String> routes = new HashSet<>();
            String pkg = "com.alibaba.android.arouter.routes";
            for (String name : new File(getClassLoader().getResource(pkg.replace('.', '/')).toURI()).list()) {
                routes.add(pkg + "." + name.replace(".class", ""));
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // SPUtils keeps its SharedPreferences from one test to the next
        SPUtils.getInstance("share_data").clear(true);
    }

    /** Starts the stand-in server on a free port and points the base-URL setting at it. */
    public static AppServer startServer() throws Exception {
        AppServer server = new AppServer(0, Paths.get("stubs/server/data.properties"));
        SPUtils.getInstance("share_data").put("base_url", "http://127.0.0.1:" + server.getPort() + "/", true);
        return server;
    }

    /** Runs the main looper until the condition holds, for up to 5 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The text of the latest toast, which utilcode shows in a view of its own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView().findViewById(android.R.id.message));
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of the shown dialog fragment with that tag, or null. */
    public static View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null
                : dialog.getDialog().getWindow().getDecorView();
    }
}

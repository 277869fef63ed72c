/*
 * Robolectric test support. TestApp stands in for the application so ARouter finds its routes.
 * AppTest gives each test a local server, plus helpers that drive the main looper, click views,
 * and read toasts, dialogs and started activities. Preferences are cleared after startup, so each
 * test begins without the privacy flag, config or login.
 */
package com.meta.games;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.*;
import appserver.AppServer;
import com.blankj.utilcode.util.SPUtils;
import com.meta.games.app.GamesApplication;
import java.io.File;
import java.nio.file.Paths;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

/**
 * The host's part in tests, made by Robolectric for the app's Application: ARouter scans the APK's
 * dex files for its routes, which Robolectric lacks, so they go in ARouter's cache first.
 */
public class TestApp extends GamesApplication {
    @Override
    public void onCreate() {
        try {
            Set<String> routes = new HashSet<>();
            String pkg = "com.alibaba.android.arouter.routes";
            // The generated route classes sit in a classpath directory, so listing it gives their
            // .class files, which are turned into fully qualified class names.
            for (String name : new File(getClassLoader().getResource(pkg.replace('.', '/')).toURI()).list()) {
                routes.add(pkg + "." + name.replace(".class", ""));
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The installed version name and code are stored beside the list so the cache matches
            // this build. commit writes synchronously, so the values are in place before
            // super.onCreate calls ARouter.init.
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit().putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode).commit();
        } catch (Exception e) {
            // Without routes every navigation would fail, so a setup error stops the run at once.
            throw new IllegalStateException(e);
        }
        super.onCreate();
        // SPUtils keeps its SharedPreferences from one test to the next
        SPUtils.getInstance("share_data").clear(true);
    }

    /** Tests against the stand-in server, which the base-URL setting points at. */
    @RunWith(RobolectricTestRunner.class)
    public abstract static class AppTest {
        protected AppServer server;

        @Before
        public void startServer() throws Exception {
            server = new AppServer(0, Paths.get("stubs/server/data.properties"));
            // The trailing "/" follows getBaseUrl's rule, and true commits synchronously, so the
            // next request already uses this port.
            SPUtils.getInstance("share_data").put("base_url", "http://127.0.0.1:" + server.getPort() + "/", true);
        }

        @After
        public void stopServer() {
            server.stop();
        }

        /** Runs the main looper until the condition holds, for up to 5 s. */
        protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
            // The deadline is wall-clock time while the Robolectric main looper is idled, so
            // network callbacks posted from other threads run between the 10 ms sleeps.
            long end = System.currentTimeMillis() + 5000;
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.getAsBoolean()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        /** The latest toast's text; utilcode shows a view of its own. */
        protected static String toast() {
            Toast toast = ShadowToast.getLatestToast();
            // Robolectric's stored text covers plain toasts; a toast with its own view keeps its
            // text in the message TextView instead.
            return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView(), android.R.id.message);
        }

        /** Clicks once ButterKnife takes clicks again (one a frame), and gives the latest toast. */
        protected static String click(Activity activity, int id) throws Exception {
            // An always-true condition just idles the main looper once, running pending frames and
            // posted work before the click.
            waitUntil(() -> true);
            activity.findViewById(id).performClick();
            return toast();
        }

        protected static String text(View parent, int id) {
            return ((TextView) parent.findViewById(id)).getText().toString();
        }

        protected static String started(Activity activity) {
            // Returns the class name of the next Intent the activity started, taking it off
            // Robolectric's queue.
            return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
        }

        /** Taps the check box's link and gives the URL it opens. */
        protected static String openLink(Activity activity, int id) {
            TextView box = activity.findViewById(id);
            ((Spanned) box.getText()).getSpans(0, box.length(), ClickableSpan.class)[0].onClick(box);
            return shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        }

        /** Waits for a dialog other than the one given to show, and gives it. */
        protected static Dialog dialog(Dialog before) throws Exception {
            // Passing null waits for any showing dialog; passing the previous one waits until a
            // newer one shows.
            waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            return ShadowDialog.getLatestDialog();
        }

        protected static String dialogText(int id) throws Exception {
            // Reads a TextView by id from the newest showing dialog's window.
            return text(dialog(null).getWindow().getDecorView(), id);
        }
    }
}

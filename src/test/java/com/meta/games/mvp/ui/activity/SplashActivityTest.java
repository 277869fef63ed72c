/*
 * Drives SplashActivity under Robolectric through each launch path: the privacy agreement on first
 * launch, refusal under a proxy or VPN, the update prompt, an ended app, the splash ad handing
 * over to login, a stored token opening the main screen, and a failed network. Each test sets the
 * server object's answers first, then calls launch, which stores the agreement flag before
 * building the activity. Replies come asynchronously, so results are awaited with waitUntil.
 */
package com.meta.games.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.View;
import android.widget.FrameLayout;
import com.blankj.utilcode.util.SPUtils;
import com.meta.games.*;
import com.meta.games.app.utils.LaunchCheckUtils;
import com.soltefen.login.mvp.ui.activity.WxLoginActivity;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public class SplashActivityTest extends TestApp.AppTest {
    private ActivityController<SplashActivity> launch(boolean agreed) {
        // Stored before the build because the launch reads it: false sends the splash to the
        // agreement screen first, and true skips it.
        SPUtils.getInstance("share_data").put("agreement_privacy", agreed);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAgreeingGoesOn() throws Exception {
        SplashActivity splash = launch(false).get();
        // Robolectric records a started activity instead of opening it, so the agreement screen is
        // built here from the recorded intent.
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        AgreementPrivacyActivity agreement = Robolectric.buildActivity(AgreementPrivacyActivity.class, intent).setup().get();
        assertTrue(dialogText(R.id.tv_message).startsWith("感谢您使用 元游戏 ，"));
        View view = dialog(null).getWindow().getDecorView();
        view.findViewById(R.id.tv_privacy).performClick();
        assertEquals("https://service.example/index/user/xieyi?gameid=1", shadowOf(agreement).getNextStartedActivity().getStringExtra("url"));
        view.findViewById(R.id.btn_confirm).performClick();
        assertTrue(shadowOf(agreement).getResultCode() == Activity.RESULT_OK && SPUtils.getInstance("share_data").getBoolean("agreement_privacy"));
        // Robolectric does not pass the result back either, so it is handed to the splash here;
        // the splash then goes on to load the app config awaited below.
        shadowOf(splash).receiveResult(intent, Activity.RESULT_OK, null);
        waitUntil(() -> AppConfigUtils.getInstance().getAppConfig() != null);
    }

    @Test
    public void proxyOrVpnShowsTheExitDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.setProperty("http.proxyHost", "127.0.0.1");
        assertEquals("请关闭网络代理后重试", LaunchCheckUtils.getExitMessage(context));
        // Cleared at once, because system properties outlive the test and would make every later
        // launch in the JVM see a proxy.
        System.clearProperty("http.proxyHost");
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The active network now reports a VPN transport, so the launch below meets the VPN check
        // with no proxy set.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpn);
        SplashActivity splash = launch(true).get();
        assertEquals("请关闭VPN后重试", dialogText(android.R.id.message));
        assertFalse(shadowOf(dialog(null)).isCancelable());
    }

    @Test
    public void newerVersionShowsTheUpdateAgainOnResume() throws Exception {
        server.version = "{\"versionCode\":2,\"versionName\":\"2.0\",\"updateStatus\":1,\"downloadUrl\":\"https://app.example/a.apk\"}";
        ActivityController<SplashActivity> controller = launch(true);
        SplashActivity splash = controller.get();
        assertEquals("发现新版本 2.0", dialogText(R.id.tv_version_name));
        Dialog dialog = dialog(null);
        dialog.findViewById(R.id.btn_update).performClick();
        assertEquals("https://app.example/a.apk", shadowOf(splash).getNextStartedActivity().getDataString());
        dialog.dismiss();
        waitUntil(() -> true);
        // Pausing and resuming runs onResume again, where the dismissed update prompt must show
        // once more.
        controller.pause().resume();
        dialog(dialog);
    }

    @Test
    public void endedAppShowsItsMessage() throws Exception {
        server.config = "{\"appEndStatus\":0,\"appEndMessage\":\"系统维护中\"}";
        launch(true);
        assertEquals("系统维护中", dialogText(android.R.id.message));
    }

    @Test
    public void splashAdShowsThenClosingOpensLogin() throws Exception {
        SplashActivity splash = launch(true).get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        // The ad stub adds its one view only after the ad loads, which follows the config reply,
        // hence the wait.
        waitUntil(() -> container.getChildCount() == 1);
        assertFalse(splash.isFinishing());
        // The stub's tap handler reports a click and then closes the ad, and that close is what
        // moves the splash on.
        container.getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(WxLoginActivity.class.getName(), started(splash));
    }

    @Test
    public void loggedInWithoutAdKeyOpensTheMainScreen() throws Exception {
        server.config = "{\"appEndStatus\":1,\"splashAdKey\":\"\"}";
        // The stored token is what sends the splash to the main screen rather than to login.
        SPUtils.getInstance("share_data").put("token", "token-1");
        SplashActivity splash = launch(true).get();
        waitUntil(splash::isFinishing);
        assertEquals(Main1Activity.class.getName(), started(splash));
    }

    @Test
    public void networkFailureToastsAndCloses() throws Exception {
        server.stop();
        SplashActivity splash = launch(true).get();
        waitUntil(splash::isFinishing);
        assertEquals("网络异常，请稍后重试~~", toast());
    }
}

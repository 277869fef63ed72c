package com.meta.games.mvp.ui.activity;

import static com.meta.games.TestApp.dialog;
import static com.meta.games.TestApp.text;
import static com.meta.games.TestApp.toast;
import static com.meta.games.TestApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

import com.blankj.utilcode.util.SPUtils;
import com.meta.games.R;
import com.meta.games.TestApp;
import com.meta.games.app.utils.LaunchCheckUtils;
import com.soltefen.login.mvp.ui.activity.WxLoginActivity;

import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ActivityController<SplashActivity> launch(boolean agreed) {
        SPUtils.getInstance("share_data").put("agreement_privacy", agreed);
        return Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAgreementShowsLinksAndAgreeingGoesOn() throws Exception {
        SplashActivity splash = launch(false).get();
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        AgreementPrivacyActivity agreement = Robolectric.buildActivity(AgreementPrivacyActivity.class, intent).setup().get();
        waitUntil(() -> dialog(agreement, "agreementPrivacyDialog") != null);
        View view = dialog(agreement, "agreementPrivacyDialog");
        assertTrue(text(view.findViewById(R.id.tv_message)).startsWith("感谢您使用 元游戏 ，"));
        view.findViewById(R.id.tv_privacy).performClick();
        assertEquals("https://service.example/index/user/xieyi?gameid=1", shadowOf(agreement).getNextStartedActivity().getStringExtra("url"));
        view.findViewById(R.id.tv_agreement).performClick();
        assertEquals("服务协议", shadowOf(agreement).getNextStartedActivity().getStringExtra("title"));

        view.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        assertTrue(agreement.isFinishing() && SPUtils.getInstance("share_data").getBoolean("agreement_privacy"));
        shadowOf(splash).receiveResult(intent, Activity.RESULT_OK, null);
        waitUntil(() -> AppConfigUtils.getInstance().getAppConfig() != null);
    }

    @Test
    public void proxyOrVpnShowsTheExitDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", LaunchCheckUtils.getExitMessage(context));
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            assertEquals("检测到您正在使用网络代理，请关闭后重新打开应用", LaunchCheckUtils.getExitMessage(context));
        } finally {
            System.clearProperty("http.proxyHost");
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), vpn);
        SplashActivity splash = launch(true).get();
        waitUntil(() -> dialog(splash, "showConfirmDialog") != null);
        assertEquals("检测到您正在使用VPN，请关闭后重新打开应用", text(dialog(splash, "showConfirmDialog").findViewById(android.R.id.message)));
        assertFalse(((androidx.fragment.app.DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("showConfirmDialog")).isCancelable());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAgainOnResume() throws Exception {
        server.version = "{\"versionCode\":2,\"versionName\":\"2.0\",\"updateStatus\":1,\"downloadUrl\":\"https://app.example/a.apk\",\"content\":\"新功能\"}";
        ActivityController<SplashActivity> controller = launch(true);
        SplashActivity splash = controller.get();
        waitUntil(() -> dialog(splash, "versionUpdateDialog") != null);
        View view = dialog(splash, "versionUpdateDialog");
        assertEquals("发现新版本 2.0", text(view.findViewById(R.id.tv_version_name)));
        assertEquals("新功能", text(view.findViewById(R.id.tv_content)));
        view.findViewById(R.id.btn_update).performClick();
        assertEquals("https://app.example/a.apk", shadowOf(splash).getNextStartedActivity().getDataString());

        ((androidx.fragment.app.DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("versionUpdateDialog")).dismiss();
        waitUntil(() -> dialog(splash, "versionUpdateDialog") == null);
        controller.pause().resume();
        waitUntil(() -> dialog(splash, "versionUpdateDialog") != null);
        assertFalse(splash.isFinishing());
    }

    @Test
    public void endedAppShowsItsMessage() throws Exception {
        server.config = "{\"appEndStatus\":0,\"appEndMessage\":\"系统维护中\"}";
        SplashActivity splash = launch(true).get();
        waitUntil(() -> dialog(splash, "showConfirmDialog") != null);
        assertEquals("系统维护中", text(dialog(splash, "showConfirmDialog").findViewById(android.R.id.message)));
    }

    @Test
    public void splashAdShowsThenClosingOpensLogin() throws Exception {
        SplashActivity splash = launch(true).get();
        FrameLayout container = splash.findViewById(R.id.splash_container);
        waitUntil(() -> container.getChildCount() == 1);
        assertEquals("广告", text(container.getChildAt(0)));
        assertFalse(splash.isFinishing());
        container.getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(WxLoginActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void loggedInWithoutAdKeyOpensTheMainScreen() throws Exception {
        server.config = "{\"appEndStatus\":1,\"splashAdKey\":\"\"}";
        SPUtils.getInstance("share_data").put("token", "token-1");
        SplashActivity splash = launch(true).get();
        waitUntil(splash::isFinishing);
        assertEquals(Main1Activity.class.getName(), startedClass(splash));
    }

    @Test
    public void networkFailureToastsAndCloses() throws Exception {
        server.stop();
        SplashActivity splash = launch(true).get();
        waitUntil(splash::isFinishing);
        assertEquals("网络异常，请稍后重试~~", toast());
    }
}

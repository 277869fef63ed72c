/*
 * Tests WxLoginActivity: the agreement must be ticked before a WeChat request goes out, WeChat and
 * Alipay replies either toast their error or log in and open the main screen, install params read
 * at startup reach the server, the update prompt returns on resume, and back must be pressed twice
 * to leave. WeChat replies are fed through WXEntryActivity and Alipay results through EventBus.
 * The controller is kept so that @After can destroy each launched screen.
 */
package com.soltefen.login.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.widget.CheckBox;
import com.blankj.utilcode.util.SPUtils;
import com.meta.games.TestApp;
import com.meta.games.mvp.ui.activity.Main1Activity;
import com.meta.games.wxapi.WXEntryActivity;
import com.soltefen.login.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.*;
import me.jessyan.armscomponent.commonsdk.core.GlobalConfiguration;
import me.jessyan.armscomponent.commonsdk.utils.pay.AlipayResult;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.simple.eventbus.EventBus;

public class WxLoginActivityTest extends TestApp.AppTest {
    private ActivityController<WxLoginActivity> controller;

    private WxLoginActivity launch() {
        controller = Robolectric.buildActivity(WxLoginActivity.class).setup();
        return controller.get();
    }

    /**
     * Destroying runs BaseActivity.onDestroy, which unregisters from the default EventBus; without
     * it, screens from earlier tests would still receive posts such as AlipayResult.
     */
    @After
    public void destroy() {
        controller.destroy();
    }

    private static String weChatReplies(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "wx-code";
        // Hands the reply to WXEntryActivity as WeChat would, then returns the newest toast.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
        return toast();
    }

    @Test
    public void loginNeedsTheTickedAgreementThenAsksWeChat() throws Exception {
        WxLoginActivity login = launch();
        assertEquals("已阅读并同意使用 《隐私政策》", text(login.getWindow().getDecorView(), R.id.cb_agreement));
        assertEquals("https://app.example/index/user/xieyi?gameid=1", openLink(login, R.id.cb_agreement));
        assertEquals("请先阅读并勾选《隐私协议》!", click(login, R.id.btn_login));
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        click(login, R.id.btn_login);
        // No WeChat app runs under Robolectric, so the proof that a request went out is the SDK's
        // sendReq log line.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq")));
    }

    @Test
    public void weChatReplyLogsInWithTheInstallParams() throws Exception {
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("", "inviter=42"));
        // The ShareTrace stub returns the clipboard text only after init, so the clip and preInit
        // both come before the launch that asks for it.
        GlobalConfiguration.preInit(RuntimeEnvironment.getApplication());
        WxLoginActivity login = launch();
        assertEquals("key:sharetrace_appkey~inviter=42", text(login.getWindow().getDecorView(), R.id.tv_data));
        // -4 and -2 are WeChat's denied and cancelled codes, each with its own text; -1 falls to
        // the generic 错误代码 form.
        assertEquals("用户拒绝授权~~", weChatReplies(-4));
        assertEquals("用户取消~~", weChatReplies(-2));
        assertEquals("错误代码:-1", weChatReplies(-1));
        weChatReplies(0);
        waitUntil(login::isFinishing);
        assertEquals(Main1Activity.class.getName(), started(login));
        assertEquals("inviter=42", server.installParams);
        assertFalse(SPUtils.getInstance("share_data").getString("token").isEmpty());
    }

    @Test
    public void alipayResultLogsIn() throws Exception {
        WxLoginActivity login = launch();
        Map<String, String> result = new HashMap<>();
        // Each entry is a four-digit resultStatus followed by its expected toast, so 6001 gives
        // 用户已取消!.
        for (String status : new String[]{"6001用户已取消!", "6002网络错误，请重试!", "4000错误代码:4000"}) {
            result.put("resultStatus", status.substring(0, 4));
            EventBus.getDefault().post(new AlipayResult(result));
            assertEquals(status.substring(4), toast());
        }
        result.put("resultStatus", "9000");
        result.put("result", "success=true&auth_code=ali-code&result_code=200");
        EventBus.getDefault().post(new AlipayResult(result));
        waitUntil(login::isFinishing);
        assertEquals(Main1Activity.class.getName(), started(login));
    }

    @Test
    public void newerVersionPromptsAgainOnResume() throws Exception {
        server.version = "{\"versionCode\":2,\"versionName\":\"2.0\",\"updateStatus\":1}";
        launch();
        assertEquals("发现新版本 2.0", dialogText(R.id.tv_version_name));
        Dialog dialog = dialog(null);
        dialog.dismiss();
        waitUntil(() -> true);
        controller.pause().resume();
        dialog(dialog);
    }

    @Test
    public void backTwiceLeavesAndResumeClosesOtherScreens() {
        // Opened first so that launching the login screen can be seen to finish it.
        Main1Activity other = Robolectric.buildActivity(Main1Activity.class).setup().get();
        WxLoginActivity login = launch();
        assertTrue(other.isFinishing());
        login.onBackPressed();
        assertEquals("再按一次退出元游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The second press follows at once, with the clock not moved, and leaves.
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}

/*
 * Exercises RegisterActivity against the server object from TestApp.AppTest: the image captcha
 * loading and failing, the SMS code request and its countdown, the superior-code row set by
 * config, VIP level remarks, the field checks before registering, and the server's refusals.
 * launch stores the config in preferences and waits for the first captcha. fill builds a valid
 * form by asking the server for an SMS code and reading back the code it holds. reply clicks and
 * then waits for the next toast, for answers that come from the server rather than from checks in
 * the screen.
 */
package com.soltefen.login.mvp.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.*;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.meta.games.TestApp;
import com.soltefen.login.R;
import java.util.ArrayList;
import me.jessyan.armscomponent.commonres.view.dialog.LoadingDialog;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class RegisterActivityTest extends TestApp.AppTest {
    private RegisterActivity register;

    private void launch() throws Exception {
        // Saved as app_config before the build, so the screen reads its settings, such as the
        // superior-code switch, from preferences.
        SPUtils.getInstance("share_data").put("app_config", server.config);
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        waitUntil(() -> server.captchas.size() > 0);
    }

    private void type(int id, String text) {
        ((TextInputLayout) register.findViewById(id)).getEditText().setText(text);
    }

    /** Clicks and waits for the server's reply toast. */
    private String reply(int id) throws Exception {
        // Counting toasts before the click tells the server's reply apart from an older toast with
        // the same text.
        int shown = ShadowToast.shownToastCount();
        click(register, id);
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /** Fills the form with a code sent for the shown captcha, and a level. */
    private void fill() throws Exception {
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        type(R.id.et_phone_number, "13800000000");
        type(R.id.et_img_verify_code, new ArrayList<>(server.captchas.values()).get(server.captchas.size() - 1));
        assertEquals("验证码已发送", reply(R.id.tv_get_verifyCode));
        // The server keeps each sent code under the phone plus a second part, which is register
        // for this form.
        type(R.id.et_verify_code, server.smsCodes.get("13800000000:register"));
        type(R.id.et_login_password, "123456");
        type(R.id.et_pay_password, "654321");
        ((ViewGroup) register.findViewById(R.id.tfl_vipLevel)).getChildAt(0).performClick();
    }

    @Test
    public void captchaLoadsOnResumeAndTapAndFailureShowsRefresh() throws Exception {
        launch();
        click(register, R.id.iv_img_verify_code);
        waitUntil(() -> server.captchas.size() == 2);
        // From here every request fails, so the next tap should leave the refresh image in place
        // of a captcha.
        server.stop();
        click(register, R.id.iv_img_verify_code);
        ImageView image = register.findViewById(R.id.iv_img_verify_code);
        waitUntil(() -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.mipmap.ic_refresh);
    }

    @Test
    public void smsCodeNeedsPhoneAndCaptchaThenCountsDown() throws Exception {
        launch();
        // These first refusals come from the screen's own checks, in order: phone before captcha.
        assertEquals("手机号不能为空/不可用!", click(register, R.id.tv_get_verifyCode));
        type(R.id.et_phone_number, "13800000000");
        assertEquals("图形验证码不能为空!", click(register, R.id.tv_get_verifyCode));
        type(R.id.et_img_verify_code, "wrong");
        assertEquals("图形验证码错误", reply(R.id.tv_get_verifyCode));
        // A wrong captcha brings a new one (count 2) and leaves the SMS button usable, because no
        // countdown starts.
        waitUntil(() -> server.captchas.size() == 2);
        assertTrue(register.findViewById(R.id.tv_get_verifyCode).isEnabled());
        fill();
        // Only an accepted request starts the countdown that disables the button.
        assertFalse(register.findViewById(R.id.tv_get_verifyCode).isEnabled());
    }

    @Test
    public void superiorCodeRowFollowsTheConfig() throws Exception {
        // Turns every quoted "N" in the config into "Y"; that switch is what shows the
        // superior-code row.
        server.config = server.config.replace("\"N\"", "\"Y\"");
        launch();
        assertEquals(View.VISIBLE, register.findViewById(R.id.rl_superior_verifyCode).getVisibility());
        type(R.id.et_superior_phoneNumber, "13900000000");
        click(register, R.id.tv_get_superior_verifyCode);
        waitUntil(() -> server.smsCodes.containsKey("13900000000:mobilelogin"));
    }

    @Test
    public void vipLevelTapShowsItsRemark() throws Exception {
        launch();
        ViewGroup levels = register.findViewById(R.id.tfl_vipLevel);
        assertEquals("高级会员", ((TextView) levels.getChildAt(1)).getText().toString());
        levels.getChildAt(1).performClick();
        assertEquals("奖励翻倍", dialogText(android.R.id.message));
    }

    @Test
    public void registerChecksTheFieldsInOrderThenSucceeds() throws Exception {
        launch();
        assertEquals("https://app.example/index/user/xieyi?gameid=1", openLink(register, R.id.cb_agreement));
        assertEquals("请先阅读并勾选《隐私协议》!", click(register, R.id.btn_register));
        ((CheckBox) register.findViewById(R.id.cb_agreement)).setChecked(true);
        assertEquals("手机号不能为空/不可用!", click(register, R.id.btn_register));
        type(R.id.et_phone_number, "13800000000");
        assertEquals("验证码不能为空/不可用!", click(register, R.id.btn_register));
        fill();
        // Five characters; the length check needs at least six, so 123456 passes.
        type(R.id.et_login_password, "12345");
        assertEquals("登录密码不能小于六位数!", click(register, R.id.btn_register));
        type(R.id.et_login_password, "123456");
        click(register, R.id.btn_register);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        waitUntil(register::isFinishing);
        assertEquals("注册成功", toast());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        launch();
        fill();
        type(R.id.et_verify_code, "000000");
        assertEquals("短信验证码错误", reply(R.id.btn_register));
        type(R.id.et_img_verify_code, "wrong");
        // With both the captcha and the SMS code wrong, the captcha error comes back, so the
        // server checks the captcha first.
        assertEquals("图形验证码错误", reply(R.id.btn_register));
        fill();
        click(register, R.id.iv_img_verify_code);
        waitUntil(() -> server.captchas.size() == 2);
        type(R.id.et_img_verify_code, new ArrayList<>(server.captchas.values()).get(1));
        assertEquals("注册成功", reply(R.id.btn_register));
        // The same phone is refused a second time, so the server remembers registrations.
        assertEquals("该手机号已注册", reply(R.id.btn_register));
    }
}

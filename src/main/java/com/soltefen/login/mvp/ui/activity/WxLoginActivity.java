/*
 * Runs the third-party login screen: after the agreement box is ticked it sends a WeChat
 * authorization request, and an event-bus subscriber receives the result and passes the auth code
 * to the presenter. Each presenter call includes installParams, which the ShareTrace install
 * callback fills in asynchronously; a login before that callback sends null. An Alipay result
 * subscriber feeds the same presenter call with a different login type. On login or register
 * success it reports analytics when an AppLog id is configured, notifies AppInitializer, routes to
 * the main activity and finishes.
 */
package com.soltefen.login.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.login.R;
import com.soltefen.login.R2;
import com.soltefen.login.di.component.DaggerLoginComponent;
import com.soltefen.login.mvp.contract.LoginContract;
import com.soltefen.login.mvp.presenter.LoginPresenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.ui.WebviewActivity;
import me.jessyan.armscomponent.commonres.view.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.core.AppInitializer;
import me.jessyan.armscomponent.commonsdk.entity.VersionEntity;
import me.jessyan.armscomponent.commonsdk.entity.WeiXinEvent;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonsdk.utils.StatusBarUtils;
import me.jessyan.armscomponent.commonsdk.utils.pay.AlipayResult;

import org.simple.eventbus.Subscriber;

@Route(path = "/login/WxLoginActivity")
public class WxLoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R2.id.btn_login)
    Button btnLogin;
    @BindView(R2.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R2.id.tv_data)
    TextView tvData;

    @Inject
    AppManager appManager;

    private Context context;
    /**
     * Time of the last back press that showed the exit hint, used for the double-press exit
     * window.
     */
    private long lastBackPressTime;
    private LoadingDialog loadingDialog;

    // 分享追踪安装参数
    private String installParams;

    /**
     * Kept by showVersionUpdate so onResume can show the update dialog again on later resumes.
     */
    private VersionEntity versionInfo;
    private PublicVersionUpdateDialog versionUpdateDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Wires this activity in as the login view and injects mPresenter and appManager.
        DaggerLoginComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_login_wx;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        this.context = this;

        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setLightStatusBar(this, true);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            handleIntentExtras(bundle);
        }

        // The presenter starts loading as soon as the screen's data is set up.
        mPresenter.loadData();

        SpanUtils.with(cbAgreement)
                .append("已阅读并同意使用 ")
                .append("《隐私政策》")
                .setForegroundColor(ContextCompat.getColor(context, R.color.public_text_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebviewActivity.start(context, "隐私政策", "https://app.example/index/user/xieyi?gameid=" + getString(R.string.public_game_id));
                    }
                }).create();

        // Analytics events go out only when an AppLog id is configured.
        if (!TextUtils.isEmpty(AppConfigUtils.getInstance().getAppLogId())) {
            AppLog.onEventV3("enter_home");
        }

        // 分享追踪安装参数
        final String appKey = getString(R.string.public_sharetrace_appkey);
        // tvData shows the key, then the install params or the error code once the callback
        // returns.
        tvData.setText("key:" + appKey);
        // appKey 不为 1 时才获取安装参数
        if (!appKey.equals("1")) {
            ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
                @Override
                public void onInstall(AppData appData) {
                    // Stored for the next thirdPartyLogin call; until this runs the field stays
                    // null.
                    installParams = appData.getParamsData();
                    tvData.setText("key:" + appKey+"~"+appData.getParamsData());
                    Log.i(TAG, "appData="+appData.toString());
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "Get install trace info error. code="+code+",msg="+message);
                    tvData.setText("key:" + appKey+ "~ code="+code);
                }
            });
        }
    }

    @OnClick({R2.id.btn_login})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_login) {
            checkAgreement();
        }
    }

    private void checkAgreement() {
        if (!cbAgreement.isChecked()) {
            showMessage("请先阅读并勾选《隐私协议》!");
            return;
        }
        // The snsapi_userinfo scope asks for user-info authorization, and the result is handled by
        // the WeiXinEvent subscriber.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The API is created with signature checking on and the app id from resources, on each
        // tap.
        WXAPIFactory.createWXAPI(context, getString(R.string.public_wx_appid), true).sendReq(req);
    }

    @Subscriber
    private void onEventMainThread(AlipayResult event) {
        String resultCode = event.getResultStatus();
        // Only "9000" continues to login, with the Alipay auth code and type "app_alipay"; any
        // unlisted code shows the raw status.
        switch (resultCode) {
            case "9000":
                mPresenter.thirdPartyLogin(installParams, "app_alipay", event.getAuthCode());
                break;
            case "6001":
                //用户取消
                showMessage("用户已取消!");
                break;
            case "6002":
                //网络错误
                showMessage("网络错误，请重试!");
                break;
            default:
                showMessage("错误代码:" + event.getResultStatus());
        }
    }

    @Subscriber
    private void onEventMainThread(WeiXinEvent event) {
        Log.d(TAG, "收到eventbus请求 weiXin:" + event.toString());
        // Events of other types are ignored; only SendAuth responses reach the switch.
        if (event.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (event.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    // 授权成功才进行下一步
                    showMessage("授权成功~~");
                    // The WeChat code goes to the presenter as login type "app_weixin", along with
                    // whatever installParams holds at that moment.
                    mPresenter.thirdPartyLogin(installParams, "app_weixin", event.getCode());
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    showMessage("用户拒绝授权~~");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    showMessage("用户取消~~");
                    break;
                default:
                    showMessage("错误代码:" + event.getErrCode());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            handleIntentExtras(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With MVPArms' AppManager, the classes passed are excluded, so this closes every other
        // tracked activity and leaves the login screen alone on the stack.
        appManager.killAll(WxLoginActivity.class);

        // APP版本更新提示
        // This is checked again on every resume, so a pending update prompts again when the user
        // comes back. The dialog shows only when the stored version is newer than the installed
        // one and updateStatus is 1.
        if (versionInfo != null && versionInfo.isUpdateRequired()) {
            showVersionUpdate(versionInfo);
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A second press within 2000 ms exits: a press at 0 ms shows the hint, 1500 ms later it
        // exits, but 2500 ms later it shows the hint again and restarts the window.
        if (now - lastBackPressTime > 2000L) {
            ArmsUtils.makeText(getApplicationContext(), "再按一次退出" + ArmsUtils.getString(getApplicationContext(), R.string.public_app_name));
            lastBackPressTime = now;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reuses the dialog if it exists and only updates its version info, and shows it only when it
     * isn't already visible, so repeated calls don't stack dialogs.
     */
    public void showVersionUpdate(VersionEntity version) {
        versionInfo = version;

        if (versionUpdateDialog == null) {
            versionUpdateDialog = new PublicVersionUpdateDialog(version);
        } else {
            versionUpdateDialog.setVersionInfo(version);
        }

        if (versionUpdateDialog != null && !versionUpdateDialog.isVisible()) {
            versionUpdateDialog.show(getSupportFragmentManager(), "versionUpdateDialog");
        }
    }

    private void handleIntentExtras(Bundle extras) {

    }

    @Override
    public void onLoginSuccess() {
        Log.d(TAG, "loginSuccessful");
        if (!TextUtils.isEmpty(AppConfigUtils.getInstance().getAppLogId())) {
            GameReportHelper.onEventLogin("alipay", true);
        }
        // AppInitializer is told which flow succeeded before routing to the main screen and
        // closing this one.
        AppInitializer.onAuthSuccess("login");
        RouterUtils.navigation(context, "/app/Main1Activity");
        killMyself();
    }

    @Override
    public void onRegisterSuccess() {
        Log.d(TAG, "registerSuccessful");
        if (!TextUtils.isEmpty(AppConfigUtils.getInstance().getAppLogId())) {
            GameReportHelper.onEventRegister("alipay", true);
        }
        // Same as the login path but with the register event and the "register" label.
        AppInitializer.onAuthSuccess("register");
        RouterUtils.navigation(context, "/app/Main1Activity");
        killMyself();
    }

    private void toggleLoading(boolean show) {
        // Created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // 自定义加载提示
            loadingDialog.setTitle(R.string.public_loading);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        toggleLoading(true);
    }

    @Override
    public void hideLoading() {
        toggleLoading(false);
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // Empty messages are skipped.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}

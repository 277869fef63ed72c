/*
 * Gates app start on a saved privacy-consent flag, then runs the launch check and, through the
 * presenter, a version check before routing on to login or the main screen. Without consent it
 * hands off to AgreementPrivacyActivity and continues in onActivityResult, which asks the
 * presenter for the app config instead. The presenter answers through showVersionUpdate,
 * handleAppStatus and onNetworkError. A live app status initialises the app and loads a splash ad;
 * a failed ad load, a show error or a closed ad all end in navigateNext. Blocking messages use a
 * dialog whose only button exits the app.
 */
package com.meta.games.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.meta.games.R;
import com.meta.games.app.utils.LaunchCheckUtils;
import com.meta.games.di.component.DaggerSplashComponent;
import com.meta.games.mvp.contract.SplashContract;
import com.meta.games.mvp.presenter.SplashPresenter;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicVersionUpdateDialog;
import me.jessyan.armscomponent.commonsdk.core.AppInitializer;
import me.jessyan.armscomponent.commonsdk.core.GlobalConfiguration;
import me.jessyan.armscomponent.commonsdk.entity.AppStatus;
import me.jessyan.armscomponent.commonsdk.entity.VersionInfo;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;
import me.jessyan.armscomponent.commonsdk.utils.RouterUtils;
import me.jessyan.armscomponent.commonservice.ads.bean.AdInfoEntity;
import me.jessyan.armscomponent.commonservice.ads.callback.AdSplashListener;
import me.jessyan.armscomponent.commonservice.ads.service.AdSplashService;

/**
 * @desc 开屏activity
 */
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.SplashView {

    /**
     * Container the ad service renders the splash ad into once onAdLoaded fires.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Assigned in initData and read by the app-initialisation calls in handleAppStatus and
     * onActivityResult.
     */
    private Context context;

    /**
     * Filled by ARouter.inject in initData, not by Dagger; loadSplashAd and adListener both use
     * it.
     */
    @Autowired(name = "/service/AdSplashService")
    AdSplashService adSplashService;

    @Inject
    ImageLoader imageLoader;

    /**
     * Kept across calls so a repeated update notice reuses one dialog instead of stacking new
     * ones.
     */
    private PublicVersionUpdateDialog versionUpdateDialog;

    /**
     * Last version info received; onResume uses it to show the update dialog again.
     */
    private VersionInfo updateInfo;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as the view, which injects mPresenter and
        // imageLoader.
        DaggerSplashComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        context = this;
        // Resolves the @Autowired AdSplashService and has to stay ahead of any path that reaches
        // loadSplashAd.
        ARouter.getInstance().inject(this);

        // Consent is stored under agreement_privacy in the share_data preferences and defaults to
        // false, so a fresh install takes the consent branch.
        boolean agreePrivacy = SPUtils.getInstance("share_data").getBoolean("agreement_privacy", false);
        //是否同意协议
        if (!agreePrivacy) {
            AgreementPrivacyActivity.start(this);
            // Returning here skips the launch check and the version check; the consent path
            // continues in onActivityResult.
            return;
        }

        //启动检查，有提示信息时弹窗并退出
        String message = LaunchCheckUtils.getExitMessage(context);
        // A non-empty message from the launch check blocks start-up; an empty or null message lets
        // it go on.
        if (!TextUtils.isEmpty(message)) {
            showMessageDialog(message);
        } else {
            initIdentifierSdk();
            mPresenter.checkVersion();
        }
    }

    private void showMessageDialog(String message) {
        // The dialog is not cancelable, so its confirm button, which exits the whole app, is the
        // only way out.
        PublicConfirmDialog dialog = new PublicConfirmDialog().setTitle("温馨提示").setMessage(message)
                .setConfirmButton("确认", (d, view) -> {
                    d.dismiss();
                    AppUtils.exitApp();
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "showConfirmDialog");
    }

    private void initIdentifierSdk() {
        // The listener ignores the result; the call only starts the identifier SDK.
        MdidSdkHelper.InitSdk(this, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean b, IdSupplier idSupplier) {
            }
        });
    }

    private void navigateNext() {
        // An empty or missing token in share_data sends the user to login; any other value goes to
        // the main screen.
        String token = SPUtils.getInstance("share_data").getString("token");
        if (TextUtils.isEmpty(token)) {
            RouterUtils.navigateToLogin(this);
        } else {
            RouterUtils.navigation(this, "/app/Main1Activity");
        }
        // Finishes the splash so the back stack does not return here, then applies a fade between
        // the screens.
        killMyself();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showVersionUpdate(VersionInfo result) {
        this.updateInfo = result;
        // Creates the dialog once and afterwards only swaps in the new version info.
        if (versionUpdateDialog == null) {
            versionUpdateDialog = new PublicVersionUpdateDialog(result);
        } else {
            versionUpdateDialog.setVersionInfo(result);
        }
        // Skips showing when the dialog is already visible, so onResume can call this again
        // without a second copy.
        if (versionUpdateDialog != null && !versionUpdateDialog.isVisible()) {
            versionUpdateDialog.show(getSupportFragmentManager(), "versionUpdateDialog");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新标准状态
        // Re-shown only while the installed version code is below the offered one and the update
        // status is 1.
        if (updateInfo != null && updateInfo.isUpdateRequired()) {
            // Shows the update dialog again each time the activity resumes while an update is
            // still required.
            showVersionUpdate(updateInfo);
        }
    }

    @Override
    public void handleAppStatus(AppStatus result) {
        // An end status of 0 stops the app with the server's message; any other value lets
        // start-up continue.
        if (result.getAppEndStatus() == 0) {
            showMessageDialog(result.getAppEndMessage());
        } else {
            //初始化应用
            GlobalConfiguration.init(context);
            // The global configuration and the application initialiser run in this order before
            // the ad service is used.
            AppInitializer.init(context.getApplicationContext());
            //加载开屏广告
            loadSplashAd();
        }
    }

    @Override
    public void onNetworkError() {
        showMessage("网络异常，请稍后重试~~");
        // A network error ends the splash without opening another screen.
        killMyself();
    }

    private void loadSplashAd() {
        // A blank ad key skips the ad and routes on at once; otherwise navigation waits for the ad
        // listener.
        if (!TextUtils.isEmpty(AppConfigUtils.getInstance().getSplashAdKey())) {
            //加载广告
            adSplashService.loadAd(this, AppConfigUtils.getInstance().getSplashAdKey(), adListener);
        } else {
            navigateNext();
        }
    }

    /**
     * 显示消息提示
     *
     * @param message 消息内容
     */
    @Override
    public void showMessage(@NonNull String message) {
        // An empty message produces no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK counts as consent; any other result starts nothing further.
        super.onActivityResult(requestCode, resultCode, data);
        //隐私协议弹窗
        if (resultCode == RESULT_OK) {
            //初始化应用
            GlobalConfiguration.preInit(context);
            // Pre-initialises the app and starts the identifier SDK before requesting the app
            // config.
            initIdentifierSdk();

            //检查配置
            mPresenter.getAppConfig();
        }
    }

    /**
     * Bridges ad-service callbacks to navigation; it is created with the activity but only touches
     * adSplashService when a callback arrives.
     */
    private AdSplashListener adListener = new AdSplashListener() {
        @Override
        public void onAdLoaded() {
            adSplashService.showAd(mSplashContainer);
        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdLoadFailed(int code, String message) {
            // Ad failures do not block start-up; they route on exactly like a closed ad.
            navigateNext();
        }

        @Override
        public void onAdShowError(int code, String message) {
            navigateNext();
        }

        @Override
        public void onAdClosed() {
            // Closing the ad is the normal point where the user leaves the splash.
            navigateNext();
        }

        @Override
        public void onAdInfoReceived(AdInfoEntity adInfo) {
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdComplete() {
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

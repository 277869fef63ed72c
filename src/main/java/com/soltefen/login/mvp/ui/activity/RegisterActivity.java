/*
 * Runs the phone-number registration screen: it reads the app config once to decide whether the
 * referrer SMS row is shown and whether a membership level must be picked, then validates the form
 * and hands it to the injected presenter. Each image captcha is fetched under a freshly generated
 * captchaId, and that same id goes with the typed captcha on every send-code and register call, so
 * both refer to the image currently shown. The presenter reports back through startCountdown and
 * stopCountdown, keyed by the same "register" or "mobilelogin" type string that sendVerifyCode
 * sent.
 */
package com.soltefen.login.mvp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.android.material.textfield.TextInputLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.login.R;
import com.soltefen.login.R2;
import com.soltefen.login.di.component.DaggerRegisterComponent;
import com.soltefen.login.mvp.contract.RegisterContract;
import com.soltefen.login.mvp.presenter.RegisterPresenter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.UUID;

import me.jessyan.armscomponent.commonres.helper.CountDownButtonHelper;
import me.jessyan.armscomponent.commonres.ui.WebviewActivity;
import me.jessyan.armscomponent.commonres.view.dialog.LoadingDialog;
import me.jessyan.armscomponent.commonres.view.dialog.PublicConfirmDialog;
import me.jessyan.armscomponent.commonsdk.entity.AppConfigEntity;
import me.jessyan.armscomponent.commonsdk.entity.VipLevelEntity;
import me.jessyan.armscomponent.commonsdk.utils.AppConfigUtils;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterContract.View {
    @BindView(R2.id.cb_agreement)
    CheckBox cbAgreement;

    @BindView(R2.id.et_phone_number)
    TextInputLayout etPhoneNumber;
    @BindView(R2.id.et_login_password)
    TextInputLayout etLoginPassword;
    @BindView(R2.id.et_img_verify_code)
    TextInputLayout etImgVerifyCode;
    @BindView(R2.id.et_pay_password)
    TextInputLayout etPayPassword;
    @BindView(R2.id.et_superior_phoneNumber)
    TextInputLayout etSuperiorPhoneNumber;
    @BindView(R2.id.et_superior_verifyCode)
    TextInputLayout etSuperiorVerifyCode;
    @BindView(R2.id.et_verify_code)
    TextInputLayout etVerifyCode;
    @BindView(R2.id.iv_img_verify_code)
    ImageView ivImgVerifyCode;
    @BindView(R2.id.rl_superior_verifyCode)
    RelativeLayout rlSuperiorVerifyCode;
    @BindView(R2.id.rl_vipLevel)
    RelativeLayout rlVipLevel;
    @BindView(R2.id.tfl_vipLevel)
    TagFlowLayout tflVipLevel;
    @BindView(R2.id.tv_get_superior_verifyCode)
    TextView tvGetSuperiorVerifyCode;
    @BindView(R2.id.tv_get_verifyCode)
    TextView tvGetVerifyCode;

    /**
     * Regenerated on every loadCaptcha call, so any earlier id stops matching the image on screen
     * once a new one loads.
     */
    private String captchaId;
    private Context context;
    private VipLevelEntity selectedVipLevel;
    /**
     * 1 only when the config flag is exactly "Y"; otherwise it stays 0. It decides whether the
     * referrer code row is shown and whether register() requires the referrer phone and code.
     */
    private int superiorVerifyStatus;
    /**
     * A non-null, non-empty list shows the level picker and makes choosing a level mandatory in
     * register().
     */
    private List<VipLevelEntity> vipLevelList;

    private LoadingDialog loadingDialog;
    private CountDownButtonHelper registerCodeButton;
    private CountDownButtonHelper superiorCodeButton;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the generated component with this activity as the view and injects mPresenter,
        // which every later presenter call depends on.
        DaggerRegisterComponent.builder().appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Kept so the anonymous listeners and adapter below can inflate views and start activities
        // without capturing an outer reference.
        this.context = this;

        AppConfigEntity appConfig = AppConfigUtils.getInstance().getAppConfig();
        if (appConfig != null) {
            // The comparison is case-sensitive: "Y" turns the referrer code row on, while null,
            // empty, "y" or "N" leave it hidden and optional.
            if (!TextUtils.isEmpty(appConfig.getSuperiorSmsVerifyStatus()) && appConfig.getSuperiorSmsVerifyStatus().equals("Y")) {
                superiorVerifyStatus = 1;
            }
            vipLevelList = appConfig.getVipLevelList();
        }
        // Each helper wraps one "get code" TextView, and the clicks it receives start a send for
        // its own SMS type.
        registerCodeButton = new CountDownButtonHelper(tvGetVerifyCode);
        registerCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendVerifyCode("register");
            }
        });
        superiorCodeButton = new CountDownButtonHelper(tvGetSuperiorVerifyCode);
        superiorCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "mobilelogin" validates the referrer phone field, not the user's own, and sends
                // no captcha.
                sendVerifyCode("mobilelogin");
            }
        });

        // The pay password and referrer phone fields are always shown; only the referrer code row
        // depends on the config flag.
        etPayPassword.setVisibility(View.VISIBLE);
        etSuperiorPhoneNumber.setVisibility(View.VISIBLE);
        rlSuperiorVerifyCode.setVisibility(superiorVerifyStatus == 1 ? View.VISIBLE : View.GONE);

        // With no configured levels, selectedVipLevel stays null and register() sends level id 0.
        if (vipLevelList != null && vipLevelList.size() > 0) {
            rlVipLevel.setVisibility(View.VISIBLE);
            tflVipLevel.setAdapter(new TagAdapter<VipLevelEntity>(vipLevelList) {
                @Override
                public View getView(FlowLayout flowLayout, int position, VipLevelEntity vipLevel) {
                    // Inflated with the flow layout as parent but not attached, so it gets that
                    // parent's layout params and the TagFlowLayout adds it itself.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.public_item_tag_theme, flowLayout, false);
                    tv.setText(vipLevel.getName());
                    return tv;
                }
            });
            tflVipLevel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
                    // Tag position indexes vipLevelList directly because the adapter was built
                    // from the same list. The tapped level is kept and its remark is shown.
                    selectedVipLevel = vipLevelList.get(position);

                    // The dialog is informational only: confirming just dismisses it, and the
                    // selection above is already kept.
                    new PublicConfirmDialog()
                            .setTitle("温馨提示")
                            .setMessage(selectedVipLevel.getRemark())
                            .setConfirmButton("确认", new PublicConfirmDialog.OnButtonClickListener() {
                                @Override
                                public void onClick(DialogFragment dialogFragment, View view) {
                                    dialogFragment.dismiss();
                                }
                            }).show(getSupportFragmentManager(), "1");
                    // Returning true marks the tap as consumed by this listener.
                    return true;
                }
            });
        }

        // Turns the checkbox label into text whose policy part is a clickable span that opens the
        // agreement page in the in-app web view, with the game id appended.
        SpanUtils.with(cbAgreement)
                .append("已阅读并同意使用 ")
                .append("《隐私政策》")
                .setForegroundColor(ContextCompat.getColor(context, R.color.public_text_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebviewActivity.start(context, "隐私协议", "https://app.example/index/user/xieyi?gameid=" + getString(R.string.public_game_id));
                    }
                }).create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new captcha is loaded on every resume, so a user coming back from the agreement page
        // must retype the captcha.
        loadCaptcha();
    }

    private void loadCaptcha() {
        // A random UUID makes each captcha URL unique.
        captchaId = UUID.randomUUID().toString();

        // URL is baseUrl + "captcha/" + captchaId, sent with a gameid header built from the game
        // id resource.
        GlideUrl url = new GlideUrl(AppConfigUtils.getInstance().getBaseUrl() + "captcha/" + captchaId, new LazyHeaders.Builder()
                .addHeader("gameid", getString(R.string.public_game_id))
                .build());
        // Memory and disk caches are skipped so no captcha image is kept; if loading fails the
        // refresh icon shows, and tapping it reloads.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_refresh)
                .into(ivImgVerifyCode);
    }

    /**
     * The two get-code ids have no branch here; their sends start from the listeners set on the
     * CountDownButtonHelper instances.
     */
    @OnClick({R2.id.iv_img_verify_code, R2.id.tv_get_verifyCode, R2.id.tv_get_superior_verifyCode, R2.id.btn_register})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_img_verify_code) {
            loadCaptcha();
        } else if (id == R.id.btn_register) {
            // Registration is blocked until the agreement box is ticked.
            if (!cbAgreement.isChecked()) {
                showMessage("请先阅读并勾选《隐私协议》!");
                return;
            }
            register();
        }
    }

    /**
     * For "register" it checks the user's phone and captcha; for "mobilelogin" only the referrer
     * phone. Any other type skips validation and sends nulls. The first failure focuses that
     * field, shows a toast and returns without calling the presenter.
     */
    private void sendVerifyCode(String type) {
        boolean isRegister = type.equals("register");
        String captcha = null;
        String phoneNumber = null;
        if (isRegister) {
            phoneNumber = etPhoneNumber.getEditText().getText().toString();
            // isMobileSimple also rejects an empty string, so one check covers both blank and
            // malformed numbers.
            if (!RegexUtils.isMobileSimple(phoneNumber)) {
                etPhoneNumber.requestFocus();
                showMessage("手机号不能为空/不可用!");
                return;
            }

            captcha = etImgVerifyCode.getEditText().getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                etImgVerifyCode.requestFocus();
                showMessage("图形验证码不能为空!");
                return;
            }
        } else if (type.equals("mobilelogin")) {
            phoneNumber = etSuperiorPhoneNumber.getEditText().getText().toString();
            if (!RegexUtils.isMobileSimple(phoneNumber)) {
                etSuperiorPhoneNumber.requestFocus();
                showMessage("上级手机号不能为空/不可用!");
                return;
            }
        }
        // captchaId is sent for both types; for "mobilelogin" the captcha text is still null.
        mPresenter.sendVerifyCode(phoneNumber, type, captcha, captchaId);
    }

    /**
     * Fields are checked top to bottom, and the first failure focuses its field and stops. The
     * referrer checks and the level check run only when the config enables them.
     */
    private void register() {
        String phoneNumber = etPhoneNumber.getEditText().getText().toString();
        if (!RegexUtils.isMobileSimple(phoneNumber)) {
            etPhoneNumber.requestFocus();
            showMessage("手机号不能为空/不可用!");
            return;
        }

        String verifyCode = etVerifyCode.getEditText().getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            etVerifyCode.requestFocus();
            showMessage("验证码不能为空/不可用!");
            return;
        }

        String captcha = etImgVerifyCode.getEditText().getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            etImgVerifyCode.requestFocus();
            showMessage("图形验证码不能为空!");
            return;
        }

        String password = etLoginPassword.getEditText().getText().toString();
        // Fewer than six characters fails: "12345" is rejected and "123456" passes.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            etLoginPassword.requestFocus();
            showMessage("登录密码不能小于六位数!");
            return;
        }
        String payPassword = etPayPassword.getEditText().getText().toString();
        // Exactly six characters are required, so "12345" and "1234567" both fail; the content is
        // not checked.
        if (payPassword.length() != 6) {
            etPayPassword.requestFocus();
            showMessage("支付密码必须是六位数!");
            return;
        }
        // Read even when referrer checks are off, in which case whatever was typed, possibly
        // empty, is sent with an empty referrer code.
        String superiorPhoneNumber = etSuperiorPhoneNumber.getEditText().getText().toString();
        String superiorVerifyCode = "";
        if (superiorVerifyStatus == 1) {
            // Only emptiness is checked here, not the isMobileSimple format used in
            // sendVerifyCode.
            if (TextUtils.isEmpty(superiorPhoneNumber)) {
                etSuperiorPhoneNumber.requestFocus();
                showMessage("推荐人手机号不能为空/不可用!");
                return;
            }

            superiorVerifyCode = etSuperiorVerifyCode.getEditText().getText().toString();
            if (TextUtils.isEmpty(superiorVerifyCode)) {
                etSuperiorVerifyCode.requestFocus();
                showMessage("验证码不能为空/不可用!");
                return;
            }
        }
        // Stays 0 when no levels are configured, which is the value sent in that case.
        long vipLevelId = 0L;
        if (vipLevelList != null && vipLevelList.size() > 0) {
            if (selectedVipLevel == null) {
                showMessage("请先选择会员类型!");
                return;
            }
            vipLevelId = selectedVipLevel.getId();
        }
        // The soft keyboard is hidden before the request so it doesn't cover the loading dialog or
        // toasts.
        hideKeyboard();

        mPresenter.register(phoneNumber, verifyCode, password, payPassword, superiorPhoneNumber, superiorVerifyCode, captcha, captchaId, vipLevelId);
    }

    public void hideKeyboard() {
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void startCountdown(String smsType) {
        // Unknown types match neither branch and do nothing; the null checks cover calls made
        // before initData creates the helpers.
        if (smsType.equals("register")) {
            if (registerCodeButton != null) {
                registerCodeButton.start();
            }
        } else if (smsType.equals("mobilelogin")) {
            if (superiorCodeButton != null) {
                superiorCodeButton.start();
            }
        }
    }

    @Override
    public void stopCountdown(String smsType) {
        if (smsType.equals("register")) {
            if (registerCodeButton != null) {
                registerCodeButton.stop();
            }
            // Stopping the register countdown also fetches a new captcha, so the next attempt uses
            // a fresh captchaId and image.
            loadCaptcha();
        } else if (smsType.equals("mobilelogin")) {
            if (superiorCodeButton != null) {
                superiorCodeButton.stop();
            }
        }
    }

    @Override
    public void onRegisterSuccess() {
        // Registration success only closes this screen; no navigation happens here.
        killMyself();
    }

    /**
     * The dialog is created once, on first use, and then reused for every later show or hide.
     */
    private void toggleLoading(boolean show) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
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
        // Empty messages are dropped instead of showing a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void killMyself() {
        finish();
    }
}

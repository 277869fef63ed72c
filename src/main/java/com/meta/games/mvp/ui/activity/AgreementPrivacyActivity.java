/*
 * Hosts the privacy agreement dialog. Confirming stores the "agreement_privacy" flag that
 * GamesApplication checks on later launches, returns RESULT_OK to the activity that called start,
 * and finishes. Cancelling exits the whole app.
 */
package com.meta.games.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.*;
import com.meta.games.R;
import com.meta.games.mvp.ui.dialog.AgreementPrivacyDialog;

/**
 * @desc 隐私协议：同意后返回 RESULT_OK，不同意则退出
 */
public class AgreementPrivacyActivity extends FragmentActivity {
    public static void start(Activity activity) {
        // The caller's onActivityResult receives request code 1 along with the result set on
        // confirm.
        activity.startActivityForResult(new Intent(activity, AgreementPrivacyActivity.class), 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is added only on first creation, because after recreation the FragmentManager
        // restores the shown dialog under its tag, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            new AgreementPrivacyDialog()
                    .setShowCancelButton(true)
                    .setViewAction(R.id.btn_confirm, (dialog, view) -> {
                        SPUtils.getInstance("share_data").put("agreement_privacy", true);
                        setResult(RESULT_OK);
                        dialog.dismiss();
                        finish();
                    })
                    .setViewAction(R.id.btn_cancel, (dialog, view) -> AppUtils.exitApp())
                    .show(getSupportFragmentManager(), "agreementPrivacyDialog");
        }
    }
}

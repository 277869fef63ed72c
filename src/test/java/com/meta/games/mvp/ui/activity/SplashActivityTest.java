package com.meta.games.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.meta.games.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void firstLaunchShowsTheAgreementDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(AgreementPrivacyActivity.class.getName(), intent.getComponent().getClassName());

        AgreementPrivacyActivity agreement = Robolectric.buildActivity(AgreementPrivacyActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) agreement.getSupportFragmentManager().findFragmentByTag("agreementPrivacyDialog");
        String text = ((TextView) dialog.requireView().findViewById(R.id.tv_message)).getText().toString();
        assertTrue(text, text.startsWith("感谢您使用 " + agreement.getString(R.string.public_app_name) + " ，"));
    }
}

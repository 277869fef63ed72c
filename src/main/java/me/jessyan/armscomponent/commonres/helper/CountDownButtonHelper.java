/*
 * Turns a TextView into a send-code button. For 60 seconds it is disabled and shows the seconds
 * left, then it gets back its original label. The label is captured in the constructor, so the
 * view's text must be final by then.
 */
package me.jessyan.armscomponent.commonres.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * @desc 验证码倒计时：60 秒内不可点击
 */
public class CountDownButtonHelper {
    private final TextView view;
    private final CharSequence text;
    private CountDownTimer timer;

    public CountDownButtonHelper(TextView view) {
        this.view = view;
        this.text = view.getText();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void start() {
        view.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors, so 59800 ms left shows "59s".
                view.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
        view.setEnabled(true);
        view.setText(text);
    }
}

package com.meta.games.mvp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meta.games.R;

/**
 * @desc 登录后的主界面
 */
@Route(path = "/app/Main1Activity")
public class Main1Activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.public_app_name);
        setContentView(textView);
    }
}

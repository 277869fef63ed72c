package com.meta.games.mvp.ui.activity;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @desc 登录后的主界面（空白页）
 */
@Route(path = "/app/Main1Activity")
public class Main1Activity extends Activity {
}

/*
 * Screen opened from a notification: if other registered activities already exist it just closes,
 * otherwise it opens StartActivity and closes itself.
 */
package com.lorretra.healthmeter.activity;

import android.os.Bundle;

import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.manridyblelib.BleTool.ChangeLanguageHelper;

/**
 * @功能描述 通知栏自动唤醒开始页
 */
public class NotifiedStartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        ChangeLanguageHelper.getInstance().init(getApplicationContext());
        // Checked after super.onCreate has already passed this activity to addAct.
        if (getMyApplication().ActSize() > 1) {
            myfinish();
        } else {
            GoToActivity(StartActivity.class, true);
        }

    }


}

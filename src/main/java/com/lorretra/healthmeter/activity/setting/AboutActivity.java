/*
 * Shows the about page: a title bar with a back button, and the version name from BuglyUtils
 * filled into a format string.
 */
package com.lorretra.healthmeter.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.tool.BuglyUtils;

/**
 * App name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        SetTitleBar(getString(R.string.label_about), true);
        TextView tv_version = $(R.id.tv_version);
        // about_version_text takes the version name as its single format argument.
        tv_version.setText(getString(R.string.about_version_text, BuglyUtils.getVersionName(this)));
    }
}

/*
 * Shows either the privacy policy or the user agreement, chosen by an int stored under
 * text_id_key. On recreation the value comes from saved state; otherwise it comes from the
 * launching intent, with the privacy policy as default. It is saved again so that a recreated
 * screen shows the same text.
 */
package com.lorretra.healthmeter.activity;

import android.os.Bundle;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;

/**
 * @功能描述 隐私政策与用户协议文本页面
 */
public class TextActivity extends BaseActivity {

    public static final String text_id_key = "text_id_key";
    public static final int text_id_privacy_policy = 1;
    public static final int text_id_agreement = 2;
    private int text_id=text_id_privacy_policy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            text_id = savedInstanceState.getInt(text_id_key);
        }else {
            text_id= getIntent().getIntExtra(text_id_key,text_id_privacy_policy);
        }
        // Any other value matches no case, so no layout or title is set.
        switch (text_id) {
            case text_id_privacy_policy:
                setContentView(R.layout.privacy_policy_zh);
                SetTitleBar("APP隐私政策",true);
                break;
            case text_id_agreement:
                setContentView(R.layout.agreement_zh);
                SetTitleBar("用户协议",true);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(text_id_key,text_id);
    }
}

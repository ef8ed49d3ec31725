/*
 * Validates the current password, the new password and its confirmation, then sends a change
 * request through UserViewModel. The request carries the username from the application's user
 * model and the token from the saved login. A wait dialog is shown after the request is sent and
 * closed by whichever result callback handles it. On success a confirmation toast is shown.
 */
package com.lorretra.healthmeter.activity.user;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.View;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.UserViewModel;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.StateBarTool;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.healthmeter.view.EdteText.SmartEditText;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.ChancePasswordBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.lorretra.manridyblelib.response.ChancePasswordResponse;
import com.lorretra.manridyblelib.response.ResponseCallback;
import com.lorretra.manridyblelib.response.ResultResponse;

/**
 * Screen for changing the password of the signed-in account. Results arrive through both the
 * LorretraUrl callbacks (error/response) and the UserViewModel callbacks (onResult*), and each of
 * these paths closes the wait dialog.
 */
public class ChangePassWordActivity extends BaseActivity implements LorretraUrl.IBtnUrl, ResponseCallback {

    /**
     * Holds the current password; the two fields below hold the new password and its repeat.
     */
    private SmartEditText edit_pass_word;
    private SmartEditText edit_new_pass_word;
    private SmartEditText edit_new_pass_word_2;
    private LorretraUrl url;
    private WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarTool.Transparent(this);
        setContentView(R.layout.activity_change_password);
        initView();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        waitDialog = new WaitDialog(this);
        url = new LorretraUrl(this, this);
        $onClick(R.id.iv_break);
        $onClick(R.id.button);
        edit_pass_word = $(R.id.edit_pass_word);
        edit_new_pass_word = $(R.id.edit_new_pass_word);
        edit_new_pass_word_2 = $(R.id.edit_new_pass_word_2);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_break:
                onBackPressed();
                break;
            case R.id.button:
                String passWord = edit_pass_word.getText();
                String newPassWord = edit_new_pass_word.getText();
                String newPassWord2 = edit_new_pass_word_2.getText();
                // Checks run in order and stop at the first failure: current password format, new
                // password format, then whether the new password and its confirmation match
                // exactly.
                if (!StringUtil.isPassWord(passWord)) {
                    MyToast.makeText(this, R.string.PSWLengthError);
                    return;
                }
                if (!StringUtil.isPassWord(newPassWord)) {
                    MyToast.makeText(this, R.string.PSWLengthError);
                    return;
                }
                if (!newPassWord.equals(newPassWord2)) {
                    MyToast.makeText(this, R.string.twoPSWDifferent);
                    return;
                }
                ChancePasswordBean chancePasswordBean = new ChancePasswordBean();
                chancePasswordBean.setAccount(getMyApplication().getUserModel().getUsername());
                chancePasswordBean.setPassword(passWord);
                chancePasswordBean.setNewPassword(newPassWord);
                ViewModelProviders.of(this).get(UserViewModel.class).chancePassword(chancePasswordBean, getSP().getLoginUser().getToken(), this);
                // Shown only after every check has passed, so a rejected form never leaves the
                // dialog open.
                waitDialog.show();
                break;
        }
    }


    @Override
    public void error(FailBean failBean) {
        // Only update_password failures get a specific message. Error codes 201 to 203 report a
        // wrong password, and any other code reports a general failure; errors for other paths
        // fall through to the cancel at the end.
        switch (failBean.getPathsEnum()) {
            case update_password:
                switch (failBean.getErrorCode()) {
                    case 201:
                    case 202:
                    case 203:
                        MyToast.makeText(this, "密码输入错误");
                        waitDialog.cancel();
                        return;
                    default:
                        MyToast.makeText(this, "修改密码失败");
                        waitDialog.cancel();
                        return;
                }
        }
        waitDialog.cancel();
    }

    @Override
    public void response(SuccessBean successBean) {
        // On an update_password success the screen closes; other paths are ignored.
        switch (successBean.getPathsEnum()) {
            case update_password:
                MyToast.makeText(this, R.string.changePSWSuccess);
                finish();
                break;
        }
    }

    @Override
    public void onResultSuccess(ResultResponse result) {
        // Results of any other type are ignored and leave the wait dialog open. Status 200 is the
        // only value treated as success; any other status shows a failure toast.
        if (result instanceof ChancePasswordResponse) {
            if (((ChancePasswordResponse) result).getStatus() == 200) {
                MyToast.makeText(this, R.string.changePSWSuccess);
            } else {
                MyToast.makeText(this, "失败");
            }
            waitDialog.cancel();
        }
    }

    @Override
    public void onResultFailure(Throwable throwable) {
        MyToast.makeText(this, R.string.netError);
        waitDialog.cancel();
    }
}

/*
 * Recovers a password with a verification code. The account name is not typed here: it comes from
 * the launching intent, or from the saved state after recreation. The user enters the code, and
 * UserViewModel sends it with the account. On success the password returned by the server is saved
 * with the account as the login name, and the screen goes back.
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
import com.lorretra.manridyblelib.Bean.UserBean;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.CH_Bean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.FindPwdVerifyCodeBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.lorretra.manridyblelib.response.ForgetPasswordResponse;
import com.lorretra.manridyblelib.response.ResponseCallback;
import com.lorretra.manridyblelib.response.ResultResponse;

public class ForgetPassWordActivity extends BaseActivity implements LorretraUrl.IBtnUrl, ResponseCallback {
    /**
     * Used as the key both for the intent extra that supplies the account and for the saved-state
     * bundle.
     */
    public static String UserNameKey = "UserNameKey";


    private SmartEditText edit_user_name;
    private SmartEditText edit_code;
    private WaitDialog waitDialog;
    private LorretraUrl url;

    /**
     * Replaced in initView; getStringExtra gives null when the launching intent lacks the extra.
     */
    private String userName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarTool.Transparent(this);
        setContentView(R.layout.activity_forget_password);
        initView(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(UserNameKey, userName);
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化布局
     */
    private void initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so the account from onSaveInstanceState
            // is used after recreation.
            userName = savedInstanceState.getString(UserNameKey);
        } else {
            userName = getIntent().getStringExtra(UserNameKey);
        }
        waitDialog = new WaitDialog(this);
        url = new LorretraUrl(this, this);
        $onClick(R.id.iv_break);
        $onClick(R.id.bt_next);
        edit_user_name = $(R.id.edit_user_name);
        edit_code = $(R.id.edit_code);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_break:
                onBackPressed();
                break;
            case R.id.bt_next:
                String code = edit_code.getText();
                // The account is checked here even though it is never edited on this screen, so a
                // bad or missing extra is reported only on submit.
                if (!StringUtil.isUserName(userName)) {
                    MyToast.makeText(this, R.string.htin_account);
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    MyToast.makeText(this, R.string.CodeFormatError);
                    return;
                }
                FindPwdVerifyCodeBean findPwdVerifyCodeBean = new FindPwdVerifyCodeBean();
                findPwdVerifyCodeBean.setAccount(userName);
                findPwdVerifyCodeBean.setCode(code);
                ViewModelProviders.of(this).get(UserViewModel.class).forgetPassword(userName, code, this);
                waitDialog.show();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void error(FailBean failBean) {
        // Only FindPwd_verifyCode failures are handled; failures on any other path leave the wait
        // dialog open.
        switch (failBean.getPathsEnum()) {
            case FindPwd_verifyCode:
                MyToast.makeText(this, R.string.CodeError);
                waitDialog.cancel();
                break;
        }
    }

    @Override
    public void response(SuccessBean successBean) {
        switch (successBean.getPathsEnum()) {
            case FindPwd_verifyCode:
                // The data bean for this path is cast to CH_Bean, and its data is stored as the
                // recovered password.
                CH_Bean ch_bean = (CH_Bean) successBean.getDataBean();
                MyToast.makeText(this, "密码找回成功");
                UserBean userBean = new UserBean();
                userBean.setUsername(userName);
                userBean.setPwd(ch_bean.getData());
                // Saves the account with the returned password as the login name, and then goes
                // back to the previous screen.
                getSP().setLoginName(userBean);
                waitDialog.cancel();
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResultSuccess(ResultResponse result) {
        // Only ForgetPasswordResponse results are handled. Status 200 saves the account with the
        // returned password and goes back; any other status reports a wrong code and keeps the
        // user here to retry.
        if (result instanceof ForgetPasswordResponse) {
            ForgetPasswordResponse passwordResponse = (ForgetPasswordResponse) result;
            if (passwordResponse.getStatus() == 200) {
                MyToast.makeText(this, "密码找回成功");
                UserBean userBean = new UserBean();
                userBean.setUsername(userName);
                userBean.setPwd(passwordResponse.getData());
                getSP().setLoginName(userBean);
                waitDialog.cancel();
                onBackPressed();
            } else {
                MyToast.makeText(this, R.string.CodeError);
            }
            waitDialog.cancel();
        }
    }

    @Override
    public void onResultFailure(Throwable throwable) {
        // Any transport failure closes the dialog and shows a network error toast; the entered
        // code stays in place so it can be sent again.
        waitDialog.cancel();
        MyToast.makeText(this, R.string.netError);
    }
}

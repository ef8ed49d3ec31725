/*
 * Runs the registration form. On the button it checks, in order, account format, password length,
 * that both passwords match and that a code is present, stopping at the first failure with a
 * toast. It then sends a RegisterBean through UserViewModel with this activity as callback and
 * shows waitDialog. On success it saves the account and password as the stored login name, which
 * LoginActivity.onResume fills in once, and goes back. Results may arrive through
 * onResultSuccess/onResultFailure or through the response/error pair; each path that handles a
 * register result closes the dialog.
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
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.RegisterBean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.lorretra.manridyblelib.response.RegisterResponse;
import com.lorretra.manridyblelib.response.ResponseCallback;
import com.lorretra.manridyblelib.response.ResultResponse;

public class RegisterActivity extends BaseActivity implements LorretraUrl.IBtnUrl, ResponseCallback {
    private SmartEditText edit_user_name;
    private SmartEditText edit_pass_word;
    private SmartEditText edit_pass_word_2;
    private SmartEditText edit_code;
    private LorretraUrl url;
    private WaitDialog waitDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateBarTool.Transparent(this);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView(){
        waitDialog = new WaitDialog(this);
        url = new LorretraUrl(this,this);
        $onClick(R.id.iv_break);
        $onClick(R.id.bt_register);
        edit_user_name = $(R.id.edit_user_name);
        edit_pass_word = $(R.id.edit_pass_word);
        edit_pass_word_2 = $(R.id.edit_pass_word_2);
        edit_code =$(R.id.edit_code);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_break:
                onBackPressed();
                break;
            case R.id.bt_register:
                String userName = edit_user_name.getText();
                String passWord = edit_pass_word.getText();
                String passWord2 = edit_pass_word_2.getText();
                String code = edit_code.getText();
                if (!StringUtil.isUserName(userName)) {
                    MyToast.makeText(this,R.string.htin_account);
                    return;
                }
                if (!StringUtil.isPassWord(passWord)) {
                    MyToast.makeText(this,R.string.PSWLengthError);
                    return;
                }
                // Exact, case-sensitive comparison of the two password fields.
                if (!passWord.equals(passWord2)) {
                    MyToast.makeText(this,R.string.twoPSWDifferent);
                    return;
                }
                // The code is only checked for being non-empty; its format is not checked here.
                if (StringUtil.isEmpty(code)) {
                    MyToast.makeText(this,R.string.CodeFormatError);
                    return;
                }
                RegisterBean registerBean = new RegisterBean();
                registerBean.setAccount(userName);
                registerBean.setPassword(passWord);
                registerBean.setCode(code);

                // ViewModelProviders returns the same view model for this activity on repeated
                // clicks.
                UserViewModel viewModel = ViewModelProviders.of(this).get(UserViewModel.class);
                viewModel.register(registerBean, this);
                waitDialog.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void response(SuccessBean successBean) {
        switch (successBean.getPathsEnum()) {
            case register:
                MyToast.makeText(this,R.string.registeredSuccess);
                // Name and password are stored together so the login screen can fill both fields
                // once after going back.
                UserBean userBean = new UserBean();
                userBean.setUsername(edit_user_name.getText());
                userBean.setPwd(edit_pass_word.getText());
                getSP().setLoginName(userBean);
                waitDialog.cancel();
                onBackPressed();
                break;
            // The mail-send result only shows a toast and closes the dialog; the screen stays
            // open.
            case Register_sendMail:
                MyToast.makeText(this,R.string.activity_send_success);
                waitDialog.cancel();
                break;
        }
    }

    @Override
    public void error(FailBean failBean) {
        switch (failBean.getPathsEnum()) {
            case register:
                // On this path code 203 means the account already exists; any other code gives the
                // general failure message.
                if (failBean.getErrorCode() !=203) {
                    MyToast.makeText(this,R.string.registeredFailure);
                } else {
                    MyToast.makeText(this,R.string.haveAccount);
                }

                waitDialog.cancel();
                break;
        }
    }

    @Override
    public void onResultSuccess(ResultResponse response) {
        if (response instanceof RegisterResponse) {
            RegisterResponse registerResponse = (RegisterResponse) response;
            // Status 200 saves the login name and the code and goes back; 201 means the account
            // exists; anything else is a general failure. The dialog is closed in every case.
            if (registerResponse.getStatus() == 200) {
                MyToast.makeText(this,R.string.registeredSuccess);
                UserBean userBean = new UserBean();
                userBean.setUsername(edit_user_name.getText());
                userBean.setPwd(edit_pass_word.getText());
                getSP().setLoginName(userBean);
                getSP().setCode(edit_code.getText());
                onBackPressed();
            }else if(registerResponse.getStatus() ==201){
                MyToast.makeText(this,R.string.haveAccount);
            }else{
                MyToast.makeText(this,R.string.registeredFailure);
            }
            waitDialog.cancel();
        }
    }

    @Override
    public void onResultFailure(Throwable e) {
        // Every failure gets the same message; unlike login, the error body is not read.
        MyToast.makeText(this,R.string.registeredFailure);
        waitDialog.cancel();
    }
}

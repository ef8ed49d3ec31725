/*
 * Runs the login screen: onResume pre-fills the stored account name and any stored password, then
 * clears that password from storage so it is filled only once. While the account name is typed, a
 * 2000 ms debounce on handler looks up the account's server, and the reply rewrites Paths.CORE_IP
 * and saves it. The login button checks the agreement box and the input format, then calls
 * userViewModel.login with this activity as callback and shows waitDialog. A status-200
 * LoginResponse stores the user in IbandDB and shared preferences, sets GlobalConst.token and
 * opens MainActivity. The response/error pair handles the same results when they arrive as
 * SuccessBean/FailBean.
 */
package com.lorretra.healthmeter.activity.user;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretra.healthmeter.ConfigurationParameter;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.UserViewModel;
import com.lorretra.healthmeter.activity.TextActivity;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.StateBarTool;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.healthmeter.view.EdteText.SmartEditText;
import com.lorretra.manridyblelib.Bean.UserBean;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.Login_Bean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.GetAccountIpBean;
import com.lorretra.manridyblelib.network.Paths;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.lorretra.manridyblelib.response.ErrorResponse;
import com.lorretra.manridyblelib.response.GetAccountIpResponse;
import com.lorretra.manridyblelib.response.LoginResponse;
import com.lorretra.manridyblelib.response.ResponseCallback;
import com.lorretra.manridyblelib.response.ResultResponse;

import retrofit2.HttpException;

public class LoginActivity extends BaseActivity implements LorretraUrl.IBtnUrl, ResponseCallback {
    private SmartEditText edit_user_name;
    private SmartEditText edit_pass_word;
    private TextView tv_forget;
    private LorretraUrl url;
    /**
     * Shown when a login request is sent and cancelled by the login result callbacks, including
     * the failure paths.
     */
    private WaitDialog waitDialog;
    private UserModel userModel;
    /**
     * Stored login name loaded in onResume, or null when none is stored; while non-null, every
     * edit of the account field is written back into it.
     */
    private UserBean userBean;
    private LinearLayout lin;

    private CheckBox checkBox;
    private TextView tv;
    private UserViewModel userViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        StateBarTool.Transparent(this);
        setContentView(R.layout.activity_login);
        // One view model for this activity, used both for login and for the server lookup fired
        // from handler.
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userBean = getSP().getLoginName();
        if (userBean != null) {
            edit_user_name.setText(userBean.getUsername());
            // A stored password is put in the field once, then saved back as empty so the next
            // resume fills only the account name.
            if (!TextUtils.isEmpty(userBean.getPwd())) {
                edit_pass_word.setText(userBean.getPwd());
                edit_pass_word.setPassWord(true);
                userBean.setPwd("");
                getSP().setLoginName(userBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a server lookup still waiting on the typing pause
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        waitDialog = new WaitDialog(this);
        url = new LorretraUrl(this, this);
        $onClick(R.id.lin_register);
        $onClick(R.id.bt_login);
        tv_forget = $onClick(R.id.tv_forget);
        edit_user_name = $(R.id.edit_user_name);
        edit_user_name.setListener(new SmartEditText.OnChangeListener() {
            @Override
            public void PointClick(SmartEditText edit) {

            }

            @Override
            public void afterTextChanged(SmartEditText edit, String s) {
                // Persists the typed name only when onResume found a stored login name; otherwise
                // the text is only kept in tempUserName.
                if (userBean != null) {
                    userBean.setUsername(s);
                    getSP().setLoginName(userBean);
                }
                tempUserName = s;
                // Look up the account's server once typing has paused
                handler.removeCallbacks(runnable);
                // Each change removes the pending post and starts a new 2000 ms wait. Example:
                // typing "abc" with 500 ms between keys sends one lookup, 2000 ms after "c".
                handler.postDelayed(runnable,2000);
            }
        });
        edit_pass_word = $(R.id.edit_pass_word);
        initStatement();
    }


    /**
     * Latest account text; the handler reads it when message 100 runs, so the lookup uses the text
     * as it is then, not as it was when the delay started.
     */
    private String tempUserName;

    /**
     * Created as a field with no looper argument, so it runs on the thread that builds the
     * activity. Message 100 is the only case it acts on, and it sends a GetAccountIpBean for
     * tempUserName.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                GetAccountIpBean getAccountIpBean = new GetAccountIpBean();
                getAccountIpBean.setAccount(tempUserName);
                userViewModel.getUserIp(getAccountIpBean,LoginActivity.this);
            }
        }
    };

    /**
     * Posted with a delay by the text listener; when the delay ends it queues message 100 for
     * handler.
     */
    Runnable runnable = () -> {
        handler.sendEmptyMessage(100);
    };

    private void initStatement() {
        checkBox = $(R.id.checkBox);
        // Starts unchecked, so login is refused until the user ticks the box or taps lin.
        checkBox.setChecked(false);
        tv = $(R.id.tv);
        lin = $onClick(R.id.lin_YinYongBao);
        // lin is visible only when the build's publishPlatform equals
        // ConfigurationParameter.YingYongBao.
        lin.setVisibility(ConfigurationParameter.publishPlatform == ConfigurationParameter.YingYongBao ? View.VISIBLE : View.GONE);
        try {
            String text = getString(R.string.hint_statement);
            String agreement_str = getString(R.string.title_agreement);
            String policy_str = getString(R.string.title_privacy_policy);
            SpannableString spannableString = new SpannableString(text);
            // The piece before the first match of the title gives the span start. Example: text
            // "Read Agreement and Policy", title "Agreement": the prefix "Read " has length 5, so
            // the span covers 5 to 14. split treats the title as a regular expression. If the
            // title is absent, the prefix is the whole text, the span end passes the text length
            // and setSpan throws, which leads to the catch.
            String beforeAgreement = text.split(agreement_str)[0];
            spannableString.setSpan(new Clickable(TextActivity.text_id_agreement), beforeAgreement.length(), beforeAgreement.length() + agreement_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String beforePolicy = text.split(policy_str)[0];
            spannableString.setSpan(new Clickable(TextActivity.text_id_privacy_policy), beforePolicy.length(), beforePolicy.length() + policy_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            //如果失败就隐藏掉协议地方
            lin.setVisibility(View.GONE);
        }
    }

    /**
     * Span that opens TextActivity, passing its text id under TextActivity.text_id_key.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private int id = 0;

        public Clickable(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            startActivity(new Intent(LoginActivity.this, TextActivity.class).putExtra(TextActivity.text_id_key, id));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Sets only the link colour; because super is not called, the underline that
            // ClickableSpan normally draws is not added.
            ds.setColor(ds.linkColor);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_register:
                GoToActivity(RegisterActivity.class, false);
                break;
            case R.id.bt_login:
                // Checks run in order: agreement box, then account format, then password length.
                // The first failure shows its toast and returns before any request or dialog.
                if (!checkBox.isChecked()) {
                    MyToast.makeText(this, R.string.hint_statement);
                    return;
                }
                String userName = edit_user_name.getText();
                String passWord = edit_pass_word.getText();
                if (!StringUtil.isUserName(userName)) {
                    MyToast.makeText(this, R.string.FormatAccountError);
                    return;
                }
                if (!StringUtil.isPassWord(passWord)) {
                    MyToast.makeText(this, R.string.PSWLengthError);
                    return;
                }
                // The request goes out before the dialog is shown; this activity is passed as the
                // callback that receives the result.
                userViewModel.login(userName,passWord,this);
                waitDialog.show();
                break;
            case R.id.tv_forget:
                String account = edit_user_name.getText();
                // If the account is empty, focus goes to the account field with the keyboard;
                // otherwise the account is passed to ForgetPassWordActivity.
                if (StringUtil.isEmpty(account)) {
                    edit_user_name.showSoftInputFromWindow(this);
                } else {
                    Intent intent = new Intent(this, ForgetPassWordActivity.class);
                    intent.putExtra(ForgetPassWordActivity.UserNameKey, account);
                    startActivity(intent);
                }
                break;
            case R.id.lin_YinYongBao:
                checkBox.setChecked(!checkBox.isChecked());
                break;
        }
    }


    @Override
    public void response(SuccessBean successBean) {
        // Acts only on the login path; other paths are ignored and waitDialog is left as it is.
        switch (successBean.getPathsEnum()) {
            case login:
                Login_Bean bean = successBean.getDataBean();
                Login_Bean.LoginData loginData = bean.getLoginData();
                MyToast.makeText(LoginActivity.this, R.string.loginSuccess);
                waitDialog.cancel();
                // Reuses the stored row for this account if one exists, so saving updates it
                // instead of adding a second row.
                userModel = IbandDB.getInstance().getUser_Name(loginData.getAccount());
                if (userModel == null) {
                    userModel = new UserModel();
                }
                userModel.setUsername(loginData.getAccount());
                userModel.setUid(loginData.getId());
                userModel.setRealname(loginData.getNickName());
                userModel.upUserDate(loginData.getSex(), loginData.getWeight(), loginData.getHeight(), loginData.getAge(), loginData.getTuXiang());
                userModel.save();
                getSP().setLoginUser(userModel);
                // The stored login name is replaced with one holding only the account, so no
                // password stays for onResume to fill.
                UserBean userBean = new UserBean();
                userBean.setUsername(userModel.getUsername());
                getSP().setLoginName(userBean);
                GoToActivity(MainActivity.class, true);
                break;
        }
    }

    @Override
    public void error(FailBean failBean) {
        switch (failBean.getPathsEnum()) {
            case login:
                // Codes 201, 202 and 203 give the wrong-name-or-password message; any other code
                // gives the generic failure text.
                switch (failBean.getErrorCode()) {
                    case 201:
                    case 202:
                    case 203:
                        MyToast.makeText(this, R.string.nameOrPSWError);
                        break;
                    default:
                        MyToast.makeText(this, "登录失败");
                        break;
                }
                break;
        }
        waitDialog.cancel();
    }

    @Override
    public void onResultSuccess(ResultResponse response) {
        Log.i("User_UI", "response is " + response.getClass().getSimpleName());

        if (response instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) response;
            // Only status 200 logs in. Any other status only closes the dialog, with no message.
            if (loginResponse.getStatus() == 200) {
                MyToast.makeText(this, R.string.loginSuccess);
                waitDialog.cancel();
                userModel = IbandDB.getInstance().getUser_Name(loginResponse.getData().getAccount());
                if (userModel == null) {
                    userModel = new UserModel();
                }
                userModel.setUsername(loginResponse.getData().getAccount());
                userModel.setUid(loginResponse.getData().getId());
                userModel.setRealname(loginResponse.getData().getNickName());
                userModel.setToken(loginResponse.getToken());
                // The password comes from the field at reply time, not from the value sent with
                // the request.
                userModel.setPwd(edit_pass_word.getText());
                userModel.setPhoto(loginResponse.getData().getTuXiang());
                userModel.upUserDate(loginResponse.getData().getSex(), loginResponse.getData().getWeight(), loginResponse.getData().getHeight(), loginResponse.getData().getAge(), loginResponse.getData().getTuXiang());
                userModel.save();
                // The token is kept both on the saved user and in the global GlobalConst.token.
                GlobalConst.token = loginResponse.getToken();
                getSP().setLoginUser(userModel);
                UserBean userBean = new UserBean();
                userBean.setUsername(userModel.getUsername());
                getSP().setLoginName(userBean);
                GoToActivity(MainActivity.class, true);
            }
            waitDialog.cancel();
        } else if (response instanceof GetAccountIpResponse) {
            GetAccountIpResponse getAccountIpResponse = (GetAccountIpResponse) response;
            if (getAccountIpResponse.getStatus() == 200) {
                // No data leaves Paths.CORE_IP and the saved server unchanged.
                if(getAccountIpResponse.getData() == null){
                    return;
                }
                if (!getAccountIpResponse.getData().getDomain().trim().equals("")) {
                    Paths.CORE_IP = "http://" + getAccountIpResponse.getData().getDomain().trim() + "/";
                } else {
                    Paths.CORE_IP = "http://h1.healthserver.example/";
                }
                getSP().setServer(Paths.CORE_IP);
            }
        }
    }

    @Override
    public void onResultFailure(Throwable e) {
        try {
            // A throwable that is not an HttpException fails this cast and reaches the catch,
            // which shows the network-error toast. HTTP errors have their body parsed as
            // ErrorResponse, and statuses 201 to 203 get the credential message.
            HttpException exception = (HttpException) e;
            String errorBody = exception.response().errorBody().string();
            Log.i("User_UI", "onResultFailure() is run and error is " + errorBody);
            Gson gson = new Gson();
            ErrorResponse errorResponse = gson.fromJson(errorBody, ErrorResponse.class);
            if (errorResponse.getStatus() == 201 || errorResponse.getStatus() == 202 || errorResponse.getStatus() == 203) {
                MyToast.makeText(this, R.string.nameOrPSWError);
            }else{
                MyToast.makeText(this, R.string.netError);
            }
        } catch (Exception exception) {
            MyToast.makeText(this, R.string.netError);
            exception.printStackTrace();
        }
        // Runs after both the parsed and the exception paths, so the dialog always closes on
        // failure.
        waitDialog.cancel();
    }

    /**
     * Parses the string as a JSON object and returns it re-serialized with indentation; input that
     * is not a JSON object throws.
     */
    public String formatJson(String beautifyJson) {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(beautifyJson).getAsJsonObject();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(jsonObject);
    }
}

/*
 * Shows and edits the logged-in user's profile: name, sex, age, height, weight and avatar. On
 * creation it loads the stored UserModel and fills the setting items, showing inches and pounds
 * when unit is 1. NumDialog pickers and a PhotoDialog change those values and set the isChange
 * flag. The save button builds an EditInfoBean and sends it through UserViewModel with the login
 * token, then shows a wait dialog. Results come back through response/error (by path) or
 * onResultSuccess/onResultFailure, which store the profile locally and, if a photo was picked,
 * start a second upload. infoBean, userModel and photoFile are shared across these callbacks, so
 * no result can be handled before save has run.
 */
package com.lorretra.healthmeter.activity.user;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lorretra.healthmeter.dialog.NumDialog;
import com.lorretra.healthmeter.dialog.PhotoDialog;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.AppUtils;
import com.lorretra.healthmeter.tool.CheckUtil;
import com.lorretra.healthmeter.tool.photo.GlideTool;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.healthmeter.view.item.SettingItem;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.CH_Bean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.EditInfoBean;
import com.lorretra.manridyblelib.network.Bean.postBean.EditInfo_1Bean;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.lorretra.manridyblelib.response.ResponseCallback;
import com.lorretra.manridyblelib.response.ResultResponse;
import com.lorretra.manridyblelib.response.UserInfoResponse;

import java.io.File;
import java.io.IOException;

import me.weyye.hipermission.PermissionCallback;

public class UserInfoActivity extends BaseActivity implements LorretraUrl.IBtnUrl,ResponseCallback {

    private EditText ed_user_name;
    private ImageView iv_user_icon;
    /**
     * Each picker dialog is built the first time its item is tapped and then reused, so its item
     * list is fixed from that moment.
     */
    private NumDialog AgeDialog;
    private NumDialog HeightDialog;
    private NumDialog WeightDialog;
    private NumDialog SexDialog;
    private SettingItem si_sex, si_age, si_height, si_weight;
    private UserModel userModel;
    private PhotoDialog photoDialog;
    /**
     * Stays null until PhotoDialog hands back an existing file; a non-null value makes a
     * successful save start the photo upload.
     */
    private File photoFile;
    private LorretraUrl url;
    private WaitDialog waitDialog;
    /**
     * Read from BLE preferences. Only the value 1 is checked, meaning inches and pounds; every
     * other value shows centimetres and kilograms.
     */
    private int unit = 0;

    private TextView tv;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Passing this makes taps on the title's right-hand save text arrive at onClick as
        // R.id.title_right.
        SetTitleBar(getString(R.string.userinfo), true, this,getString(R.string.save));
        initView();
    }

    private void initView() {
        // The activity is passed twice because it implements LorretraUrl.IBtnUrl as well as being
        // the context; photo uploads go through this instance.
        url = new LorretraUrl(this,this);
        waitDialog = new WaitDialog(this);
        ed_user_name = $(R.id.ed_user_name);
        si_sex = $onClick(R.id.si_sex);
        si_age = $onClick(R.id.si_age);
        si_height = $onClick(R.id.si_height);
        si_weight = $onClick(R.id.si_weight);
        iv_user_icon = $(R.id.iv_user_icon);
        $onClick(R.id.lin_user_icon);
        // The lambda parameter shadows the field, hence this.photoFile. A null or missing file is
        // ignored, so the earlier selection and avatar stay.
        photoDialog = new PhotoDialog(this, photoFile -> {
            if (photoFile != null && photoFile.exists()) {
                isChange = true;
                this.photoFile = photoFile;
                GlideTool.round(this, photoFile, iv_user_icon);
            }
        });
        // upUser may call finish() when no stored user exists, but initView still goes on to
        // initText.
        upUser();
        initText();
    }


    private void upUser() {
        unit = getBleSP().getUnit();
        userModel = IbandDB.getInstance().getUser(getSP().getLoginUser());
        LogUtils.e("userModel="+new Gson().toJson(userModel));
        if (userModel != null) {
            ed_user_name.setText(userModel.getRealname());
            // A stored sex of 1 shows the boy string; any other value shows the girl string.
            si_sex.setContent(getString(userModel.getSex()==1?R.string.boy:R.string.girl));
            si_age.setContent((userModel.getUserAge() + ""));
            String height,weight;
            // The unit labels are set only here. Values are converted through CheckUtil for
            // display, and onClick converts them back before sending.
            if (unit == 1) {
                int hei = userModel.getHeight();
                double wei = userModel.getWeight();
                height = (CheckUtil.cmToIn(hei) + "");
                weight = (CheckUtil.kgToLb(wei) + "");
                si_height.setMenuUnit("(in)");
                si_weight.setMenuUnit("(lb)");
                si_height.setContent(height);
                si_weight.setContent(weight);
            } else {
                double wei = userModel.getWeight();
                height = (userModel.getHeight() + "");
                // Metric weight is rounded to a whole number, e.g. 65.6 becomes "66".
                weight = String.format("%.0f", wei);
                si_height.setContent(height);
                si_weight.setContent(weight);
            }
            // The stored photo value is passed to PhotoDialog and is also what Glide loads into
            // the round avatar.
            photoDialog.setSaveName(userModel.getPhoto());
            GlideTool.round(this, userModel.getPhoto(), iv_user_icon);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.title_right:
                infoBean = new EditInfoBean();
                infoBean.setAccount(userModel.getUsername());
                infoBean.setNickName(ed_user_name.getText().toString());
                infoBean.setAge(si_age.getContent());
                // The sex code comes from comparing the shown text with the boy string: "1" if
                // equal, otherwise "0". This matches how upUser reads it back.
                infoBean.setSex(si_sex.getContent().equals(getString(R.string.boy)) ? "1" : "0");
                // Height and weight are sent in cm and kg, so with unit 1 the shown inches and
                // pounds are converted back.
                infoBean.setHeight(unit == 1 ? CheckUtil.inToCm(Double.parseDouble(si_height.getContent())) + "" : si_height.getContent());
                // When unit is 1 the shown height and weight must parse as numbers, or
                // Double.parseDouble throws before anything is sent.
                infoBean.setWeight(unit == 1 ? CheckUtil.lbToKg(Double.parseDouble(si_weight.getContent())) + "" : si_weight.getContent());
                // This activity is the ResponseCallback, so the reply arrives in onResultSuccess
                // or onResultFailure.
                ViewModelProviders.of(this).get(UserViewModel.class)
                        .chanceUserInfo(infoBean, getSP().getLoginUser().getToken(), this);
                Log.i("User_info_setting", "post bean body is " + formatJson(new Gson().toJson(infoBean)));
                // The wait dialog opens after the request is dispatched; each success or failure
                // handler closes it.
                waitDialog.show();
                break;
            case R.id.si_height:
                showHeight();
                break;
            case R.id.si_weight:
                showWeight();
                break;
            case R.id.si_sex:
                showSex();
                break;
            case R.id.si_age:
                showAge();
                break;
            case R.id.lin_user_icon:
                // The photo dialog opens only from onFinish; the guarantee, close and deny
                // callbacks do nothing.
                PermissonCAMERA(new PermissionCallback() {
                    @Override
                    public void onFinish() {
                        photoDialog.show();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }
                });
                break;
        }
    }

    /**
     * The value list depends on unit at the moment the dialog is first built. Each show passes the
     * current content, so the picker starts on the latest value.
     */
    private void showHeight(){
        if (HeightDialog == null) {
            HeightDialog = new NumDialog(this
                    ,AppUtils.getHeightData(unit)
                    ,si_height.getContent()
                    ,getString(R.string.height)
                    , value -> {
                        si_height.setContent(value);
                        isChange = true;
                    });
        }
        HeightDialog.show(si_height.getContent());
    }

    private void showWeight(){
        if (WeightDialog == null) {
            WeightDialog = new NumDialog(this
                    ,AppUtils.getWeightData(unit)
                    ,si_weight.getContent()
                    ,getString(R.string.weight)
                    ,value -> {
                        si_weight.setContent(value);
                        isChange = true;
                    });
        }
        WeightDialog.show(si_weight.getContent());

    }

    /**
     * Sex reuses NumDialog with the two localized strings as its items, so the chosen value is one
     * of those texts.
     */
    private void showSex(){
        if (SexDialog == null) {
            SexDialog = new NumDialog(this
                    ,getSexData()
                    ,si_sex.getContent()
                    ,getString(R.string.yourSex), value -> {
                si_sex.setContent(value);
                isChange = true;
            });
        }
        SexDialog.show(si_sex.getContent());
    }

    private void showAge(){
        if (AgeDialog == null) {
            AgeDialog = new NumDialog(this,getAgeData()
                    ,si_age.getContent()
                    ,getString(R.string.hint_select_age)
                    ,value -> {
                        si_age.setContent(value);
                        isChange = true;
                    });
        }
        AgeDialog.show(si_age.getContent());
    }

    /**
     * Builds 81 age strings from 10 to 90 inclusive: i=0 gives "10", and i=80 gives "90".
     */
    public static String[] getAgeData() {
        String[] items = new String[81];
        for (int i = 0; i < items.length; i++) {
            items[i] = (10 + i) + "";
        }
        return items;
    }

    private String[] getSexData(){
        return new String[]{getString(R.string.boy),getString(R.string.girl)};
    }

    /**
     * The result is forwarded so PhotoDialog can finish a camera or gallery pick, which then
     * reaches the callback set in initView.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoDialog.onDestroy();
    }

    /**
     * The statement text is shown only when publishPlatform equals YingYongBao; otherwise it is
     * hidden.
     */
    private void initText() {
        tv = $(R.id.tv);
        if (ConfigurationParameter.publishPlatform != ConfigurationParameter.YingYongBao) {
            tv.setVisibility(View.GONE);
        } else {
            try {
                String text = getString(R.string.hint_statement);
                String agreement = getString(R.string.title_agreement);
                String policy = getString(R.string.title_privacy_policy);
                SpannableString ss = new SpannableString(text);//定义hint的值
                //设置部分文字点击事件
                String agreement_temp = text.split(agreement)[0];
                ClickableSpan clickable = new Clickable(TextActivity.text_id_agreement);
                ss.setSpan(clickable, agreement_temp.length(), agreement_temp.length() + agreement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                String privacy_temp = text.split(policy)[0];
                ClickableSpan clickable2 = new Clickable(TextActivity.text_id_privacy_policy);
                ss.setSpan(clickable2, privacy_temp.length(), privacy_temp.length() + policy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(ss);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } catch (Exception e) {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each link span carries a TextActivity text id and opens that page when tapped.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private int id = 0;

        public Clickable(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View widget) {
            Intent i = new Intent(UserInfoActivity.this, TextActivity.class);
            i.putExtra(TextActivity.text_id_key, id);
            startActivity(i);
        }

        /**
         * Only the colour is set here; without the base call the link is not underlined.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
        }
    }

    /**
     * Only the two edit paths are handled; failures on any other path are ignored here.
     */
    @Override
    public void error(FailBean failBean) {
        switch (failBean.getPathsEnum()){
            case editInfo:
            case editInfo_1:
                Log.i("User_info_setting", "failure info is " + formatJson(new Gson().toJson(failBean)));
                MyToast.makeText(this, R.string.activity_send_fail);
                waitDialog.cancel();
                break;
        }
    }

    /**
     * Set only by the save click and read by both success handlers, which therefore rely on save
     * having run first.
     */
    private EditInfoBean infoBean;
    @Override
    public void response(SuccessBean successBean) {
        Log.i("User_info_setting", "success info is " + formatJson(new Gson().toJson(successBean)));
        // The log line here includes the path's URL.
        LogUtils.e(successBean.getPathsEnum().getUrl());
        switch (successBean.getPathsEnum()){
            case editInfo:
                // The editInfo path mirrors onResultSuccess: store the profile locally, then
                // upload the photo if one was picked, and only then report success. If building
                // the upload throws IOException, the failure is reported.
                isChange = false;
                userModel.setRealname(infoBean.getNickName());
                userModel.upUserDate(infoBean.getSex(),infoBean.getWeight(),infoBean.getHeight(),infoBean.getAge(),"");
                userModel.save();
                if (photoFile!=null){
                    EditInfo_1Bean bean = new EditInfo_1Bean();
                    bean.setAccount(userModel.getUsername());
                    try {
                        url.postAsyn(bean,photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyToast.makeText(this, R.string.activity_send_fail);
                        waitDialog.cancel();
                    }
                }else {
                    MyToast.makeText(this,R.string.saveSuccess);
                    waitDialog.cancel();
                }
                break;
            case editInfo_1:
                // The upload reply is cast to CH_Bean, and its data becomes the stored photo
                // value.
                CH_Bean ch_bean = (CH_Bean) successBean.getDataBean();
                userModel.setPhoto(ch_bean.getData());
                userModel.save();
                MyToast.makeText(this,R.string.saveSuccess);
                waitDialog.cancel();
                break;
        }
    }

    /**
     * Only UserInfoResponse results are handled. Status 200 counts as success; any other status
     * shows the send-failure toast.
     */
    @Override
    public void onResultSuccess(ResultResponse successBean) {
        if (successBean instanceof UserInfoResponse) {
            UserInfoResponse response = (UserInfoResponse) successBean;
            Log.i("User_info_setting", "onResultSuccess is run");
            Log.i("User_info_setting", "response is " + formatJson(new Gson().toJson(response)));
            if (response.getStatus() == 200) {
                isChange = false;
                userModel.setRealname(infoBean.getNickName());
                userModel.upUserDate(infoBean.getSex(), infoBean.getWeight(), infoBean.getHeight(), infoBean.getAge(), "");
                userModel.save();
                // A picked photo is uploaded through LorretraUrl, and its reply comes back on the
                // editInfo_1 path in response.
                if (photoFile != null) {
                    EditInfo_1Bean bean = new EditInfo_1Bean();
                    bean.setAccount(userModel.getUsername());
                    try {
                        url.postAsyn(bean, photoFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        MyToast.makeText(this, R.string.activity_send_fail);
                    }
                } else {
                    MyToast.makeText(this, R.string.saveSuccess);
                }
            }else {
                MyToast.makeText(this, R.string.activity_send_fail);
            }
            // The dialog closes for every status as soon as this handler ends, even while a photo
            // upload is still running.
            waitDialog.cancel();
        }
    }

    /**
     * Any failure of the view-model request shows the send-failure toast and closes the wait
     * dialog.
     */
    @Override
    public void onResultFailure(Throwable throwable) {
        MyToast.makeText(this, R.string.activity_send_fail);
        waitDialog.cancel();
    }

    /**
     * Used only for log output. The JSON is parsed again and printed with indentation; input whose
     * top level is not a JSON object makes getAsJsonObject throw.
     */
    public String formatJson(String json) {
        JsonParser parser = new JsonParser();
        JsonObject element = parser.parse(json).getAsJsonObject();
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        Gson gson = builder.create();
        return gson.toJson(element);
    }

}

/*
 * Shared base for the app's activities: registration with MyApplication, a base context passed
 * through ChangeLanguageHelper, lazily built preference helpers, title-bar setup, throttled
 * forward navigation and guarded back navigation. onCreate adds the activity to MyApplication and
 * onDestroy removes it. Forward starts go through the overridden startActivity, which drops a
 * repeat within 500 ms and plays the slide-in animation. The back key and the title back button
 * both end in myfinish, which asks before leaving while isChange is set. MyHandler delivers
 * delayed messages to a subclass's handleMessage without holding the activity strongly.
 */
package com.lorretra.healthmeter.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.permission.BasePermissionsActivity;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.BleTool.ChangeLanguageHelper;
import com.lorretra.manridyblelib.BleTool.UserSPTool;

import java.lang.ref.WeakReference;

public class BaseActivity extends BasePermissionsActivity implements View.OnClickListener {
    /**
     * Filled by SetTitle on first use.
     */
    public TextView tv_title;
    private MyApplication mMyApplication;
    /**
     * True only between onResume and onPause.
     */
    public Boolean isshow=false;
    /**
     * When true, myfinish shows the unsaved-changes dialog instead of closing.
     */
    public boolean isChange=false;
    private UserSPTool spTool;
    private Ble2SPTool bleSPTool;
    public boolean isSave =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyApplication = (MyApplication) getApplication();
        mMyApplication.addAct(this);
        // Screens that must not close on an edge swipe call setSwipeBackEnable(false) after
        // super.onCreate, as both start screens do.
        setSwipeBackEnable(true);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so every resource lookup of the activity goes through the context
        // ChangeLanguageHelper returns.
        super.attachBaseContext(ChangeLanguageHelper.getInstance().attachBaseContext(newBase));
    }

    /**
     * Built on first call and reused for the activity's lifetime; creation is unsynchronized, so
     * it is meant for main-thread use.
     */
    public UserSPTool getSP(){
        if (spTool ==null){
            spTool =new UserSPTool(this);
        }
        return spTool;
    }

    public Ble2SPTool getBleSP(){
        if (bleSPTool ==null){
            bleSPTool =new Ble2SPTool(this);
        }
        return bleSPTool;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMyApplication.removeAct(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isshow=true;
        // Clearing the stamp lets the first start after returning to this screen pass the repeat
        // check.
        startTime=0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        isshow=false;
    }

    public MyApplication getMyApplication() {
        // Lazy fallback for calls made before onCreate has set the field.
        if (mMyApplication == null) mMyApplication = (MyApplication) getApplication();
        return mMyApplication;
    }


    /**
     * Needs a layout holding R.id.tv_title, so call it after setContentView; otherwise tv_title is
     * null and setText throws. A null or empty title shows as blank.
     */
    public void SetTitle(String title){
        if (tv_title==null)  tv_title=$(R.id.tv_title);
        if (TextUtils.isEmpty(title)){
            tv_title.setText("");
        }else {
            tv_title.setText(title);
        }
    }

    public void SetTitleBar(String title){
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right =$(R.id.title_right);
        ImageView ima_left=$(R.id.ima_left);
        ImageView ima_right=$(R.id.ima_right);
        // Only layouts with both title containers are touched, and ima_left and ima_right are then
        // expected to exist too.
        if (title_left!=null&&title_right!=null){
            ima_left.setVisibility(View.GONE);
            ima_right.setVisibility(View.GONE);
        }


    }

    /**
     * isReturn is a boxed Boolean, so null throws when unboxed. With true, the left container
     * calls onBackPressed and keeps its icon; with false, only the icon is hidden and no listener
     * is set.
     */
    public void SetTitleBar(String title, Boolean isReturn){
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right =$(R.id.title_right);
        ImageView ima_left=$(R.id.ima_left);
        ImageView ima_right=$(R.id.ima_right);
        if (title_left!=null&&title_right!=null){
            if (isReturn){
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }else {
                ima_left.setVisibility(View.GONE);
            }
            ima_right.setVisibility(View.GONE);
        }


    }

    /**   单保存模式
     * @param title
     * @param isReturn  返回键
     * @param listener  监听
     * @param resourseID  图片ID
     */
    public void SetTitleBar(String title, Boolean isReturn, View.OnClickListener listener,int resourseID){
       SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right =$(R.id.title_right);
        ImageView ima_right=$(R.id.ima_right);
        ImageView ima_left=$(R.id.ima_left);
        if (title_left!=null&&title_right!=null){
            if (isReturn){
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }else {
                ima_left.setVisibility(View.GONE);
            }

            // The right icon appears only with both a listener and a non-zero resource id; if
            // either is missing, it is hidden.
            if (listener!=null&&resourseID!=0){
                title_right.setOnClickListener(listener);
                ima_right.setImageResource(resourseID);
                ima_right.setVisibility(View.VISIBLE);
            }else {
                ima_right.setVisibility(View.GONE);
            }
        }


    }

    /**   单保存模式
     * @param title
     * @param isReturn  返回键
     * @param listener  监听
     * @param Text  文本
     */
    public void SetTitleBar(String title,Boolean isReturn, View.OnClickListener listener,String Text){
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right =$(R.id.title_right);
        ImageView ima_right=$(R.id.ima_right);
        ImageView ima_left=$(R.id.ima_left);
        TextView tv_right=$(R.id.tv_right);
        if (title_left!=null&&title_right!=null){
            if (isReturn){
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }else {
                ima_left.setVisibility(View.GONE);
            }
            // The right icon is always hidden here; tv_right is filled and shown only when
            // listener and Text are both non-null, and otherwise it keeps its layout visibility.
            ima_right.setVisibility(View.GONE);
            if (listener!=null&&Text!=null){
                title_right.setOnClickListener(listener);
                tv_right.setText(Text);
                tv_right.setVisibility(View.VISIBLE);
            }
        }

    }



    /**
     * Unchecked cast: a wrong target type fails with ClassCastException where the result is
     * assigned, and a missing id yields null.
     */
    public <T> T $(int id) {
        return (T) findViewById(id);
    }
    /**
     * Makes this activity the listener, so a subclass's onClick receives the view; a missing id
     * throws NullPointerException.
     */
    public <T> T $onClick(int id) {
        findViewById(id).setOnClickListener(this);
        return (T) findViewById(id);
    }
    /**
     * Each id must exist in the current layout, or findViewById returns null and the call throws.
     */
    public void Myonclick(int ...ID) {
        for (int i = 0; i < ID.length; i++) {
            findViewById(ID[i]).setOnClickListener(this);
        }
    }
    /**
     * When isFinish is true, this activity finishes even if the repeat-start check dropped the start.
     */
    public void GoToActivity(Class activity,Boolean isFinish){
        Intent intent=new Intent(BaseActivity.this,activity);
        startActivity(intent);
        if (isFinish){
            finish();
        }

    }


    /**
     * 防止快速点击
     */
    private long startTime = 0;

    @Override
    public void startActivity(Intent intent) {
        long timeStamp = System.currentTimeMillis();
        // Example: a start at 10000 ms stores 10000; a call at 10300 ms is dropped and clears the
        // stamp to 0, so a call at 10400 ms goes through. The timeStamp > 500 test only keeps a
        // cleared stamp from blocking when the clock reads under 500 ms.
        if (startTime + 500 > timeStamp && timeStamp > 500) {
            startTime = 0;
            return;
        }
        super.startActivity(intent);
        // Forward transition; myfinish plays the mirrored pair when closing.
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
        startTime = timeStamp;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
            // The back key goes through myfinish, so isChange guards it too.
            myfinish();
    }

    public void myfinish(){
        if (isChange) {
            showNotSaveDialog();
        } else {
            finish();
            overridePendingTransition(R.anim.left_in,R.anim.right_out);
        }
    }

    public void showNotSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.hint_not_save);
        builder.setTitle(R.string.tips);
        // Confirm closes without the slide-out that myfinish plays; cancel keeps the screen open
        // and leaves isChange as it was.
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton(getString(R.string.hint_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Empty hook that MyHandler calls; subclasses override it to act on posted messages.
     */
    public void handleMessage(Message msg){

    }

    public static class MyHandler extends Handler {
        WeakReference<BaseActivity> mWeakActivity;

        public MyHandler(BaseActivity act) {
            // Only the activity is held weakly; queued messages stay in the queue until they are
            // delivered or removed.
            this.mWeakActivity = new WeakReference(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = mWeakActivity.get();
            // Once the activity has been collected, messages are dropped silently.
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

}

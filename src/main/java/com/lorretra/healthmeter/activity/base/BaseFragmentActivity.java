/*
 * Base for activities that host BaseFragment pages, with the same MyApplication registration,
 * ChangeLanguageHelper context, lazy preference helpers, title-bar setup, guarded back navigation
 * and MyHandler forwarding as the plain activity base. Its extra startActivity(intent, animate)
 * overload is the one BaseFragment.GoToActivity(Class, boolean) calls. Both start methods share
 * one startTime, so a launch from a fragment and a launch from the activity within 500 ms of each
 * other throttle each other. Unlike the plain base, onCreate does not call setSwipeBackEnable, and
 * the BLE helper is BleSPTool.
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
import com.lorretra.healthmeter.activity.base.permission.BaseFragmentPermissionsActivity;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.ChangeLanguageHelper;
import com.lorretra.manridyblelib.BleTool.UserSPTool;

import java.lang.ref.WeakReference;

public class BaseFragmentActivity extends BaseFragmentPermissionsActivity implements View.OnClickListener {
    public TextView tv_title;
    public Boolean isshow = false;
    private MyApplication mMyApplication;
    /**
     * Protected here, so only subclasses and this package set it; when true, myfinish asks before
     * closing.
     */
    protected boolean isChange = false;
    private UserSPTool spTool;
    private BleSPTool bleSPTool;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyApplication = (MyApplication) getApplication();
        // Paired with removeAct in onDestroy.
        mMyApplication.addAct(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so all resource lookups go through the context
        // ChangeLanguageHelper returns.
        super.attachBaseContext(ChangeLanguageHelper.getInstance().attachBaseContext(newBase));
    }

    /**
     * Both helpers are built on first call and reused; creation is unsynchronized, so it is meant
     * for the main thread.
     */
    public BleSPTool getBleSP() {
        if (bleSPTool == null) {
            bleSPTool = new BleSPTool(this);
        }
        return bleSPTool;
    }

    public UserSPTool getSP() {
        if (spTool == null) {
            spTool = new UserSPTool(this);
        }
        return spTool;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMyApplication.removeAct(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isshow = true;
        // Clearing the stamp lets the first start after resuming pass the repeat check.
        startTime = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isshow = false;
    }


    public MyApplication getMyApplication() {
        if (mMyApplication == null) mMyApplication = (MyApplication) getApplication();
        return mMyApplication;
    }


    /**
     * tv_title is cached from R.id.tv_title on the first call, so call it after setContentView; a
     * layout without that id makes setText throw. A null or empty title shows as blank.
     */
    public void SetTitle(String title) {
        if (tv_title == null) tv_title = $(R.id.tv_title);
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("");
        } else {
            tv_title.setText(title);
        }
    }

    public void SetTitleBar(String title) {
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right = $(R.id.title_right);
        ImageView ima_left = $(R.id.ima_left);
        ImageView ima_right = $(R.id.ima_right);
        // Icons are hidden only when both title containers exist, and the icon views are then
        // assumed present.
        if (title_left != null && title_right != null) {
            ima_left.setVisibility(View.GONE);
            ima_right.setVisibility(View.GONE);
        }


    }

    public void SetTitleBar(String title, Boolean isReturn) {
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right = $(R.id.title_right);
        ImageView ima_left = $(R.id.ima_left);
        ImageView ima_right = $(R.id.ima_right);
        if (title_left != null && title_right != null) {
            // Unboxing a null isReturn throws. With true, the left container triggers
            // onBackPressed; with false, only its icon is hidden.
            if (isReturn) {
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            } else {
                ima_left.setVisibility(View.GONE);
            }
            ima_right.setVisibility(View.GONE);
        }


    }

    public void SetTitleBar(String title, Boolean isReturn, View.OnClickListener listener, int resourseID) {
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right = $(R.id.title_right);
        ImageView ima_right = $(R.id.ima_right);
        ImageView ima_left = $(R.id.ima_left);
        if (title_left != null && title_right != null) {
            if (isReturn) {
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            } else {
                ima_left.setVisibility(View.GONE);
            }

            // Sets the listener and image but, unlike the other overloads, leaves ima_right's
            // visibility as the layout has it; a null listener or a zero id hides it.
            if (listener != null && resourseID != 0) {
                title_right.setOnClickListener(listener);
                ima_right.setImageResource(resourseID);
            } else {
                ima_right.setVisibility(View.GONE);
            }
        }


    }

    public void SetTitleBar(String title, Boolean isReturn, View.OnClickListener listener, String Text) {
        SetTitle(title);
        RelativeLayout title_left = $(R.id.title_left);
        RelativeLayout title_right = $(R.id.title_right);
        ImageView ima_right = $(R.id.ima_right);
        ImageView ima_left = $(R.id.ima_left);
        TextView tv_right = $(R.id.tv_right);
        if (title_left != null && title_right != null) {
            if (isReturn) {
                title_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            } else {
                ima_left.setVisibility(View.GONE);
            }
            ima_right.setVisibility(View.GONE);
            // The right icon is always hidden; tv_right is set and shown only with a listener and
            // non-null Text.
            if (listener != null && Text != null) {
                title_right.setOnClickListener(listener);
                tv_right.setText(Text);
                tv_right.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Unchecked cast; a mismatched target type fails with ClassCastException at the assignment.
     */
    public <T> T $(int id) {
        return (T) findViewById(id);
    }

    /**
     * Routes clicks to this activity's onClick, which subclasses override; a missing id throws.
     */
    public <T> T $onClick(int id) {
        findViewById(id).setOnClickListener(this);
        return (T) findViewById(id);
    }

    public void Myonclick(int... ID) {
        for (int i = 0; i < ID.length; i++) {
            findViewById(ID[i]).setOnClickListener(this);
        }
    }

    public void GoToActivity(Class activity, Boolean isFinish) {
        Intent intent = new Intent(BaseFragmentActivity.this, activity);
        startActivity(intent);
        if (isFinish) {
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
        // A start within 500 ms of the last one is dropped and clears the stamp, so the next
        // attempt passes. Example: starts at 20000 and 20200 ms, so the second is dropped, and a
        // third at 20300 ms goes through.
        if (startTime + 500 > timeStamp && timeStamp > 500) {
            startTime = 0;
            return;
        }
        super.startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        startTime = timeStamp;
    }

    /**
     * Same 500 ms check as above. animate=false swaps the slide for no animation, as used by fragments.
     */
    public void startActivity(Intent intent, boolean animate) {
        long timeStamp = System.currentTimeMillis();
        if (startTime + 500 > timeStamp && timeStamp > 500) {
            startTime = 0;
            return;
        }
        super.startActivity(intent);
        if (animate) {
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else {
            // Zero resources mean no enter or exit animation.
            overridePendingTransition(0, 0);
        }
        startTime = timeStamp;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Both the back key and the title back button arrive here.
        myfinish();
    }

    public void myfinish() {
        // Example: with isChange true, back shows the dialog, and the activity stays until the
        // user confirms.
        if (isChange) {
            showNotSaveDialog();
        } else {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    public void showNotSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.hint_not_save);
        builder.setTitle(R.string.tips);
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm closes without the reverse slide that myfinish plays.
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
     * Empty hook that MyHandler forwards messages to; subclasses override it.
     */
    public void handleMessage(Message msg) {

    }

    protected static class MyHandler extends Handler {
        WeakReference<BaseFragmentActivity> mWeakActivity;

        public MyHandler(BaseFragmentActivity act) {
            // The weak reference keeps queued messages from holding the activity; messages for a
            // collected activity are dropped, and queued ones stay until they are removed.
            this.mWeakActivity = new WeakReference(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseFragmentActivity activity = mWeakActivity.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }
}

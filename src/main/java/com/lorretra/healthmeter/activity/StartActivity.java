/*
 * Start screen that waits 1.5 seconds and then routes by login state. onCreate posts a delayed
 * message through MyHandler, which holds this activity weakly and calls handleMessage here.
 * onDestroy withdraws that message, so a closed screen never navigates. A stored user for the
 * saved login sets the token and server path and goes to MainActivity; otherwise LoginActivity
 * opens, and either path finishes this screen.
 */
package com.lorretra.healthmeter.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.base.BaseActivity;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.user.LoginActivity;
import com.lorretra.healthmeter.tool.StateBarTool;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Paths;

/**
 * @功能描述 开始页面
 */
public class StartActivity extends BaseActivity {

    private MyHandler han;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消边缘滑动
        setSwipeBackEnable(false);
        StateBarTool.Transparent(this);
        setContentView(R.layout.activity_start);
        han=new MyHandler(this);
        han.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (han!=null){
            han.removeMessages(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        //判断登录状态
        UserModel userModel = IbandDB.getInstance().getUser(getSP().getLoginUser());
        if (userModel != null) {
            // Token and server path are set before the start, so they are in place when
            // MainActivity is created.
            GlobalConst.token = userModel.getToken();
            Paths.CORE_IP = getSP().getServer();
            Log.i("POSTDataThread", "url is "+Paths.CORE_IP);
            GoToActivity(MainActivity.class, true);
        } else {
            GoToActivity(LoginActivity.class, true);
        }
    }

}

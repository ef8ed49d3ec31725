/*
 * Application object that sets up the app at start-up and tracks which activities exist and which
 * are visible. onCreate applies the saved server address, prepares the notification used by the
 * background service and registers a notification receiver, then registers itself for activity
 * lifecycle callbacks. Those callbacks count started activities so the service is told when the
 * app moves between foreground and background, while a separate stack, filled only by addAct and
 * removeAct, supports finishing, recreating or finding activities. Connection changes arrive as
 * Handler messages and show toasts while the app is visible, and stored user and BLE settings are
 * reached through lazily created helpers.
 */
package com.lorretra.healthmeter.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.NotifiedStartActivity;
import com.lorretra.healthmeter.tool.notification.NotificationTool;
import com.lorretra.healthmeter.tool.notification.NotificationToolReceiver;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.ChangeLanguageHelper;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Paths;
import com.lorretra.manridyblelib.notification.NotificationBean;

import java.util.Stack;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication implements Application.ActivityLifecycleCallbacks {

    public Gson gson = new Gson();
    /**
     * Filled only through addAct and removeAct, not by the lifecycle callbacks; the last element
     * added counts as the current activity.
     */
    private Stack<Activity> activityStack = new Stack<Activity>();

    private UserSPTool spTool;
    private BleSPTool bleSPTool;



    /**
     * Looks up the logged-in user in the database and parses that user's saved device with the
     * shared Gson; returns null when no user record matches the login.
     */
    public BleBase getSaveBleBase() {
        UserModel userModel = IbandDB.getInstance().getUser(getSP().getLoginUser());
        if (userModel != null) {
            return userModel.getDeviceJson(gson);
        }
        return null;
    }

    public UserModel getUserModel() {
        return IbandDB.getInstance().getUser(getSP().getLoginUser());
    }


    /**
     * Gates the connect and disconnect toasts shown by handler.
     */
    public Boolean isShowToast = true;


    @Override
    public void onCreate() {
        super.onCreate();
        init();
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installs MultiDex before anything else runs, so classes in secondary dex files can be
        // loaded on platforms without native multidex support.
        MultiDex.install(context);
    }
    private NotificationToolReceiver toolReceiverBase;
    private void init() {
        // Copies the saved server address into the shared Paths value used by the network code.
        Paths.CORE_IP = getSP().getServer();
        ServiceCommand.notificationBean = new NotificationBean(NotifiedStartActivity.class.getName());
        toolReceiverBase = new NotificationToolReceiver(this, new NotificationToolReceiver.NotificationListener() {
            @Override
            public void Close(int id) {
                Log.e("Application","CloseId="+id);
            }
        });
        toolReceiverBase.registerReceiver();

    }

    public void onRegister(){
        ServiceCommand.Mainstart(this);
    }

    /**
     * add Activity
     */
    public void addAct(Activity act) {
        activityStack.add(act);
    }

    public void removeAct(Activity act){
        activityStack.remove(act);
    }

    public Stack<Activity> getActivityStack(){
        return activityStack;
    }


    /**
     * finish all activity(appExit)
     */
    public void closeAct() {
        // Finishes every tracked activity but leaves each one in the stack; entries go away only
        // when removeAct is called for them.
        for (Activity act : activityStack) {
            act.finish();
        }
    }

    public void RestartAct(Activity activity){
        for (Activity act : activityStack) {
            // Recreates every tracked activity except the one passed in.
            if (activity!=act)
            act.recreate();
        }
    }

    public int ActSize(){
        return activityStack.size();
    }

    public Activity currentActivity() {
        // Returns null when no activity has been added.
        if (activityStack.empty())
            return null;
        return activityStack.lastElement();
    }

    public void startService() {
        ServiceCommand.notificationBean = new NotificationBean(NotifiedStartActivity.class.getName());
        ServiceCommand.start(this);
    }

    /**
     * Number of started activities minus stopped ones; 0 means no activity is visible.
     */
    protected int mActivityCount = 0;


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount++;
        LogUtils.e("mActivityCount_onActivityStarted="+mActivityCount);
        // Only the 0-to-1 transition notifies the service, and only when the logged-in user exists
        // in the database. With A started, then B started, A stopped and B stopped, the count goes
        // 1, 2, 1, 0, so changeShow(true) runs once at the start and changeShow(false) once at the
        // end.
        if (mActivityCount==1&&IbandDB.getInstance().getUser(getSP().getLoginUser())!=null) {
            ServiceCommand.changeShow(this,true);
        }
    }
    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount--;
        LogUtils.e("mActivityCount_onActivityStopped="+mActivityCount);
        if (mActivityCount==0&&IbandDB.getInstance().getUser(getSP().getLoginUser())!=null ) {
            ServiceCommand.changeShow(this,false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-initialises the language helper with the application context on every configuration
        // change.
        ChangeLanguageHelper.getInstance().init(getApplicationContext());
    }

    protected final int han_disconnect = 101;
    protected final int han_connected = 100;
    protected final int what_break = 102;
    protected long breakTime = 0;

    /**
     * Built while the Application is created on the main thread, so messages are handled on that
     * thread, where showing toasts is allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case han_disconnect:
                    // Toasts appear only while at least one activity is started and toasts are
                    // enabled.
                    if (mActivityCount > 0 && isShowToast) {
                        MyToast.makeText(getApplicationContext(), R.string.hint_un_connect);
                    }
                    break;
                case han_connected:
                    // Cancels any notification shown under breakId even when the app is in the
                    // background; only the toast depends on visibility.
                    NotificationTool.CancelNotification(getApplicationContext(), breakId);
                    if (mActivityCount > 0 && isShowToast) {
                        MyToast.makeText(getApplicationContext(), R.string.hint_connect_success);
                    }
                    break;
                case what_break:
                    if (getBleSP().getLost()) {}
                    break;
            }
        }
    };

    protected final int breakId = 9998;


    public BleSPTool getBleSP() {
        // Created on first use and then reused for the life of the process.
        if (bleSPTool == null) {
            bleSPTool = new BleSPTool(this);
        }
        return bleSPTool;
    }

    /**
     * 登录用户信息保存
     */
    public UserSPTool getSP() {
        // Created lazily like getBleSP, and also reached from init and the lifecycle callbacks to
        // read the login user and server address.
        if (spTool == null) {
            spTool = new UserSPTool(this);
        }
        return spTool;
    }



}

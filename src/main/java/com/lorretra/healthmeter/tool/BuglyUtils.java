/*
 * On every publish platform except Google, sets up Bugly and registers this object as the upgrade
 * state listener. checkUpgrade shows a wait dialog and starts a check. The callbacks close that
 * dialog when their flag is true, and add a toast when the check fails or finds no new version.
 * Static helpers read the app's version name and code through PackageManager.
 */
package com.lorretra.healthmeter.tool;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorretra.healthmeter.ConfigurationParameter;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.application.BaseApplication;
import com.lorretra.healthmeter.dialog.WaitDialog;
import com.lorretra.healthmeter.tool.toast.MyToast;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

public class BuglyUtils implements UpgradeStateListener {

    private final String appid = "YOUR_BUGLY_APP_ID";
    private WaitDialog waitDialog;
    private BaseApplication baseApplication;

    public BuglyUtils(BaseApplication baseApplication) {
        this.baseApplication = baseApplication;
        init();
    }

    private void init() {
        // On the Google platform nothing is initialised and this object is not registered as the
        // listener.
        if (ConfigurationParameter.publishPlatform!=ConfigurationParameter.Google){
            LogUtils.e("init");
            // Bugly's own notification is switched off, upgrade screens are limited to
            // MainActivity, and the listener is set before Bugly.init runs.
            Beta.enableNotification = false;
            Beta.upgradeStateListener = this;
            Beta.canShowUpgradeActs.add(MainActivity.class);
            Bugly.setIsDevelopmentDevice(baseApplication.getApplicationContext(), true);
            Bugly.init(baseApplication.getApplicationContext(), appid, false);

        }
    }

    private void cancelDialog(){
        // A null dialog, either before any check or after onDestroy, is skipped, and any exception
        // thrown by cancel is swallowed.
        try {
            if (waitDialog!=null) {
                waitDialog.cancel();
            }
        }catch (Exception e){

        }
    }
    public void checkUpgrade(Activity activity){
        // Each call creates a fresh dialog tied to the given activity and replaces the previous
        // reference.
        waitDialog=new WaitDialog(activity);
        waitDialog.setBack(false);
        waitDialog.show();
        Beta.checkUpgrade();
    }

    public void onDestroy() {
        waitDialog=null;
    }

    @Override
    public void onUpgradeFailed(boolean b) {
        LogUtils.e("onUpgradeFailed");
        // The flag decides whether the dialog closes and the toast shows; when it is false, only
        // the log line runs.
        if (b){
            cancelDialog();
            MyToast.makeText(baseApplication, R.string.netError);
        }

    }

    @Override
    public void onUpgradeSuccess(boolean b) {
        LogUtils.e("onUpgradeSuccess");
        if (b){
            cancelDialog();
        }
    }

    @Override
    public void onUpgradeNoVersion(boolean b) {
        LogUtils.e("onUpgradeNoVersion");
        // When the flag is true, the dialog closes and a toast tells the user that no newer
        // version exists.
        if (b){
            cancelDialog();
            MyToast.makeText(baseApplication, R.string.versionTigs);
        }
    }

    @Override
    public void onUpgrading(boolean b) {
        LogUtils.e("onUpgrading");
    }

    @Override
    public void onDownloadCompleted(boolean b) {
        LogUtils.e("onDownloadCompleted");

    }

    public static String getVersionName(Context context){
        return getPackageInfo(context).versionName;
    }
    public static int getVersionCode(Context context){
        return getPackageInfo(context).versionCode;
    }
    public static PackageInfo getPackageInfo(Context context){

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;

        try {
            // If the lookup throws NameNotFoundException, pi stays null and null is returned,
            // which the two version getters then dereference.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pi;
    }

}

/*
 * Keeps app-wide device and user state for the health meter app and answers two kinds of bus
 * events. On the main thread, device status events set the paired flag and queue connect or
 * disconnect handler messages once per change. The same events reload deviceModel from SmartWearDB
 * when the device authenticates or binds, and other events show or cancel a BLE dialog, close
 * activities or refresh the model. On a background thread, a list of EventEnum requests is
 * answered by querying IbandDB and SmartWearDB for the logged-in user and the saved device, and
 * the filled DBBean is posted back on the bus. It also handles logout and a small list of user
 * labels chosen by userNum.
 */
package com.lorretra.healthmeter.application;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.StartActivity;
import com.lorretra.healthmeter.activity.base.KeepActivity;
import com.lorretra.healthmeter.dialog.BLEDialog;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceListEvent;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApplication extends BaseApplication {
    /**
     * Set in onCreate before anything else runs, so it is null until the application object has
     * been created.
     */
    public static MyApplication instance;
    /**
     * Guards the handler messages: it becomes true on services discovered and false on disconnect,
     * so han_connected and han_disconnect are each sent once per change rather than on every
     * repeated status.
     */
    private boolean    isAuthenticated  = false;            //是否已经配对
    /**
     * Starts as an empty model until a device is known. It is replaced from SmartWearDB on
     * restore, authentication, binding or a 1005 event, and reset to an empty model on unbind.
     */
    private SwDeviceModel    deviceModel      = new SwDeviceModel();
    /**
     * Last device status event seen; the 1005 branch reads it to decide whether the device model
     * can be reloaded.
     */
    private ChangesDeviceEvent deviceEvent;
    /**
     * Kept so that a 999 event can cancel the dialog shown by a -999 event; a second -999 replaces
     * the reference.
     */
    private BLEDialog        bleDialog;
    private ArrayList<String> userData;                     //用户数据
    /**
     * Index into getUserData; 0 picks the first label.
     */
    private int               userNum = 0;                  //用户编号

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // init runs before registering on the bus, so the device model is restored before any
        // event handler can run.
        init();
        EventTool.register(this);
    }

    public SwDeviceModel getDeviceModel() {
        return deviceModel;
    }

    /**
     * Restores the device model for the saved BLE base, looked up by its name, firmware id and
     * edition name; with nothing saved, the empty default stays.
     */
    private void init(){
        BleBase bleBase = getSaveBleBase();
        if(bleBase!=null){
            deviceModel = SmartWearDB.getInstance().getSwDevice(bleBase.getName(),bleBase.getFirmware_id(),bleBase.getEdition_name());
        }
    }

    public ChangesDeviceEvent getDeviceEvent() {
        return deviceEvent;
    }

    /**
     * Sticky, so the latest event of each kind posted before registration is still delivered; main
     * thread, so handler messages and dialogs are created on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        if (event == null) return;
        if (event instanceof ChangesDeviceEvent) {
            getSaveBleBase();
            switch (((ChangesDeviceEvent) event).getBleStatus().getState()) {
                case BleStatus.state_disconnect:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_disconnect");
                    // Only a disconnect after services were discovered sends han_disconnect;
                    // repeated disconnects while already unpaired send nothing.
                    if (isAuthenticated) {
                        handler.sendEmptyMessage(han_disconnect);
                        isAuthenticated = false;
                    }
                    break;
                case BleStatus.state_connecting:
                    // A new connection attempt zeroes breakTime and drops any queued what_break
                    // message, so that message is not handled during the reconnect.
                    breakTime = 0;
                    if(handler.hasMessages(what_break)) handler.removeMessages(what_break);
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_connecting");
                    break;
                case BleStatus.state_connected:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_connected");
                    break;
                case BleStatus.state_ServicesDiscovered:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_ServicesDiscovered");
                    if (!isAuthenticated) {
                        handler.sendEmptyMessage(han_connected);
                        isAuthenticated = true;
                    }
                    break;
                case BleStatus.state_authenticated_fail:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_authenticated_fail");
                    break;
                case BleStatus.state_authenticated:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_authenticated");
                    BleBase bleBase1 = ((ChangesDeviceEvent) event).getBleBase();
                    // Looks up the device from this event by name, firmware id and edition name,
                    // so deviceModel matches the device that just authenticated.
                    deviceModel = SmartWearDB.getInstance().getSwDevice(bleBase1.getName(),bleBase1.getFirmware_id(),bleBase1.getEdition_name());
                    break;
                case BleStatus.state_Sync:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_Sync");
                    break;
                case BleStatus.state_DataBLE:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_DataBLE");
                    break;
                case BleStatus.state_DataUp:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_DataUp");
                    break;
                case BleStatus.state_Unbind:
                    // Unbinding clears the same break state as connecting and swaps in an empty
                    // model, so the old device's settings are no longer used.
                    breakTime = 0;
                    if(handler.hasMessages(what_break)) handler.removeMessages(what_break);
                    deviceModel = new SwDeviceModel();
                    break;
                case BleStatus.state_binding:
                    LogUtils.e(((ChangesDeviceEvent) event).getBleBase().getAddress() + "state_binding");
                    BleBase bleBase2 = ((ChangesDeviceEvent) event).getBleBase();
                    deviceModel = SmartWearDB.getInstance().getSwDevice(bleBase2.getName(),bleBase2.getFirmware_id(),bleBase2.getEdition_name());
                    break;
            }
            // Stored after the switch for every device status, including ones the switch ignores,
            // so the 1005 branch sees the most recent status.
            deviceEvent = (ChangesDeviceEvent)event;
        } else if (event instanceof ChangesDeviceListEvent){
            //设备列表变化不处理
        } else if (event instanceof OtherEvent) {
            switch (((OtherEvent) event).getState()) {
                // Shows a BLE dialog over the activity in front; with no current activity nothing
                // is shown and bleDialog keeps its old value.
                case -999:
                    Activity activity = currentActivity();
                    if (activity != null) {
                        bleDialog = new BLEDialog(activity);
                        bleDialog.show();
                    }
                    break;
                case -1:
                    closeAct();
                    break;
                case 1005:
                    // Reloads only when the last status event has a device and reports
                    // authenticated; otherwise deviceModel is left as it is.
                    if (deviceEvent != null && deviceEvent.getBleBase() != null && deviceEvent.getBleStatus() != null &&deviceEvent.getBleStatus().isAuthenticated()){    //更新设备model
                        BleBase bleBase = deviceEvent.getBleBase();
                        deviceModel = SmartWearDB.getInstance().getSwDevice(bleBase.getName(),bleBase.getFirmware_id(),bleBase.getEdition_name());
                    }
                    break;
                case 999:
                    if (bleDialog != null) {
                        bleDialog.cancel();
                    }
                    break;
            }
        } else if (event instanceof DeviceActionEvent) {
            switch (((DeviceActionEvent) event).getState()) {
                case BleParseType.ACTION_FIND_PHONE_START:
                    Log.e("abc","MyApplication=ACTION_FIND_PHONE_START");
                    break;

            }
        }
    }

    /**
     * Runs on a background thread because every branch reads the database. The varargs let one
     * request ask for several data sets, all filled into one DBBean. With no logged-in user
     * nothing is queried, but the empty DBBean is still posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEvent(EventEnum... values) {
        DBBean dbBean = new DBBean(values);
        BleBase bleBase = getSaveBleBase();
        // Without a saved device an empty BleBase is used, so the address-based calls below do not
        // dereference null.
        if(bleBase == null) bleBase = new BleBase();
        UserModel userModel = getUserModel();
        if(userModel != null) {
            // Values are handled in order; two values that use the same setter, such as LastsTemp
            // and MonthTemp, leave the later result in the bean.
            for (EventEnum itemValue : values) {
                switch (itemValue) {
                    case LastsHeart:
                        dbBean.setLastsHeart(IbandDB.getInstance().getLastHeart(userModel.getUid()));
                        break;
                    case LastsTemp:
                        dbBean.setMonthTemp(IbandDB.getInstance().getTempLastsModel(userModel.getUid()));
                        break;
                    case LastsBo:
                        dbBean.setBoModels(IbandDB.getInstance().getLastsBo(userModel.getUid(),bleBase.getAddress()));
                        break;
                    case LastsBp:
                        dbBean.setBpModels(IbandDB.getInstance().getLastsBp(userModel.getUid()));
                        break;
                    case CurSleeps:
                        //20点以后取下一天的睡眠数据
                        String today;
                        try {
                            today = TimeUtil.getNowYMD();
                            // From hour 20 on, the night counts toward the next date. At 21:30 the
                            // hour string is "21" and 21 >= 20, so tomorrow's date is used; at
                            // 19:59 today's date is used. Any parse failure falls back to today.
                            if (Integer.valueOf(TimeUtil.longToTimeHH(System.currentTimeMillis())) >= 20) {
                                today = TimeUtil.getTomorrowYMD();
                            }
                        } catch (Exception e) {
                            today = TimeUtil.getNowYMD();
                        }
                        List<SleepModel> sleepModels = IbandDB.getInstance().getCurSleepsDay(userModel.getUid(),bleBase.getAddress(), today);
                        SleepTotalModel sleepTotalModel = SmartWearDB.getInstance().getSleepTotalModel(userModel.getUid(),bleBase.getAddress(), today);
                        dbBean.setSleepModels(sleepModels);
                        dbBean.setSleepTotalModel(sleepTotalModel);
                        break;
                    case daySleeps:
                        String day;
                        // With no day given this uses the same hour-20 rule as CurSleeps;
                        // otherwise only the first listed day is read and any others are ignored.
                        if(itemValue.getDays().size() == 0){
                            try {
                                day = TimeUtil.getNowYMD();
                                if (Integer.valueOf(TimeUtil.longToTimeHH(System.currentTimeMillis())) >= 20) {
                                    day = TimeUtil.getTomorrowYMD();
                                }
                            } catch (Exception e) {
                                day = TimeUtil.getNowYMD();
                            }
                        }else {
                            day = itemValue.getDays().get(0);
                        }
                        List<SleepModel> sleepModels2 = IbandDB.getInstance().getCurSleepsDay(userModel.getUid(),bleBase.getAddress(), day);
                        SleepTotalModel sleepTotalModel2 = SmartWearDB.getInstance().getSleepTotalModel(userModel.getUid(),bleBase.getAddress(), day);

                        dbBean.setSleepModels(sleepModels2);
                        dbBean.setSleepTotalModel(sleepTotalModel2);
                        break;
                    case daysSleeps:
                        dbBean.setSleepTotalModels(SmartWearDB.getInstance().getSleepTotalModel(userModel.getUid(),bleBase.getAddress(), itemValue.getDays()));
                        break;
                    case MonthStep: //按月取出步数
                        dbBean.setMonthStep(SmartWearDB.getInstance().getMonthStep(userModel.getUid(),bleBase.getAddress(), itemValue.getDays()));
                        break;
                    case DayStep_30:
                        // Passes 30 together with the requested day list to the step query.
                        dbBean.setDay30Step(SmartWearDB.getInstance().getDay30Step(userModel.getUid(), bleBase.getAddress(),30,itemValue.getDays()));
                        break;
                    case daySectionStep:
                        // An empty day list gives an empty step list instead of running a query.
                        if (itemValue.getDays().size() > 0){
                            dbBean.setStepModels(IbandDB.getInstance().getDaySectionStep(userModel.getUid(),bleBase.getAddress(), itemValue.getDays().get(0)));
                        } else {
                            dbBean.setStepModels(new ArrayList<>());
                        }
                        break;
                    case MonthHr:
                        // The heart, temperature and blood pressure month queries are keyed by the
                        // requested user value rather than the device address, unlike MonthBo.
                        dbBean.setMonthHeart(IbandDB.getInstance().getHeartGroupTotalModel(userModel.getUid(),itemValue.getUser(), itemValue.getDays()));
                        break;
                    case MonthTemp:
                        dbBean.setMonthTemp(IbandDB.getInstance().getTempGroupTotalModel(userModel.getUid(),itemValue.getUser(), itemValue.getDays()));
                        break;
                    case MonthBo:
                        dbBean.setBoModels(IbandDB.getInstance().getMonthBo(userModel.getUid(),bleBase.getAddress(),itemValue.getDays()));
                        break;
                    case MonthBp:
                        dbBean.setBpModels(IbandDB.getInstance().getBpGroupTotalModel(userModel.getUid(),itemValue.getUser(), itemValue.getDays()));
                        break;
                    case TotalSleeps:
                        dbBean.setTotalSleepsDBBean(SmartWearDB.getInstance().getSleepTotal(userModel.getUid(),bleBase.getAddress()));
                        break;
                    case TotalStep:
                        dbBean.setTotalStepsDBBean(SmartWearDB.getInstance().getStepTotal(userModel.getUid(),bleBase.getAddress()));
                        break;
                    case dayEcgGroup:
                        dbBean.setEcgGroupModels(SmartWearDB.getInstance().getEcgGroupTotalModel(userModel.getUid(), itemValue.getUser(),itemValue.getDays()));
                        break;
                    case dayEcg:
                        // Returns one page of records starting at getOffset plus the total count
                        // for those days, so the caller can tell whether more pages remain.
                        List<EcgModel> ecgTotalModel = SmartWearDB.getInstance().getEcgTotalModel(userModel.getUid(), itemValue.getLongDays(),itemValue.getOffset());
                        dbBean.setEcgModels(ecgTotalModel);
                        dbBean.setCount(SmartWearDB.getInstance().getEcgTotalModelCount(userModel.getUid(), itemValue.getLongDays()));
                        break;
                    case dayEcgWave:
                        List<EcgModel> ecgWaveTotalModel = SmartWearDB.getInstance().getEcgTotalModel(userModel.getUid(), itemValue.getLongDays());
                        ArrayList<WavesBean.WaveData> ecgWaves = new ArrayList<>();
                        // Each record's waves_json is parsed with Gson and its save_waves are
                        // appended in record order, giving one continuous wave list across all
                        // records of the requested days.
                        for (EcgModel ecg:ecgWaveTotalModel){
                            ecgWaves.addAll(gson.fromJson(ecg.getWaves_json(),WavesBean.class).getSave_waves());
                        }
                        dbBean.setEcgModels(ecgWaveTotalModel);
                        dbBean.setWaveData(ecgWaves);
                        break;
                    case EcgLast:
                        // Takes the newest ECG group for the user, then that group's records, and
                        // flattens their waves the same way dayEcgWave does.
                        EcgGroupModel last = SmartWearDB.getInstance().getEcgGroupLastModel(userModel.getUid());
                        List<EcgModel> ecgWaveTotalModel2 = SmartWearDB.getInstance().getEcgLastModel(userModel.getUid(), last);
                        ArrayList<WavesBean.WaveData> ecgWaves2 = new ArrayList<>();
                        for (EcgModel ecg:ecgWaveTotalModel2){
                            ecgWaves2.addAll(gson.fromJson(ecg.getWaves_json(),WavesBean.class).getSave_waves());
                        }
                        dbBean.setEcgGroupModel(last);
                        dbBean.setEcgModels(ecgWaveTotalModel2);
                        dbBean.setWaveData(ecgWaves2);
                        break;
                }
            }
        }
        EventTool.post(dbBean);
    }

    @Override
    public void addAct(Activity activity) {
        super.addAct(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
    }

    /**
     * The steps run in order: the login user is read before removeLoginUser clears it, the user's
     * database session ends, all activities close, the BLE service stops, and the start screen
     * opens. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
     * context, not from an activity.
     */
    public void LogOut() {
        UserModel userModel = IbandDB.getInstance().getUser(getSP().getLoginUser());
        if (userModel != null) SmartWearDB.getInstance().LogOut(userModel.getUid());
        getSP().removeLoginUser();
        closeAct();
        ServiceCommand.stop(this);
        Intent intent = new Intent(this,StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    //没有可见界面时启动保活界面
    private void startKeepActivity(){
        // Starting an activity from a non-activity context needs the new-task flag, as set below.
        if (mActivityCount == 0) {
            Intent intent = new Intent(this,KeepActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public ArrayList<String> getUserData() {
        // Built once on first use from string resources, so the labels follow the locale at that
        // time; index 0 is default, 1 father and 2 mom, matching userNum.
        if(userData == null){
            userData = new ArrayList<>();
            userData.add(getString(R.string.text_default));
            userData.add(getString(R.string.text_father));
            userData.add(getString(R.string.text_mom));
        }
        return userData;
    }

    public String getUserNumText() {
        // userNum must be 0, 1 or 2 here, one of the three list positions.
        return getUserData().get(userNum);
    }
    public int getUserNum() {
        return userNum;
    }
    public void setUserNumText(String userNum) {
        // Stores the label's position, so the mom label gives 2. A label not in the list stores
        // -1, so callers should pass one of the strings from getUserData.
        this.userNum = getUserData().indexOf(userNum);
    }
}

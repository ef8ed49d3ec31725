/*
 * Runs as an Android background service that owns a BleAdapter and keeps a saved wearable device
 * connected, scanned for and in sync. onStartCommand maps intent action strings to adapter calls
 * such as connect, send, sync, unbind, OTA and DFU, and it also filters batches of scan results.
 * The adapter reports back through ChangesDeviceEvent, OtherEvent and DeviceActionEvent. These
 * handlers update the foreground notification text, store the bound device as JSON in the
 * logged-in user's record, and start or cancel scanning. The bound device is read again from the
 * database on every getSaveBle call, so the user record is the state shared by all these paths.
 * notificationUtils stays null until the first intent that carries an action, and
 * setNotificationUtils does nothing before then.
 */
package com.lorretra.manridyblelib.main;

import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Adapter.BleAdapter;
import com.lorretra.manridyblelib.Alert.AlertReceiver;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.BleTool.BleNewSearch;
import com.lorretra.manridyblelib.BleTool.ChangeLanguageHelper;
import com.lorretra.manridyblelib.BleTool.LogUtil;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.ManSPTool;
import com.lorretra.manridyblelib.BleTool.SearchListener;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.Data.BleCmd;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.map.HeWeatherTool;
import com.lorretra.manridyblelib.msql.DataBean.AppModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.ApptsData;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.ApptsDataBean;
import com.lorretra.manridyblelib.network.Bean.postBean.getEditionDataBean;
import com.lorretra.manridyblelib.network.GetDataThread;
import com.lorretra.manridyblelib.network.PostDataThread;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.lorretra.manridyblelib.notification.DataChangeReceiver;
import com.lorretra.manridyblelib.notification.NotificationBean;
import com.lorretra.manridyblelib.notification.NotificationReceiver;
import com.lorretra.manridyblelib.notification.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙后台服务
 */
public class BluetoothLeService extends Service implements LorretraUrl.IBtnUrl, SearchListener.ScanListener, BleAdapter.EventCallback {
    private String Tag = BluetoothLeService.class.getSimpleName();
    private LorretraUrl url;
    private BleAdapter mBleAdapter;
    private Ble2SPTool spTool;
    private UserSPTool userSPTool;
    private NotificationUtils    notificationUtils;   //通知栏公用
    private AlertReceiver        alertReceiver;           //电话短信监听
    private PostDataThread postDataThread;
    private GetDataThread getDataThread;
    private BleNewSearch         bleNewSearch; //搜索工具
    private NotificationReceiver receiver;
    private DataChangeReceiver   dataChangeReceiver;//同步监听
    private HeWeatherTool       heWeatherTool; //天气
    /**
     * Time in milliseconds of the last accepted batch in CONNECT_DATA_Search. A batch is dropped
     * unless at least 1000 ms have passed; with 5000 stored, a batch at 5800 is skipped and one at
     * 6000 is accepted.
     */
    private long SearchBle3Time=0;
    /**
     * Notification content taken from the first action intent; the NotificationReceiver callback
     * clears it before stopping the service.
     */
    private NotificationBean  bean;
    private Gson gson = new Gson();
    /**
     * Last state event from the adapter, null until the first one arrives; startSearch and the
     * language branch of OtherEvent read it.
     */
    private ChangesDeviceEvent deviceEvent;

    /**
     * 执行服务 开启api和连接手表的功能
     */
    @Override
    public void onCreate() {
        // The adapter is built and given this service as callback before AlertReceiver, which is
        // handed that adapter. The two worker threads are started last and are cancelled in
        // onDestroy.
        super.onCreate();
        Log.e(Tag, "onCreate");
        userSPTool = new UserSPTool(this);
        mBleAdapter = new BleAdapter(this);
        mBleAdapter.setCallback(this);
        alertReceiver = new AlertReceiver(mBleAdapter,this);
        ensureCollectorRunning();
        url = new LorretraUrl(this,this);
        receiver = new NotificationReceiver(this, new NotificationReceiver.Callback() {
            @Override
            public void onReceiver() {
                 // A notification broadcast ends the service: the notification content is dropped,
                 // then ServiceCommand stops the service.
                 bean =null;
                ServiceCommand.stop(getApplicationContext());
            }
        });
        receiver.registerReceiver();
        spTool = new Ble2SPTool(this);
        heWeatherTool = new HeWeatherTool(this);
        bleNewSearch = new BleNewSearch(this);
        dataChangeReceiver = new DataChangeReceiver(this, new DataChangeReceiver.Callback() {
            @Override
            public void onReceiver() {
                setNotificationUtils(NotificationUtils.text_step);
            }
        });
        dataChangeReceiver.registerReceiver();
        // Seeds SmartWearDB with the device list held in Ble2SPTool preferences; the
        // state_authenticated branch later looks devices up there.
        SmartWearDB.getInstance().initSwDevice(spTool.getSwDeviceList());
        postDataThread = new PostDataThread(this);
        postDataThread.start();
        getDataThread = new GetDataThread(this);
        getDataThread.start();
    }

    /**
     * Queries the database for the logged-in user on every call; the result can be null when no
     * such user exists.
     */
    private UserModel getUserModel(){
       return   IbandDB.getInstance().getUser(userSPTool.getLoginUser());
    }

    /**
     * Decodes the bound device from the user's stored JSON, or returns null when there is no user.
     */
    private BleBase getSaveBle(){
        UserModel userModel = getUserModel();
        if (userModel!=null){
            return userModel.getDeviceJson(gson);
        }
        return  null;
    }

    /**
     * 执行服务 开启api和连接手表的功能
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(Tag, "onStartCommand");
        // A null intent, or one without an action, skips both the dispatch and the notification
        // setup and only reaches super.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            // Read once before the switch; only the UNBINDING branch uses it.
            final UserModel userModel = getUserModel();
            switch (intent.getAction()) {
                case "CONNECT_ACTION_START":
                    // START loads the saved device and revives the notification listener if
                    // needed. It then scans, which happens only when a device is saved and not yet
                    // authenticated, and passes that device, possibly null, to adapter.start.
                    BleBase bleBase = getSaveBle();
                    ensureCollectorRunning();
                    startSearch();
                    mBleAdapter.start(bleBase);
                    break;
                case "CONNECT_ACTION_CONNECT":
                    BleBase base = intent.getParcelableExtra("CONNECT_DATA_Base");
                    mBleAdapter.connect(base);
                    break;
                case "CONNECT_ACTION_DISCONNECT":
                    mBleAdapter.disconnect(intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"));
                    break;
                case "CONNECT_ACTION_SYNC":
                    mBleAdapter.sync();
                    break;
                case "CONNECT_ACTION_UNBINDING":
                    // The stored device JSON is blanked before the adapter is asked to unbind. The
                    // state_Unbind event that follows clears the preference copy.
                    if (userModel != null) {
                        Log.i("device_info_json","user model isn't null");
                        userModel.setDeviceJson("");
                        userModel.save();
                    }else {
                        Log.i("device_info_json","user model is null");
                    }
                    mBleAdapter.unBinding(intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"));
                    break;
                case "CONNECT_ACTION_LOGOUT":
                    // LOGOUT asks the adapter to unbind the saved device but does not blank the
                    // user's JSON here. Each getSaveBle call is a separate database read.
                    if (getSaveBle()!=null){
                        BleBase base1 = getSaveBle();
                        mBleAdapter.unBinding(base1);
                    }
                    break;
                case "CONNECT_ACTION_SEND":
                    // SEND names a command by a string type. SEND_DATA adds an int status that
                    // defaults to 0, and CONNECT_ACTION_Byte sends raw bytes instead.
                    mBleAdapter.sendType(intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"),
                            intent.getStringExtra("CONNECT_DATA_TYPE"));
                    break;
                case "CONNECT_ACTION_SEND_DATA":
                    mBleAdapter.sendType(intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"),
                            intent.getStringExtra("CONNECT_DATA_TYPE"), intent.getIntExtra("CONNECT_DATA_Status",0));
                    break;
                case "CONNECT_ACTION_Byte":
                    mBleAdapter.sendType(intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"),
                            intent.getByteArrayExtra("CONNECT_DATA_Byte"));
                    break;
                case "CONNECT_ACTION_OPEN_BLE":
                    mBleAdapter.OpenBle();
                    break;
                case "CONNECT_DATA_Send_image":
                    mBleAdapter.StartSendImage(intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"),
                            intent.getStringExtra("CONNECT_DATA_Send_image_START"));
                    break;
                case "CONNECT_ACTION_LOGIN":
                    // The user lookup result is discarded. If a device is saved, a
                    // ChangesDeviceEvent in state_binding is posted for it to EventTool listeners.
                    IbandDB.getInstance().getUser(userSPTool.getLoginUser());
                    if (getSaveBle()!=null){
                        BleBase saveBle = getSaveBle();
                        BleStatus status = new BleStatus();
                        status.setState(BleStatus.state_binding);
                        EventTool.post(new ChangesDeviceEvent(saveBle,status));
                    }
                    break;
                case "CONNECT_ACTION_Main_START":
                    // Main_START only clears the DFU flag; CONNECT_ACTION_LANG does nothing.
                    mBleAdapter.setDFU(false);
                    break;
                case "CONNECT_ACTION_LANG":
                    break;
                case "CONNECT_DATA_OTA":
                    mBleAdapter.ota(intent.getBooleanExtra("CONNECT_DATA_OTA_START",false),intent.<BleBase>getParcelableExtra("CONNECT_DATA_Base"));
                    break;
                case "CONNECT_DATA_DFU":
                    mBleAdapter.setDFU(intent.getBooleanExtra("CONNECT_DATA_DFU_START",false));
                    break;
                case "CONNECT_CHANGE_SHOW":
                    bleNewSearch.changeShow(intent.getBooleanExtra("CONNECT_CHANGE_SHOW_START",false));
                    break;
                case "CONNECT_DATA_Search":
                    // These extra keys are the ones Android's BluetoothLeScanner fills when it
                    // delivers scan results through a PendingIntent. The -1 default means no error
                    // code was attached.
                    int errorCode = intent.getIntExtra("android.bluetooth.le.extra.ERROR_CODE", -1);
                    Log.e(Tag,"errorCode="+errorCode);
                    if (errorCode==-1){
                        // Throttle: see SearchBle3Time. The timestamp is updated only when a batch
                        // is accepted.
                        if (SearchBle3Time+1000<=System.currentTimeMillis()){
                            SearchBle3Time =System.currentTimeMillis();
                            List<ScanResult> serializableExtra = (List<ScanResult>) intent.getSerializableExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT");
                            if (serializableExtra!=null) {
                                // Batches are processed only on API 26 or higher; below that the
                                // list is ignored.
                                if (Build.VERSION.SDK_INT>=26) {
                                    for (ScanResult result:serializableExtra){

                                        BluetoothDevice device = result.getDevice();
                                        BleBase saveBle = getSaveBle();
                                       if (saveBle!=null) {
                                           // On an address match the scan stops and a BleBase is
                                           // built from the result and flagged with
                                           // setManDevice(true). onLeScan then checks the address
                                           // again and connects.
                                           if (device != null&&saveBle.getAddress().equals(device.getAddress())) {
                                               Log.e(Tag,"CONNECT_DATA_Search="+device.getName()+"="+device.getAddress());
                                               cancelSearch();
                                               BleBase base1;
                                               base1 = new BleBase();
                                               base1.setName(device.getName());
                                               base1.setAddress(device.getAddress());
                                               base1.setRssi(result.getRssi());
                                               base1.setManDevice(true);
                                               onLeScan(base1);
                                           }

                                       }

                                    }
                                }
                            }
                        }
                    }

                    break;
            }

            // The notification is created once, from the first intent that carries an action,
            // using that intent's bean. It starts with the searching or unbound text and then sets
            // text_step.
            if (notificationUtils == null) {
                notificationUtils = new NotificationUtils(this);
                bean = intent.getParcelableExtra("CONNECT_ACTION_START_Bean");
                notificationUtils.sendNotification(bean);
                if (getSaveBle() != null) {
                    setNotificationUtils(NotificationUtils.text_device_searching);
                } else {
                    setNotificationUtils(NotificationUtils.text_un_bind);
                }
                setNotificationUtils(NotificationUtils.text_step);
            }
        }
        // Uses Service's default start result; with the default sticky mode, a restart delivers a
        // null intent, which the action check above skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients drive the service only through start intents.
        return null;
    }

    @Override
    public void response(SuccessBean successBean) {

    }

    /**
     * Network failures are inspected by path, but the deviceList case takes no action.
     */
    @Override
    public void error(FailBean failBean) {

        switch (failBean.getPathsEnum()){

            case deviceList:
                break;
        }

    }


    /**
     * Scans only for a saved device. The braceless nested if means a null event or status falls
     * through to the scan, and only an authenticated last state suppresses it.
     */
    public void startSearch(){
        LogUtils.e("startSearch1");
        BleBase saveBle = getSaveBle();
        if (saveBle!=null) {
            if (deviceEvent!=null&&deviceEvent.getBleStatus()!=null)
            if (deviceEvent.getBleStatus().isAuthenticated()){
                return;
            }
            LogUtils.e("startSearch2");
            bleNewSearch.onOpen(this, saveBle);
        }

    }

    /**
     * Stops the BleNewSearch scan; onLeScan, the search branch and several state changes call it
     * before connecting or once a connection is under way.
     */
    public void cancelSearch(){
        bleNewSearch.onClose();
    }

    /**
     * 执行服务 关闭api,通知和手表的连接功能
     */
    @Override
    public void onDestroy() {
        // Teardown: the adapter is destroyed and nulled, listeners are told through
        // OtherEvent(-1), the notification is removed, and scanning, both threads and the
        // data-change receiver are stopped.
        Log.e(Tag, "onDestroy");
        super.onDestroy();
        stopForeground(true);
        alertReceiver.onDestroy();
        mBleAdapter.onDestroy();
        mBleAdapter = null;
        receiver.onDestroy();
        EventTool.post(new OtherEvent(-1));
        if (notificationUtils != null) {
            notificationUtils.stopForeground();
            notificationUtils = null;
        }
        cancelSearch();
        postDataThread.cancel();
        getDataThread.cancel();
        dataChangeReceiver.onDestroy();
    }
    /**
     * Treats the notification listener as running only when a matching service entry shows this
     * process's pid. A match in another pid, or no match, triggers the toggle. A null list returns
     * without toggling.
     */
    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(this, AppNotificationListenerService.class);
        LogUtil.v(Tag, "ensureCollectorRunning collectorComponent: "+collectorComponent);
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            LogUtil.w(Tag, "ensureCollectorRunning() runningServices is NULL");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                LogUtil.w(Tag, "ensureCollectorRunning service - pid: " + service.pid + ", currentPID: " +
                        Process.myPid() + ", clientPackage: " + service.clientPackage + ", clientCount: "
                        + service.clientCount + ", clientLabel: "
                        + ((service.clientLabel == 0) ? "0" : "(" + getResources().getString(service.clientLabel) + ")"));
                if (service.pid == Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            LogUtil.d(Tag, "ensureCollectorRunning: collector is running");
            return;
        }

        LogUtil.d(Tag, "ensureCollectorRunning: collector not running, reviving...");
        toggleNotificationListenerService();
    }
    private void toggleNotificationListenerService() {
        LogUtil.d(Tag, "toggleNotificationListenerService() called");

        ComponentName thisComponent = new ComponentName(this, AppNotificationListenerService.class);

        PackageManager pm = getPackageManager();
        // Disable must come before enable so that the component ends up enabled. DONT_KILL_APP
        // keeps this process alive across both changes.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }
    @Override
    public void onLeScan(BleBase bleBase) {
        BleBase saveBle = getSaveBle();
        if (saveBle==null){
            return;
        }
        if (saveBle.getAddress().equals(bleBase.getAddress())) {
            Log.e(Tag, "onLeScan");
            cancelSearch();
            mBleAdapter.connect(bleBase);
        }
    }

    @Override
    public void ChangesDeviceEvent(ChangesDeviceEvent bEvent) {
        Log.e(Tag,"getState="+bEvent.getBleStatus().getState());
        deviceEvent = bEvent;
        BleBase  saveBle= getSaveBle();
        UserModel  userModel = getUserModel();
        int state = bEvent.getBleStatus().getState();
        switch (state) {
            case BleStatus.state_disconnect://连接失败
                // On disconnect: Bluetooth off shows the closed text; no saved device shows
                // unbound; otherwise scanning restarts for the saved device.
                if (!mBleAdapter.mBleTool.isBleOpen()) {
                    setNotificationUtils(NotificationUtils.text_bluetooth_close);
                } else {
                    if (saveBle == null) {
                        setNotificationUtils(NotificationUtils.text_un_bind);
                    } else {
                        startSearch();
                        setNotificationUtils(NotificationUtils.text_device_searching);
                    }
                }

                break;
            case BleStatus.state_connected: //连接中
                cancelSearch();
                break;
            case BleStatus.state_ServicesDiscovered://认证
                // Services found: scanning stops and the language command is sent. When no device
                // is saved yet, a binding event is posted. The event, status and device are cloned
                // so the original event is not changed.
                setNotificationUtils(NotificationUtils.text_connected);
                cancelSearch();
                spTool.setLanguage();
                mBleAdapter.sendType(bEvent.getBleBase(), BleCmd.setlanguage(this));
                if (saveBle==null){
                    ChangesDeviceEvent event = (ChangesDeviceEvent) bEvent.clone();
                    event.setBleStatus(event.getBleStatus().clone());
                    event.setBleBase(event.getBleBase().clone());
                    event.getBleStatus().setState(BleStatus.state_binding);
                    EventTool.post(event);
                }
                BleBase bleBase = bEvent.getBleBase();
                // The connected device is stored both in preferences and in the user's JSON, so
                // getSaveBle returns it afterwards.
                spTool.setBindingDevice(bleBase);
                if (userModel!=null&&bleBase!=null){
                    userModel.setDeviceJson(gson.toJson(bleBase));
                    userModel.save();
                }
                Log.e(Tag, "saveBleBase="+ (new Gson().toJson(bleBase)));
                break;
            case BleStatus.state_Unbind://解除绑定
                // The user may already be logged out; the binding is cleared either way
                if (userModel != null) {
                    SmartWearDB.getInstance().DelUserManDataUp(userModel.getUid(), bEvent.getBleBase().getAddress());
                }
                // Resetting the flag to false means a later authentication with a device whose
                // inform function is true applies the app menu list again.
                spTool.setAppDefault(false);
                spTool.remoBindingDevice();
                setNotificationUtils(NotificationUtils.text_un_bind);
                cancelSearch();
                break;
            case BleStatus.state_connecting://正在连接中
                setNotificationUtils(NotificationUtils.text_connecting);
                cancelSearch();
                break;
            case BleStatus.state_binding://已连接
                // Binding: the device is stored and its firmware edition is requested. A name
                // without a "V" gets one prefixed, so "1.2" becomes "V1.2", while "V1.2" is kept.
                // adapter.start is called even when the device is null.
                BleBase bleBase1 = bEvent.getBleBase();
                if (userModel!=null&&bleBase1!=null) {
                    userModel.setDeviceJson(gson.toJson(bleBase1));
                    userModel.save();
                }
                if (bleBase1!=null) {
                    getEditionDataBean data = new getEditionDataBean();
                    data.setBluetooth_name(bleBase1.getName());
                    if (bleBase1.getEdition_name().contains("V")) {
                        data.setEdition_name(bleBase1.getEdition_name());
                    } else {
                        data.setEdition_name("V" + bleBase1.getEdition_name());
                    }
                    data.setGoods_firmware_id(bleBase1.getFirmware_id());
                    url.getAsyn(data);
                } else {
                    setNotificationUtils(NotificationUtils.text_un_bind);
                }
                mBleAdapter.start(bleBase1);
                break;
             case BleStatus.state_authenticated:
                // Authenticated: the device is stored in JSON and preferences, the edition is
                // requested with the same V rule, and the app push list is posted. The SmartWearDB
                // entry matching name, firmware id and edition is then looked up.
                BleBase bleBase2 = bEvent.getBleBase();
                if (userModel!=null&&bleBase2!=null) {
                    userModel.setDeviceJson(gson.toJson(bleBase2));
                    userModel.save();
                }
                spTool.setBindingDevice(bleBase2); // with the firmware id, which AlertReceiver reads
                getEditionDataBean data = new getEditionDataBean();
                data.setBluetooth_name(bleBase2.getName());
                if (bleBase2.getEdition_name().contains("V")) {
                    data.setEdition_name(bleBase2.getEdition_name());
                } else {
                    data.setEdition_name("V" + bleBase2.getEdition_name());
                }
                data.setGoods_firmware_id(bleBase2.getFirmware_id());
                url.getAsyn(data);
                url.postAsyn(new ApptsDataBean());
                getUserModel();
                SwDeviceModel swDevice1 = SmartWearDB.getInstance().getSwDevice(bleBase2.getName(), bleBase2.getFirmware_id(), bleBase2.getEdition_name());
            // The menu is applied only when the inform setting changes. A flag of false and a
            // device value of true stores true and calls getMenuList; the next authentication
            // finds them equal and skips.
            if (spTool.getAppDefault() != swDevice1.isInform_function()) {
                boolean default_inform_function=swDevice1.isInform_function();
                spTool.setAppDefault(default_inform_function);
                if (default_inform_function) {
                    getMenuList(swDevice1, bleBase2);
                }

            }
                break;
            case BleStatus.state_Sync://同步完成
                // The same state reports both start and end of a sync; isSync tells which text to
                // show.
                if (bEvent.getBleStatus().isSync()) {
                    setNotificationUtils(NotificationUtils.text_syncing);
                }else {
                    setNotificationUtils(NotificationUtils.text_syncend);
                }
               break;
        }

    }

    /**
     * Rebuilds the per-app alert switches. Each app in the stored push list reuses the AppModel
     * with the same id, updated, or gets a new one. It is switched on only if its id appears in
     * the device's comma-separated list, so "3,7" turns apps 3 and 7 on and the rest off.
     */
    private void getMenuList(SwDeviceModel swDeviceModel,BleBase bleBase) {
        if (bleBase != null && swDeviceModel != null) {
            List<String> selectAppList = new ArrayList<>();
            String[] split = swDeviceModel.getMessage_warn_app_num().split(",");
            for (String aSplit : split) {
                selectAppList.add(aSplit);
            }
            ManSPTool manSPTool = new ManSPTool(this);
            List<AppModel> appModels = IbandDB.getInstance().getAppList();
            for (ApptsData.AppData app : manSPTool.getAppPush().getData()) {
                AppModel appModel = null;
                for (AppModel item : appModels) {
                    if (item.getAppid() == app.getId()) {
                        item.upData(app);
                        appModel = item;
                        break;
                    }
                }
                if (appModel == null) {
                    appModel = new AppModel(app);
                }
                // Ids are compared as strings, so a list such as "3, 7" yields " 7", which does
                // not match app 7.
                if (selectAppList.contains(app.getId() + "")) {
                    appModel.setOnOff(true);
                } else {
                    appModel.setOnOff(false);
                }
                appModel.save();
            }
        }
        // App, SMS and phone alerts are switched on and event 1002 is posted even when either
        // argument was null.
        spTool.setAPP(true);
        spTool.setAlertSMS(true);
        spTool.setAlertPhone(true);
        EventTool.post(new OtherEvent(1002));
    }
    @Override
    public void OtherEvent(final OtherEvent event) {
        // Codes handled here: -999 means Bluetooth is off, 999 means it was opened, 1001 means the
        // system language changed; any other code is ignored.
        switch (event.getState()) {
            case -999:
                setNotificationUtils(NotificationUtils.text_bluetooth_close);
                break;
            case 999://蓝牙打开
                if (getSaveBle() != null) {
                    startSearch();
                    setNotificationUtils(NotificationUtils.text_device_searching);
                } else {
                    setNotificationUtils(NotificationUtils.text_un_bind);
                }
                break;
            case 1001:
                //拿到系统语言
                ChangeLanguageHelper.getInstance().init(getApplicationContext());
                // Before any device event, deviceEvent is null, so reading its status throws. The
                // catch then stores the language in preferences, just as the unauthenticated path
                // does.
                try {
                    setNotificationUtils(NotificationUtils.text_language);
                    if (deviceEvent.getBleStatus().isAuthenticated()) {
                        mBleAdapter.sendType(deviceEvent.getBleBase(),BleCmd.setlanguage(this));
                    }else {
                        spTool.setLanguage();
                    }
                }catch (Exception e){
                    spTool.setLanguage();
                }
                break;
        }
    }

    @Override
    public void DeviceActionEvent(DeviceActionEvent event) {
        // Watch actions: a step test refreshes the step text, and the call actions answer or end
        // the phone call through AlertReceiver.
        switch (event.getState()) {
            case BleParseType.ACTION_STEP_TEST://同步数据
                setNotificationUtils(NotificationUtils.text_step);
                break;
            case BleParseType.ACTION_CALL_RUN://接电话
                alertReceiver.answerRingingCall(this);
                break;
            case BleParseType.ACTION_CALL_END://挂电话
                alertReceiver.end(this);
                break;


        }

    }

    /**
     * Does nothing until the notification exists. Exceptions from setText are swallowed, so a
     * notification failure never interrupts the BLE event handling that calls it.
     */
    private void setNotificationUtils(int stage) {
        try {
            if (notificationUtils != null) {
                notificationUtils.setText(stage);
            }
        } catch (Exception e) {
        }
    }



}

/*
 * Keeps the library's settings in one private SharedPreferences file, opened in the constructor,
 * and exposes a getter and setter for each key. Plain values are stored directly, while objects
 * such as the bound device, the step test and the filter list are turned into JSON by a shared
 * Gson instance and parsed back on read. Most setters use commit and return whether the write
 * succeeded; remove and the object setters use apply and return nothing. Two getters take their
 * default from a device model looked up in SmartWearDB, and the device filter falls back to a
 * bundled JSON asset when nothing has been stored.
 */
package com.lorretra.manridyblelib.BleTool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.bean.DeviceListName;
import com.lorretra.manridyblelib.Bean.bean.Sport;
import com.lorretra.manridyblelib.R;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.DeviceJsonName;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.HeWeatherSDK_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.WeChatRegist_Bean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BleSPTool {

    /**
     * Name of the preferences file; every key below is stored in it.
     */
    private static final String SETTING_INFOS = "LorretraBleSharedPreferences";
    private static final String SP_Binding_device = "SP_Binding_device";
    private static final String SP_Unit = "SP_Unit";
    private static final String SP_Light = "SP_Light";
    private static final String SP_Light_Time = "SP_Light_Time";
    private static final String SP_Wrist = "SP_Wrist";
    private static final String SP_Time = "SP_Time";
    private static final String SP_Step = "SP_Step";
    private static final String SP_Sleep = "SP_Sleep";
    private static final String SP_DATA_ALERT_APP_default = "SP_DATA_ALERT_APP_default";
    private static final String SP_DATA_STEP_TEST = "SP_DATA_STEP_TEST";
    private static final String SP_HeWeatherSDK = "SP_HeWeatherSDK";
    private static final String SP_WeChatRegist = "SP_WeChatRegist";
    private static final String SP_DATA_ALERT_BP = "SP_DATA_ALERT_BP";
    private static final String SP_DATA_ALERT_BP_NAP = "SP_DATA_ALERT_BP_NAP";
    private static final String SP_DATA_ALERT_Hr = "SP_DATA_ALERT_Hr";
    private static final String SP_DATA_ALERT_Hr_NAP = "SP_DATA_ALERT_Hr_NAP";

    private static final String DATA_NEW_language = "DATA_NEW_Language";

    private static final String DATA_Watch_Type = "DATA_Watch_Type";
    private static final String data_timing_hr = "data_timing_hr";
    private static final String data_timing_hr_space = "data_timing_hr_space";
    /**
     * 设备过滤名，用于绑定过滤
     */
    private static final String DATA_DEVICE_FILTER = "DATA_DEVICE_FILTER_1.0.0";

    private static final String SP_DATA_ALERT_SMS = "DATA_ALERT_SMS";
    private static final String SP_DATA_ALERT_PHONE = "DATA_ALERT_PHONE";
    private static final String SP_DATA_ALERT_SEDENTARY = "DATA_ALERT_SEDENTARY";
    private static final String SP_DATA_ALERT_LOST = "DATA_ALERT_LOST";
    private static final String SP_DATA_ALERT_LOST_NAP = "DATA_ALERT_LOST_NAP_";
    private static final String SP_DATA_ALERT_CLOCK = "DATA_ALERT_CLOCK";
    private static final String SP_DATA_ALERT_APP = "DATA_ALERT_APP";

    private static final String DATA_SYNC_TIME = "DATA_SYNC_TIME";

    protected SharedPreferences settings;
    protected Gson gson;
    protected Context mContext;

    /**
     * Each key is removed by a separate apply, so the removals are written asynchronously one edit
     * at a time. SP_Binding_device, SP_DATA_ALERT_APP_default, SP_WeChatRegist, DATA_NEW_language,
     * data_timing_hr_space, DATA_DEVICE_FILTER and DATA_SYNC_TIME are kept.
     */
    public void removeAll() {
        remove(SP_Unit);
        remove(SP_Wrist);
        remove(SP_Light);
        remove(SP_Light_Time);
        remove(SP_Time);
        remove(SP_Step);
        remove(SP_Sleep);

        remove(SP_DATA_ALERT_SMS);
        remove(SP_DATA_ALERT_PHONE);
        remove(SP_DATA_ALERT_SEDENTARY);
        remove(SP_DATA_ALERT_LOST);
        remove(SP_DATA_ALERT_LOST_NAP);
        remove(SP_DATA_ALERT_CLOCK);
        remove(SP_Unit);
        remove(SP_DATA_ALERT_APP);

        remove(SP_DATA_STEP_TEST);
        remove(SP_HeWeatherSDK);
        remove(data_timing_hr);
        remove(DATA_Watch_Type);
        remove(SP_DATA_ALERT_Hr);
        remove(SP_DATA_ALERT_Hr_NAP);
        remove(SP_DATA_ALERT_BP);
        remove(SP_DATA_ALERT_BP_NAP);
    }

    public boolean setSyncTime(long time) {
        return settings.edit().putLong(DATA_SYNC_TIME, time).commit();
    }

    public long getSyncTime() {
        // Returns 0 when no sync time has been stored.
        return settings.getLong(DATA_SYNC_TIME, 0);
    }

    public boolean setAlertBP(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_BP, b).commit();
    }

    public boolean getAlertBP() {
        return settings.getBoolean(SP_DATA_ALERT_BP, false);
    }

    public boolean setAlertBPNap(String hr) {
        return settings.edit().putString(SP_DATA_ALERT_BP_NAP, hr).commit();
    }

    public String getAlertBPNap() {
        // The threshold is kept as a String, and "140" is returned while none is stored.
        return settings.getString(SP_DATA_ALERT_BP_NAP, "140");
    }

    public boolean setAlertHr(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_Hr, b).commit();
    }

    public boolean getAlertHr() {
        return settings.getBoolean(SP_DATA_ALERT_Hr, false);
    }

    public boolean setAlertHrNap(String hr) {
        return settings.edit().putString(SP_DATA_ALERT_Hr_NAP, hr).commit();
    }

    public String getAlertHrNap() {
        return settings.getString(SP_DATA_ALERT_Hr_NAP, "150");
    }

    public void remove(String key) {
        // Uses apply, so the removal is written asynchronously and no success flag is available,
        // unlike the commit-based setters.
        settings.edit().remove(key).apply();
    }


    public BleSPTool(Context context) {
        mContext = context;
        gson = new Gson();
        // Mode 0 is Context.MODE_PRIVATE.
        settings = context.getSharedPreferences(SETTING_INFOS, 0);
    }

    public boolean setLanguage() {
        // Stores the string resource R.string.lang rather than a value passed in by the caller, so
        // the saved language follows whichever resource locale is active when this runs.
        return settings.edit().putString(DATA_NEW_language, mContext.getString(R.string.lang)).commit();
    }

    public String getLanguage() {
        // Returns an empty string when setLanguage has never been called.
        return settings.getString(DATA_NEW_language, "");
    }

    public boolean setWatchType(int b) {
        return settings.edit().putInt(DATA_Watch_Type, b).commit();
    }

    public int getWatchType() {
        return settings.getInt(DATA_Watch_Type, 0);
    }

    public boolean setTimingHR(boolean b) {
        return settings.edit().putBoolean(data_timing_hr, b).commit();
    }
    
    /**
     * A stored flag takes priority. When none is stored, the default comes from the device model's
     * heart-rate-timing flag, looked up by name, firmware id and edition name. Any exception, for
     * example a null base or no matching model, gives false.
     */
    public boolean getTimingHR(BleBase base) {
        try {
            SwDeviceModel swDeviceModel = SmartWearDB.getInstance().getSwDevice(base.getName(), base.getFirmware_id(), base.getEdition_name());
            return settings.getBoolean(data_timing_hr, swDeviceModel.isIs_heart_rate_timing_chk());
        } catch (Exception e) {
            return false;
        }

    }

    public boolean setTimingHRSpace(int b) {
        return settings.edit().putInt(data_timing_hr_space, b).commit();
    }



    /**
     * The default starts at 5 and is replaced by the model's bright-screen default when
     * StringUtil.isInt accepts it: "10" gives 10 when nothing is stored, while "abc" leaves 5.
     * Because the lookup runs first, a lookup exception returns 5 even when a value is stored.
     */
    public int getTimingHRSpace(BleBase base) {
        try {
            SwDeviceModel swDeviceModel = SmartWearDB.getInstance().getSwDevice(base.getName(), base.getFirmware_id(), base.getEdition_name());
            int def = 5;
            if (StringUtil.isInt(swDeviceModel.getBright_screen_time_default())) {
                def = Integer.valueOf(swDeviceModel.getBright_screen_time_default());
            }
            return settings.getInt(data_timing_hr_space, def);
        } catch (Exception e) {
            return 5;
        }

    }

    /**
     * 设置一个已绑定或保存的设备
     *
     * @param data
     * @return
     */
    public boolean setBindingDevice(BleBase data) {
        // The whole BleBase is stored as Gson JSON, so any change to BleBase's fields changes what
        // comes back on read.
        return settings.edit().putString(SP_Binding_device, gson.toJson(data)).commit();
    }

    /**
     * 获取一个绑定设备
     */
    public BleBase getBindingDevice() {
        // With no stored key the JSON is an empty string, for which Gson's fromJson returns null,
        // so callers get null when no device is bound.
        return gson.fromJson(settings.getString(SP_Binding_device, ""), BleBase.class);
    }

    /**
     * 解绑时清除绑定信息
     */
    public boolean remoBindingDevice() {
        return settings.edit().remove(SP_Binding_device).commit();
    }

    /**
     * 设置单位公制 英制
     *
     * @param metric_system
     * @return
     */
    public boolean setUnit(int metric_system) {
        return settings.edit().putInt(SP_Unit, metric_system).commit();
    }

    public int getUnit() {
        return settings.getInt(SP_Unit, 0);
    }

    /**
     * 设置亮度高中低
     */
    public boolean setLight(int light) {
        return settings.edit().putInt(SP_Light, light).commit();
    }

    public int getLight() {
        return settings.getInt(SP_Light, 2);
    }

    /**
     * 设置亮度时间
     *
     * @param t
     * @return
     */
    public boolean setLightTime(int t) {
        return settings.edit().putInt(SP_Light_Time, t).commit();
    }

    public int getLightTime() {
        return settings.getInt(SP_Light_Time, 0);
    }

    public boolean setWrist(boolean b) {
        return settings.edit().putBoolean(SP_Wrist, b).commit();
    }

    public boolean getWrist() {
        // Unlike the other boolean flags, this one defaults to true.
        return settings.getBoolean(SP_Wrist, true);
    }


    public boolean setTime(int t) {
        return settings.edit().putInt(SP_Time, t).commit();
    }

    public int getTime() {
        return settings.getInt(SP_Time, 0);
    }

    /**
     * 单次计步数
     */
    public int getStep() {
        return settings.getInt(SP_Step, 8000);
    }


    public boolean setStep(int step) {
        return settings.edit().putInt(SP_Step, step).commit();
    }

    public boolean setSleep(int sleep) {
        return settings.edit().putInt(SP_Sleep, sleep).commit();
    }

    public int getSleep() {
        return settings.getInt(SP_Sleep, 8);
    }

    public boolean setAlertSMS(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_SMS, b).commit();
    }

    public boolean getAlertSMS() {
        return settings.getBoolean(SP_DATA_ALERT_SMS, false);
    }

    public boolean setAlertPhone(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_PHONE, b).commit();
    }

    public boolean getAlertPhone() {
        return settings.getBoolean(SP_DATA_ALERT_PHONE, false);
    }

    public boolean setSedentary(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_SEDENTARY, b).commit();
    }

    public boolean getSedentary() {
        return settings.getBoolean(SP_DATA_ALERT_SEDENTARY, false);
    }

    public boolean setLost(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_LOST, b).commit();
    }

    public boolean getLost() {
        return settings.getBoolean(SP_DATA_ALERT_LOST, false);
    }

    public boolean setLostNap(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_LOST_NAP, b).commit();
    }

    public boolean getLostNap() {
        return settings.getBoolean(SP_DATA_ALERT_LOST_NAP, false);
    }

    public boolean setClock(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_CLOCK, b).commit();
    }

    public boolean getClock() {
        return settings.getBoolean(SP_DATA_ALERT_CLOCK, false);
    }

    public boolean setAPP(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_APP, b).commit();
    }

    public boolean getAPP() {
        return settings.getBoolean(SP_DATA_ALERT_APP, false);
    }

    public boolean setAppDefault(boolean b) {
        return settings.edit().putBoolean(SP_DATA_ALERT_APP_default, b).commit();
    }

    public boolean getAppDefault() {
        return settings.getBoolean(SP_DATA_ALERT_APP_default, false);
    }


    public void setStepTest(Sport device) {
        settings.edit().putString(SP_DATA_STEP_TEST, gson.toJson(device)).apply();
    }

    /**
     * Returns the stored Sport only when its step day equals today's TimeUtil.getNowYMD(); a
     * record from another day, or an empty store, yields null. If parsing or the date comparison
     * throws, whatever was parsed so far is returned, which is null when fromJson itself failed.
     */
    public Sport getStepTest() {
        Sport sport = null;
        try {
            sport = gson.fromJson(settings.getString(SP_DATA_STEP_TEST, ""), Sport.class);
            if (sport != null) {
                if (!TimeUtil.getNowYMD().equals(sport.getStepDay()))
                    return null;
            }
        } catch (Exception e) {
            return sport;
        }
        return sport;
    }

    public void setHeWeather(HeWeatherSDK_Bean device) {
        settings.edit().putString(SP_HeWeatherSDK, gson.toJson(device)).apply();
    }

    public HeWeatherSDK_Bean getHeWeather() {
        // Returns null while nothing is stored, because fromJson gives null for empty input.
        return gson.fromJson(settings.getString(SP_HeWeatherSDK, ""), HeWeatherSDK_Bean.class);
    }

    public void setWeChatRegist(WeChatRegist_Bean bean) {
        settings.edit().putString(SP_WeChatRegist, gson.toJson(bean)).apply();
    }

    public WeChatRegist_Bean getWeChatRegist() {
        return gson.fromJson(settings.getString(SP_WeChatRegist, ""), WeChatRegist_Bean.class);
    }




    /**
     * 设置设备过滤名
     *
     * @param deviceName
     */
    public void setDeviceFilter(DeviceListName deviceName) {
        settings.edit().putString(DATA_DEVICE_FILTER, gson.toJson(deviceName)).apply();
    }

    /**
     * 获取设备过滤名称，未设置时从 assets 的 name_json.txt 读取
     */
    public DeviceListName getDeviceFilter() {
        // An empty string means no filter has been saved yet.
        String data = settings.getString(DATA_DEVICE_FILTER, "");
        if (TextUtils.isEmpty(data)) {
            // Builds the list from the bundled asset name_json.txt, copying each device entry's
            // Bluetooth name in order. The result is returned without being saved, so the asset is
            // read again on every call until setDeviceFilter stores a list.
            String jsonStr = readAssetsTxt(mContext, "name_json");
            DeviceJsonName deviceJsonName = gson.fromJson(jsonStr, DeviceJsonName.class);
            DeviceListName deviceListName = new DeviceListName();
            ArrayList<String> nameList = new ArrayList<>();
            for (DeviceJsonName.Device device : deviceJsonName.getData()
                    ) {
                nameList.add(device.getBluetooth_name());
            }
            deviceListName.setNameList(nameList);
            return deviceListName;
        } else {
            return gson.fromJson(data, DeviceListName.class);
        }
    }

    /**
     * 读取assets下的txt文件，返回utf-8 String
     *
     * @param context 上下文
     * @param name    文件名不包含`.txt`
     * @return
     */
    public static String readAssetsTxt(Context context, String name) {
        // Reads the asset in a single read sized by available() and decodes it as UTF-8. On
        // IOException it prints the stack trace and returns a fixed error message string instead
        // of throwing.
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(name + ".txt");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            return new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "读取错误，请检查文件名";
        }
    }

}

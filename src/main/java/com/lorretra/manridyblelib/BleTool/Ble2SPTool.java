/*
 * Extends BleSPTool with more SharedPreferences entries, using the inherited settings, gson and
 * mContext. Objects are stored as Gson JSON strings under the SP_ keys and read back with
 * fromJson. Writes use commit() and return its success flag. getSwDeviceList falls back to an
 * assets file when nothing is stored. getColorAllBean falls back to colours parsed from the stored
 * template data.
 */
package com.lorretra.manridyblelib.BleTool;

import android.content.Context;
import android.text.TextUtils;

import com.lorretra.manridyblelib.Bean.WatckUpDataBean;
import com.lorretra.manridyblelib.Bean.bean.EventClockList;
import com.lorretra.manridyblelib.Bean.bean.smartwear.SwDevice;
import com.lorretra.manridyblelib.Bean.bean.watch_main.ColorAllBean;
import com.lorretra.manridyblelib.Bean.bean.watch_main.ColorBean;
import com.lorretra.manridyblelib.Bean.bean.watch_main.XYBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.GetDiyIbandpicData_Bean;

public class Ble2SPTool extends BleSPTool{
    public static final String SP_EventClockList = "SP_EventClockList";
    public static final String SP_Test_Time = "SP_Test_Time";
    public static final String SP_DiyIbandpicData = "SP_DiyIbandpicData";
    public static final String SP_UP_WatchPhoto = "SP_UP_WatchPhoto";
    /**
     * The key carries a version suffix, so data saved under a different key string is not read
     * here.
     */
    public static final String SP_DATA_DEVICE_LIST_SmartWear = "SP_DATA_DEVICE_LIST_SmartWear_v1.0.0";
    public static final String SP_WatckUpDataBean = "SP_WatckUpDataBean";
    public static final String SP_ColorAllBean = "SP_ColorAllBean";
    public static final String SP_XYBean = "SP_XYBean";

    public Ble2SPTool(Context context) {
        super(context);
    }


    @Override
    public void removeAll() {
        // Besides the parent's entries, only the clock list is cleared. The other keys declared in
        // this class keep their values.
        super.removeAll();
        remove(SP_EventClockList);
    }

    public boolean setTestTime(String testTime){
        return  settings.edit().putString(SP_Test_Time,testTime).commit();
    };

    public String getTestTime() {
        // When nothing is stored this returns the text "null", not a Java null.
        return settings.getString(SP_Test_Time, "null");
    }

    /**
     * 手表数据缓存
     */
    public boolean setSwDeviceList(SwDevice deviceList){
        return  settings.edit().putString(SP_DATA_DEVICE_LIST_SmartWear,gson.toJson(deviceList)).commit();
    };

    public SwDevice getSwDeviceList(){
        String devicesStr = settings.getString(SP_DATA_DEVICE_LIST_SmartWear, "");
        if (TextUtils.isEmpty(devicesStr)) {
            // With no cached device list, the default JSON is read from the asset named
            // smart_wear_json through the inherited readAssetsTxt.
            devicesStr = readAssetsTxt(mContext,"smart_wear_json");
        }
        return gson.fromJson(devicesStr,SwDevice.class);
    }

    public WatckUpDataBean getWatckUpDataBean() {
        String inDataStr = settings.getString(SP_WatckUpDataBean, "");
        // With nothing stored, fromJson gets an empty string and Gson returns null. Callers of
        // this getter and the similar ones below must handle null.
        return gson.fromJson(inDataStr, WatckUpDataBean.class);
    }

    public boolean setWatckUpDataBean(WatckUpDataBean inData) {
        return settings.edit().putString(SP_WatckUpDataBean, gson.toJson(inData)).commit();
    }

    public EventClockList getEventClockList(){
        String inDataStr = settings.getString(SP_EventClockList, "");
        return gson.fromJson(inDataStr, EventClockList.class);
    }

    public boolean setEventClockList(EventClockList inData) {
        return settings.edit().putString(SP_EventClockList, gson.toJson(inData)).commit();
    }

    /**
     * 模板参数设置 获取
     */
    public GetDiyIbandpicData_Bean getDiyIbandpicData(){
        String inDataStr = settings.getString(SP_DiyIbandpicData, "");
        return gson.fromJson(inDataStr, GetDiyIbandpicData_Bean.class);
    }

    /**
     * 模板参数设置 存储
     */
    public boolean setDiyIbandpicData(GetDiyIbandpicData_Bean GetDiyIbandpicData_Bean){
        return  settings.edit().putString(SP_DiyIbandpicData,gson.toJson(GetDiyIbandpicData_Bean)).commit();
    };

    /**
     * 存储照片修改时间
     */
    public boolean upWatchPhoto(){
        // The current time in milliseconds is stored as text. getWatchPhoto returns an empty
        // string until this has been called once.
        String watchPhotoTime = String.valueOf(System.currentTimeMillis());
        return  settings.edit().putString(SP_UP_WatchPhoto,watchPhotoTime).commit();
    };

    public String getWatchPhoto(){
        return settings.getString(SP_UP_WatchPhoto, "");
    };

    /**
     * 存储自定义颜色内容
     */
    public boolean setColorAllBean(ColorAllBean colorAllBean){
        return  settings.edit().putString(SP_ColorAllBean,gson.toJson(colorAllBean)).commit();
    }

    /**
     * 获取自定义颜色内容
     */
    public   ColorAllBean getColorAllBean() {
        String inDataStr = settings.getString(SP_ColorAllBean, "");
        ColorAllBean inData ;
        // If no colours are stored, the result starts from all-zero colours. Each hex string from
        // the template data is then parsed with radix 16, for example "FF0000" gives 16711680, and
        // passed to ColorBean. The four parses run in the order date, time, step, heart rate. A
        // parse failure skips the remaining ones but keeps those already set. A missing template
        // leaves all four at zero. This default is not saved.
        if (TextUtils.isEmpty(inDataStr)){
            inData = new ColorAllBean();
            GetDiyIbandpicData_Bean diyPicData = this.getDiyIbandpicData();
            if (diyPicData!= null) {
                try {
                    inData.setDate_color(new ColorBean(Integer.parseInt(diyPicData.getDate_pic_color(),16)));
                    inData.setTime_color(new ColorBean(Integer.parseInt(diyPicData.getTime_pic_color(),16)));
                    inData.setStep_color(new ColorBean(Integer.parseInt(diyPicData.getStep_pic_color(),16)));
                    inData.setHr_color(new ColorBean(Integer.parseInt(diyPicData.getHeartrate_pic_color(),16)));
                } catch (Exception e) {
                }

            }


        }else {
            inData = gson.fromJson(inDataStr, ColorAllBean.class);
        }


        return inData;
    }


    public boolean setXYBean(XYBean xyBean){
        return  settings.edit().putString(SP_XYBean,gson.toJson(xyBean)).commit();
    }

    public XYBean getXYBean(){
        String inDataStr = settings.getString(SP_XYBean, "");
        XYBean inData ;
        // Unlike getColorAllBean, no default is built here. Callers get null until setXYBean has
        // stored a value.
        if (TextUtils.isEmpty(inDataStr)){
            inData = null;
        }else {
            inData = gson.fromJson(inDataStr, XYBean.class );
        }
        return inData;
    }

    /**
     * After this, getXYBean returns null again.
     */
    public void removeXYBean(){
        remove(SP_XYBean);
    }
}

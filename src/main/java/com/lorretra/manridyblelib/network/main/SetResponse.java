/*
 * Turns a raw JSON response body into a typed bean picked by the request's PathsEnum and returns
 * it wrapped in a SuccessBean tagged with that enum. Some paths also store what they parse: device
 * names go into a device filter through BleSPTool, push settings through ManSPTool, edition data
 * into the SmartWearDB singleton, and weather forecasts into three LitePal WeatherModel rows. The
 * weather helpers each read the first HeWeather6 entry and clamp the requested day to the last
 * forecast entry. The Context is used only in the constructor, to build the two preference tools.
 */
package com.lorretra.manridyblelib.network.main;

import android.content.Context;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Bean.bean.DeviceListName;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.ManSPTool;
import com.lorretra.manridyblelib.msql.DataBean.WeatherModel;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.ApptsData;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.CH_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.DeviceJsonName;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.DeviceList_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.DeviceXml_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.GetDiyIbandpicData_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.HeWeather_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.Login_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullEcgData_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.Uploadify_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.UserInfo_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.WeChatRegist_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.getBluetoothGoodsData_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.getEditionData_Bean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SetResponse {
    public Gson gson = new Gson();
    /**
     * Recreated at the start of every set call, so it holds only the result of the most recent
     * call.
     */
    private SuccessBean successBean;
    private BleSPTool spTool;
    private JSONObject person;
    private ManSPTool manSPTool;

    public  SetResponse(Context context){
        this.spTool = new BleSPTool(context);
        this.manSPTool = new ManSPTool(context);
    }

    /**
     * Gson parses the body into the class matching the enum, and the result becomes the data bean.
     * Paths the switch does not list, plus getEditionData and getApptsData, set no data bean but
     * still return a SuccessBean carrying the enum. Parse errors reach the caller through the
     * throws clause.
     */
    public  SuccessBean set(String response, PathsEnum pathsEnums) throws Exception {
        successBean = new SuccessBean();
        switch (pathsEnums){
            case getDiyIbandpicData:
                GetDiyIbandpicData_Bean diyIbandpicData_bean = gson.fromJson(response, GetDiyIbandpicData_Bean.class);
                successBean.setDataBean(diyIbandpicData_bean);
                break;
            case WeChatRegist:
                WeChatRegist_Bean weChatRegist_bean = gson.fromJson(response,WeChatRegist_Bean.class);
                successBean.setDataBean(weChatRegist_bean);
                break;
            case heweather:
                HeWeather_Bean heWeather_bean = gson.fromJson(response, HeWeather_Bean.class);
                // The first three forecast days are written to the database before the bean is
                // handed back.
                saveForecastWeatherInfoToDatabase(heWeather_bean);
                successBean.setDataBean(heWeather_bean);
                break;
            case deviceList:
                DeviceList_Bean deviceList = gson.fromJson(response, DeviceList_Bean.class);
                successBean.setDataBean(deviceList);
                DeviceListName deviceListName = new DeviceListName();
                ArrayList<String> nameList = new ArrayList<>();
                for (DeviceList_Bean.DeviceType bean:deviceList.getResult()) {
                    nameList.add(bean.getDevice_name());
                }
                // The stored filter is replaced only when at least one name arrived, so an empty
                // result keeps the filter saved earlier.
                if (nameList.size()>0){
                    deviceListName.setNameList(nameList);
                    spTool.setDeviceFilter(deviceListName);
                }
                break;
            case DeviceXml:
                DeviceXml_Bean deviceXml_bean = gson.fromJson(response, DeviceXml_Bean.class);
                successBean.setDataBean(deviceXml_bean);
                break;

            //商城
            case getBluetoothGoodsData:
                getBluetoothGoodsData_Bean bluetoothGoodsData_bean = gson.fromJson(response, getBluetoothGoodsData_Bean.class);
                successBean.setDataBean(bluetoothGoodsData_bean);
                break;


            case login:
                Login_Bean login_bean = gson.fromJson(response, Login_Bean.class);
                successBean.setDataBean(login_bean);
                break;


            // Both paths answer with the same CH_Bean shape, so they share one parse.
            case editInfo_1:
            case FindPwd_verifyCode:
                CH_Bean ch_bean = gson.fromJson(response, CH_Bean.class);
                successBean.setDataBean(ch_bean);
                break;
            case userInfo:
                UserInfo_Bean userInfo_bean = gson.fromJson(response, UserInfo_Bean.class);
                successBean.setDataBean(userInfo_bean);
                break;

            case getEditionData:
                getEditionData_Bean editionData_bean = gson.fromJson(response, getEditionData_Bean.class);
                // The edition data goes only to the database singleton, and no data bean is set
                // for this path.
                SmartWearDB.getInstance().setSwDeviceModel(editionData_bean);
                break;

                //获取产品名称json
            case getGoodsData:
                DeviceJsonName deviceJsonName_bean = gson.fromJson(response, DeviceJsonName.class);
                DeviceListName name=new DeviceListName();
                ArrayList<String> LName=new ArrayList<>();
                for (DeviceJsonName.Device data: deviceJsonName_bean.getData()){
                    String dataName=data.getBluetooth_name();
                    LName.add(dataName);
                }
                name.setNameList(LName);
                successBean.setDataBean(deviceJsonName_bean);
                break;

            case uploadify:
                Uploadify_Bean uploadify_bean = gson.fromJson(response, Uploadify_Bean.class);
                successBean.setDataBean(uploadify_bean);
                break;

            case getApptsData:
                ApptsData apptsData = gson.fromJson(response, ApptsData.class);
                // The push settings are kept in preferences, and no data bean is set for this
                // path.
                manSPTool.setAppPush(apptsData);
                break;


            case pull_ecg_data:
                // The ECG payload carries arrays as escaped, quoted strings. The three replaces
                // turn \" into ", then "[ into [ and ]" into ] so Gson sees real arrays. For
                // example {"data":"[{\"v\":1}]"} becomes {"data":"[{"v":1}]"}, then
                // {"data":[{"v":1}]"}, then {"data":[{"v":1}]}.
                String json = response.replace("\\\"", "\"").replace("\"[","[").replace("]\"","]");
                LogUtils.e("SetResponse","response="+json);
                PullEcgData_Bean pull_ecg_data_bean = gson.fromJson(json,PullEcgData_Bean.class);
                successBean.setDataBean(pull_ecg_data_bean);
                break;
        }
        // Set after the switch so every returned bean carries its path, including paths that set
        // no data.
        successBean.setPathsEnum(pathsEnums);
        return successBean;
    }



    /**
     * 将预报天气信息保存到数据库中
     *
     * @param bean 预报天气实体类
     */
    private void saveForecastWeatherInfoToDatabase(HeWeather_Bean bean) {
        // Existing rows are loaded first. Each of the three day rows is then fetched by id or
        // created, filled, and appended, and a single saveAll writes the whole list.
        List<WeatherModel> models = DataSupport.findAll(WeatherModel.class);
        if (models==null){
            models = new ArrayList<>();
        }
        // Day index i maps to LitePal id i + 1, so today is row 1 and the third day is row 3.
        for (int i = 0; i < 3; i++) {
            WeatherModel model = DataSupport.find(WeatherModel.class, i + 1);
            if (model==null){
                model = new WeatherModel();
            }
            model.setWeatherRegime(getWeatherType(bean,i)); //天气状态
            model.setCountry(getCountry(bean)); //国家
            model.setCity(getCity(bean)); //地区
            model.setMinTemperature(getMinTemp(bean,i)); //最小温度
            model.setMaxTemperature(getMaxTemp(bean,i)); //最大温度
            model.setNowTemperature(getTempNow(bean,i)); //当前温度
            model.setDay(getDate(bean,i)); //日期
            models.add(model);
        }
        DataSupport.saveAll(models);
    }

    /**
     * Maps the day's cond_code_d to a category string: 100, 900, 901 and 999 give "0"; 101–104 and
     * 200–213 give "1"; 300–318 and 399 give "2"; 400–410 and 499 give "3"; 500–502 and 509–515
     * give "4"; 503, 504, 507 and 508 give "5". Any other code, such as 505, keeps "0". For
     * example, 305 gives "2". A code that is not numeric makes parseInt throw
     * NumberFormatException.
     */
    private String getWeatherType(HeWeather_Bean bean,int days){
        int typeCode = 0;
        // With no HeWeather6 entry or no forecast list, the stored weather state is an empty
        // string.
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        if (heWeather6.getDaily_forecast() == null)
            return "";
        // A request beyond the list falls back to the last day. With two entries, day 2 reads
        // index 1. An empty list gives index -1, and get then throws.
        if (days>=heWeather6.getDaily_forecast().size()){
            days = heWeather6.getDaily_forecast().size() -1;
        }
        HeWeather_Bean.Daily_forecast daily_forecast = heWeather6.getDaily_forecast().get(days);
        int cond_code_d = Integer.parseInt(daily_forecast.getCond_code_d());
        if (cond_code_d == 100 || cond_code_d == 999 || cond_code_d == 900 || cond_code_d == 901) {
            typeCode = 0;
        } else if (cond_code_d >= 101 && cond_code_d <= 104 || cond_code_d >= 200 && cond_code_d <= 213) {
            typeCode = 1;
        } else if (cond_code_d >= 300 && cond_code_d <= 318 || cond_code_d == 399) {
            typeCode = 2;
        } else if (cond_code_d >= 400 && cond_code_d <= 410 || cond_code_d == 499) {
            typeCode = 3;
        } else if (cond_code_d >= 500 && cond_code_d <= 502 || cond_code_d >= 509 && cond_code_d <= 515) {
            typeCode = 4;
        } else if (cond_code_d == 503 || cond_code_d == 504 || cond_code_d == 507 || cond_code_d == 508) {
            typeCode = 5;
        }

        return Integer.toString(typeCode);
    }

    /**
     * Country comes from the basic block of the first entry, or is "" when there is no entry or no
     * basic block.
     */
    private String getCountry(HeWeather_Bean bean){
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        HeWeather_Bean.Basic basic = heWeather6.getBasic();
        if (basic==null){
            return "";
        }
        return basic.getCnty();
    }

    /**
     * Same lookup as getCountry, but it returns the location field stored as the city.
     */
    private String getCity(HeWeather_Bean bean){
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        HeWeather_Bean.Basic basic = heWeather6.getBasic();
        if (basic==null){
            return "";
        }
        return basic.getLocation();
    }
    /**
     * Builds a range from the day's forecast rather than a live reading. For example, max "28" and
     * min "19" give "28°-19". Empty or missing data gives "" as in the other helpers.
     */
    private String getTempNow(HeWeather_Bean bean,int days){
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        if (heWeather6.getDaily_forecast() == null) return "";
        if (days>=heWeather6.getDaily_forecast().size()){
            days = heWeather6.getDaily_forecast().size() -1;
        }
        HeWeather_Bean.Daily_forecast daily_forecast = heWeather6.getDaily_forecast().get(days);
        return daily_forecast.getTmp_max()+"°"+"-"+daily_forecast.getTmp_min();
    }

    /**
     * Returns the day's tmp_max string as received, with the same empty and clamping rules as the
     * other helpers.
     */
    private String getMaxTemp(HeWeather_Bean bean,int days){
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        if (heWeather6.getDaily_forecast() == null) return "";
        if (days>=heWeather6.getDaily_forecast().size()){
            days = heWeather6.getDaily_forecast().size() -1;
        }
        HeWeather_Bean.Daily_forecast daily_forecast = heWeather6.getDaily_forecast().get(days);
        return daily_forecast.getTmp_max();
    }
    /**
     * Returns the day's tmp_min string as received. Days beyond the list reuse the last entry.
     */
    private String getMinTemp(HeWeather_Bean bean,int days){
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        if (heWeather6.getDaily_forecast() == null) return "";
        if (days>=heWeather6.getDaily_forecast().size()){
            days = heWeather6.getDaily_forecast().size() -1;
        }
        HeWeather_Bean.Daily_forecast daily_forecast = heWeather6.getDaily_forecast().get(days);
        return daily_forecast.getTmp_min();
    }
    /**
     * Returns the forecast's own date string, so a clamped day repeats the last entry's date.
     */
    private String getDate(HeWeather_Bean bean,int days){
        if (bean.getHeWeather6().size()==0) return "";
        HeWeather_Bean.HeWeather6 heWeather6 = bean.getHeWeather6().get(0);
        if (heWeather6.getDaily_forecast() == null) return "";
        if (days>=heWeather6.getDaily_forecast().size()){
            days = heWeather6.getDaily_forecast().size() -1;
        }
        HeWeather_Bean.Daily_forecast daily_forecast = heWeather6.getDaily_forecast().get(days);
        return  daily_forecast.getDate();
    }
}

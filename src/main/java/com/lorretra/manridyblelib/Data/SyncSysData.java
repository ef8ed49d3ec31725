/*
 * Pushes the phone's stored settings to a connected band when sync() is called. sync() looks up
 * the device profile (SwDeviceModel) once by name, firmware id and edition, then runs a fixed
 * sequence of helpers. Each helper reads a value from one of three preference helpers or the local
 * database, builds a command with BleCmd and queues it through mItem.LostWriteData. Exceptions are
 * handled inside each helper: some swallow them and send nothing, others send a built-in default,
 * so one bad setting does not stop the rest. The shared state is mItem, the preference helpers
 * made from its context, and clockNum, which syncClock resets on every call.
 */
package com.lorretra.manridyblelib.Data;

import android.util.Log;

import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.Bean.Clock;
import com.lorretra.manridyblelib.Bean.bean.Sedentary;
import com.lorretra.manridyblelib.Bean.bean.Weather;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.BleTool.ManSPTool;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.msql.DataBean.ClockModel;
import com.lorretra.manridyblelib.msql.DataBean.DoNotDisturbModel;
import com.lorretra.manridyblelib.msql.DataBean.SedentaryModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.DataBean.WeatherModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.TimeZone_Bean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 同步属性
 * 初始化数据
 */

public class SyncSysData {
    /**
     * Allowed screen-on durations, kept as strings. isHasString checks the device default against
     * this list, and the first entry is the fallback when the default is not listed.
     */
    public static String[] lightTimes = new String[]{"3", "5", "10", "15", "20", "25", "30"};
    private BleItem mItem;
    private Ble2SPTool spTool;
    private ManSPTool manSPTool;
    private UserSPTool userSPTool;
    /**
     * Number of alarm slots that syncClock fills. syncClock reassigns it on every call, so the
     * initial value only matters before the first call.
     */
    private int clockNum = 3;

    /**
     * Keeps the item used for every write and builds the three preference helpers from its
     * context.
     */
    public SyncSysData(BleItem mItem) {
        this.mItem = mItem;
        spTool = new Ble2SPTool(mItem.context);
        manSPTool = new ManSPTool(mItem.context);
        userSPTool = new UserSPTool(mItem.context);
    }

    //同步属性
    public void sync() {
        // The profile is fetched once and passed to the capability-dependent helpers. If it is
        // null, do-not-disturb and light time fall into their catch paths and send defaults, and
        // the heart-rate and blood-pressure alert is skipped.
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance().getSwDevice(
                mItem.changesData.getBleBase().getName(),
                mItem.changesData.getBleBase().getFirmware_id(),
                mItem.changesData.getBleBase().getEdition_name());
        // Sends the clock together with the selected zone's offset. syncTime, further down, sends
        // only the hour-format preference.
        syncTime2();
        syncUser();//用户信息
        syncSedentary();//久坐
        syncLost();//防丢
        syncClock(swDeviceModel);//闹钟
        syncWrist();//护腕状态
        syncDoNotDisturb(swDeviceModel);//设置消息提醒的免扰模式
        syncUnit();//公英制
        syncTime();//时间制
        syncSportTarget();//运动目标
        setWeather();//天气
        syncBpHrAlert(swDeviceModel);//心率血压报警
        syncLightTime(swDeviceModel);//亮屏时间
    }

    /**
     * Queues the fatigue request command. It is not part of the sync() sequence.
     */
    private void getFatigueCmd() {
        mItem.LostWriteData(BleCmd.getFatigueCmd());
    }

    private void syncTime2() {
        // The stored zone id is matched against the stored zone list, and the first match wins.
        String timeZoneId = manSPTool.getTimeZoneId();
        TimeZone_Bean timeZone = manSPTool.getTimeZone();
        TimeZone_Bean.ZoneBean zoneBean = null;
        // Any failure here, such as a missing zone list or a null id, leaves zoneBean null, so the
        // setTime2 overload without a zone is sent instead.
        try {
            for (TimeZone_Bean.ZoneBean bean : timeZone.getData()) {
                if (bean.getId().equals(timeZoneId)) {
                    zoneBean = bean;
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        if (zoneBean != null) {
            float timezone = zoneBean.getTimezone();
            mItem.LostWriteData(BleCmd.setTime2(timezone));
        } else {
            mItem.LostWriteData(BleCmd.setTime2());
        }
    }

    private void syncLightTime(SwDeviceModel swDeviceModel) {
        try {
            // Starts at 5 and takes the profile's default only when that string parses as an
            // integer.
            int defaultTime = 5;
            if (StringUtil.isInt(swDeviceModel.getBright_screen_time_default())) {
                defaultTime = Integer.valueOf(swDeviceModel.getBright_screen_time_default());
            }
            int lightTime = spTool.getLightTime();
            // A stored value of 0 means nothing was chosen. The device default is used if it
            // appears in lightTimes, otherwise the first entry: a default of 10 is sent as 10,
            // while a default of 8 is not listed, so 3 is sent.
            if (lightTime == 0) {
                lightTime = Integer.valueOf(isHasString(defaultTime + "") ? defaultTime + "" : lightTimes[0]);
            }
            mItem.LostWriteData(BleCmd.setLightTime(lightTime));
        } catch (Exception e) {
            mItem.LostWriteData(BleCmd.setLightTime(5));
        }
    }

    /**
     * Uses an exact string match, so "05" does not match "5".
     */
    private boolean isHasString(String value) {
        for (String s : lightTimes) {
            if (s.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private void syncUser() {
        try {
            // Loads the logged-in user's profile. A missing user throws on the first getter, which
            // sends the fixed fallback profile from the catch block.
            UserModel user = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
            int height = user.getHeight();//身高
            int weight = user.getWeight();//体重
            int sex = user.getSex();//性别
            int age = user.getUserAge();//年龄
            mItem.LostWriteData(BleCmd.setUserInfo(height, weight, sex, age));
        } catch (Exception e) {
            // The fallback values are in the same argument order as above: height, weight, sex,
            // age.
            mItem.LostWriteData(BleCmd.setUserInfo(170, 65, 1, 18));
        }
    }

    private void syncBpHrAlert(SwDeviceModel swDeviceModel) {
        try {
            // The command is sent only when the profile flag is set. When the flag is clear or the
            // profile is null, nothing is sent.
            if (swDeviceModel.isIs_heart_rate_call_police()) {
                boolean openHR = spTool.getAlertHr();
                boolean openBp = spTool.getAlertBP();
                String hrNap = spTool.getAlertHrNap();
                String bpNap = spTool.getAlertBPNap();
                // Combines the two switches into one code: both on gives 3, heart rate only gives
                // 1, blood pressure only gives 2, neither gives 0.
                int openCode = 0;
                if (openHR && openBp) openCode = 3;
                else if (openHR) openCode = 1;
                else if (openBp) openCode = 2;
                // Both interval strings must parse as integers. A non-numeric value throws, and
                // the whole command is dropped without any message.
                mItem.LostWriteData(BleCmd.setHeartBloodAlert(openCode, Integer.parseInt(hrNap), Integer.parseInt(bpNap)));
            }
        } catch (Exception e) {

        }
    }

    private void syncWatchType() {
        try {
            // Sends the stored watch type unchanged. This helper is not part of the sync()
            // sequence.
            int watchType = spTool.getWatchType();
            mItem.LostWriteData(BleCmd.setWatchType(watchType));
        } catch (Exception e) {

        }
    }

    private void syncTimingHr() {
        try {
            // Both the interval and the on/off flag are read for the current device's BleBase.
            int hrSpace = spTool.getTimingHRSpace(mItem.changesData.getBleBase());
            boolean b = spTool.getTimingHR(mItem.changesData.getBleBase());
            mItem.LostWriteData(BleCmd.setTimingHrTest(b, hrSpace));
        } catch (Exception e) {
        }
    }

    private void syncSportTarget() {
        try {
            // Sends the stored step goal. A read failure sends nothing.
            int step = spTool.getStep();
            mItem.LostWriteData(BleCmd.setSportTarget(step));
        } catch (Exception e) {

        }
    }

    private void syncTime() {
        try {
            // Sends the stored hour-format preference as read.
            int outTime = spTool.getTime();
            mItem.LostWriteData(BleCmd.setHourSelect(outTime));
        } catch (Exception e) {

        }
    }

    private void syncUnit() {
        try {
            // Sends the stored metric or imperial choice as read.
            int unit = spTool.getUnit();
            mItem.LostWriteData(BleCmd.setUnit(unit));
        } catch (Exception e) {

        }
    }

    private void syncLight() {
        try {
            int light = spTool.getLight();
            // Caps the stored level at 2, so 4 is sent as 2. Lower values, including negatives,
            // pass unchanged.
            if (light > 2) {
                light = 2;
            }
            mItem.LostWriteData(BleCmd.setLight(light));
        } catch (Exception e) {

        }
    }

    private void syncDoNotDisturb(SwDeviceModel swDeviceModel) {
        try {
            DoNotDisturbModel outModel = IbandDB.getInstance().getDoNotDisturbModel();
            // The stored model is used only when it exists and the profile's no_exec flag is true.
            // Otherwise the fixed default tuple is sent.
            if (outModel == null || !swDeviceModel.isNo_exec()) {
                outModel = new DoNotDisturbModel(0, 25, 16, 7, 48);
            }
            mItem.LostWriteData(BleCmd.setDoNotDisturbCmd(outModel.getDoNotDisturbOnOff(),
                    outModel.getStartHour(),
                    outModel.getStartMinute(),
                    outModel.getEndHour(),
                    outModel.getEndMinute()));
        } catch (Exception e) {
            // Any exception sends the same default tuple, so every path through this method tries
            // to send a command.
            DoNotDisturbModel outModel = new DoNotDisturbModel(0, 25, 16, 7, 48);
            mItem.LostWriteData(BleCmd.setDoNotDisturbCmd(outModel.getDoNotDisturbOnOff(),
                    outModel.getStartHour(),
                    outModel.getStartMinute(),
                    outModel.getEndHour(),
                    outModel.getEndMinute()));
        }
    }

    private void syncWrist() {
        try {
            boolean outCode = spTool.getWrist();
            // The stored boolean is sent as 1 for on and 0 for off.
            mItem.LostWriteData(BleCmd.setWristOnOff(outCode ? 1 : 0));
        } catch (Exception e) {

        }
    }

    private void syncSedentary() {
        try {
            //获取本地久坐对象
            SedentaryModel baseSedentary = IbandDB.getInstance().getSedentary();
            // With no stored record, the default is off, no nap, active 09:00 to 21:00, nap 12:00
            // to 14:00, interval 60.
            if (baseSedentary == null) {
                baseSedentary = new SedentaryModel(false, false, "09:00", "21:00", "12:00",
                        "14:00", 60);
            }
            // Copies the database fields into a Sedentary in the constructor order that
            // sendSedentary reads back.
            Sedentary outSedentary = new Sedentary(baseSedentary.isSedentaryOnOff(),
                    baseSedentary.isSedentaryNap(), baseSedentary.getStartTime(), baseSedentary.getEndTime(),
                    baseSedentary.getNapStartTime(),
                    baseSedentary.getNapEndTime(), baseSedentary.getSpace());
            sendSedentary(outSedentary);
        } catch (Exception e) {
        }
    }

    private void syncLost() {
        try {
            boolean lostModeOnOff = spTool.getLost();
            // The switch is mapped to 1 or 0 and sent with a fixed second argument of 20.
            mItem.LostWriteData(BleCmd.setLostDeviceAlert(lostModeOnOff ? 1 : 0, 20));
        } catch (Exception e) {

        }
    }

    private void syncClock(SwDeviceModel swDeviceModel) {
        try {
            List<ClockModel> clockList = IbandDB.getInstance().getClock();
            // clockNum becomes 12 only when all three name and edition checks pass, otherwise 3.
            // The edition is compared as a plain string.
            if ("K2".equals(mItem.changesData.getBleBase().getName()) &&
                    "8007".equals(mItem.changesData.getBleBase().getName()) &&
                    mItem.changesData.getBleBase().getEdition_name().compareTo("1.5.6") >= 0) {
                clockNum = 12;
            } else {
                clockNum = 3;
            }
            Log.e("abc", "clockList.size()=" + clockList.size());
            Log.e("abc", "clockNum=" + clockNum);
            // When fewer alarms are stored than there are slots, a clear command is queued before
            // the new alarm list, so it reaches the device first.
            if (clockList.size() < clockNum) {
                mItem.LostWriteData(BleCmd.cleanAlarm());
            }
            List<Clock> outClockList = new ArrayList<>();
            // Takes at most clockNum entries in stored order. Missing slots are skipped, not
            // padded: 2 stored alarms with 3 slots give a 2-element list.
            for (int i = 0; i < clockNum; i++) {
                if (i < clockList.size()) {
                    ClockModel modelClock = clockList.get(i);
                    outClockList.add(new Clock(modelClock.getTime(), modelClock.isClockOnOFF()));
                }
            }
            //转换后设置闹钟
            setClock(outClockList);
        } catch (Exception e) {
            // Any failure, including a null list, queues only the clear command.
            mItem.LostWriteData(BleCmd.cleanAlarm());
        }
    }

    private void sendSedentary(Sedentary sedentary) {
        try {
            if (sedentary == null) return;
            String[] times = new String[4];//长度为4的数组，依次为 午休开始/结束 和 久坐开始/结束
            // A missing nap start or end falls back to 12:00 or 14:00. The active start and end
            // are passed as they are, even when null.
            times[0] = sedentary.getNapStartTime() == null ? "12:00" : sedentary.getNapStartTime();
            times[1] = sedentary.getNapEndTime() == null ? "14:00" : sedentary.getNapEndTime();
            times[2] = sedentary.getStartTime();
            times[3] = sedentary.getEndTime();

            int space = sedentary.getSpace();
            // Expresses the interval in hundredths of an hour, truncated: 60 gives 100, 45 gives
            // 75, 90 gives 150.
            int cycle = (int) (space / 60.0 * 100);

            mItem.LostWriteData(BleCmd.setSedentaryAlert(
                    sedentary.isSedentaryOnOff() ? 1 : 0,
                    sedentary.isSedentaryNap() ? 1 : 0,
                    space,
                    cycle, times));
        } catch (Exception e) {
        }
    }

    private void setClock(List<Clock> clock) {
        try {
            if (mItem == null) return;
            if (clock == null) return;
            // A list with more than 3 entries returns here, and no alarm command is sent.
            if (clock.size() > 3) return;
            String[] clocks = new String[clock.size()];
            int[] clockStatus = new int[clock.size()];
            for (int i = 0; i < clock.size(); i++) {
                clocks[i] = clock.get(i).getTime();
                // Status is 1 for on and 2 for off, never 0.
                clockStatus[i] = clock.get(i).getOnOff() ? 1 : 2;
            }
            mItem.LostWriteData(BleCmd.setAlarm(clocks, clockStatus));
        } catch (Exception e) {
        }
    }

    public void setWeather() {
        try {
            // The first stored row is today's weather. Rows with ids 2 and 3 are loaded below as
            // forecasts.
            WeatherModel first = DataSupport.findFirst(WeatherModel.class);//取一条
            if (first == null) return;
            String weatherRegime = first.getWeatherRegime();
            // A missing field for today ends the method with nothing sent. A non-numeric field
            // throws, and the catch block swallows it.
            if (weatherRegime == null || weatherRegime == "") return;
            int todayWeatherCode = Integer.parseInt(weatherRegime);
            String maxTemperature = first.getMaxTemperature();
            if (maxTemperature == null || maxTemperature == "") return;
            String minTemperature = first.getMinTemperature();
            if (minTemperature == null || minTemperature == "") return;
            int todayMaxTem = Integer.parseInt(maxTemperature);
            int todayMinTem = Integer.parseInt(minTemperature);
            List<Weather> weathers = new LinkedList<>();
            List<WeatherModel> all = DataSupport.findAll(WeatherModel.class, 2L, 3L);//取两条
            for (int i = 0; i < all.size(); i++) {
                WeatherModel weatherModel = all.get(i);
                // Forecast fields are parsed without null checks, so one bad forecast value
                // abandons the whole weather update.
                int weatherRegime1 = Integer.parseInt(weatherModel.getWeatherRegime());
                int maxTemperature1 = Integer.parseInt(weatherModel.getMaxTemperature());
                int minTemperature1 = Integer.parseInt(weatherModel.getMinTemperature());
                // Each forecast entry gets 0xff in the same slot as today's fourth argument and
                // has no nested forecasts.
                weathers.add(new Weather(weatherRegime1, maxTemperature1, minTemperature1, 0xff, null));
            }
            Weather weather = new Weather(todayWeatherCode, todayMaxTem, todayMinTem, 0xff, weathers);

            int T0 = weather.getWeatherRegime();
            int H0 = weather.getMaxTemperature();
            // Negative temperatures are encoded as 128 plus their magnitude, so -5 becomes 133
            // while 20 stays 20. The same rule is applied to every temperature below.
            H0 = H0 < 0 ? 128 + (-H0) : H0;
            int L0 = weather.getMinTemperature();
            L0 = L0 < 0 ? 128 + (-L0) : L0;
            int C0 = weather.getNowTemperature();
            C0 = C0 < 0 ? 128 + (-C0) : C0;

            // Payload length depends on how many forecasts exist: 4 bytes with fewer than two, 12
            // bytes with exactly two, 16 bytes with three or more.
            if (weather.getForecastWeathers().size() < 2) {
                byte[] setCmd = {(byte) T0, (byte) H0, (byte) L0, (byte) C0};
                Log.i("setWeather", "T0:" + T0 + ",H0:" + H0 + ",L0:" + L0 + ",C0:" + C0);
                mItem.LostWriteData(BleCmd.setWeather(setCmd));
                return;
            }
            int T01 = weather.getForecastWeathers().get(0).getWeatherRegime();
            int H01 = weather.getForecastWeathers().get(0).getMaxTemperature();
            H01 = H01 < 0 ? 128 + (-H01) : H01;
            int L01 = weather.getForecastWeathers().get(0).getMinTemperature();
            L01 = L01 < 0 ? 128 + (-L01) : L01;

            int T02 = weather.getForecastWeathers().get(1).getWeatherRegime();
            int H02 = weather.getForecastWeathers().get(1).getMaxTemperature();
            H02 = H02 < 0 ? 128 + (-H02) : H02;
            int L02 = weather.getForecastWeathers().get(1).getMinTemperature();
            L02 = L02 < 0 ? 128 + (-L02) : L02;

            if (weather.getForecastWeathers().size() < 3) {
                // Each forecast block is weather code, high, low, then 0xff, following today's
                // four bytes.
                byte[] setCmd = {(byte) T0, (byte) H0, (byte) L0, (byte) C0, (byte) T01,
                        (byte) H01, (byte) L01, (byte) 0xff, (byte) T02, (byte) H02,
                        (byte) L02, (byte) 0xff};
                mItem.LostWriteData(BleCmd.setWeather(setCmd));
                return;
            }
            // The third forecast block is built only when a third entry exists.
            int T03 = weather.getForecastWeathers().get(2).getWeatherRegime();
            int H03 = weather.getForecastWeathers().get(2).getMaxTemperature();
            H03 = H03 < 0 ? 128 + (-H03) : H03;
            int L03 = weather.getForecastWeathers().get(2).getMinTemperature();
            L03 = L03 < 0 ? 128 + (-L03) : L03;

            byte[] setCmd = {(byte) T0, (byte) H0, (byte) L0, (byte) C0, (byte) T01,
                    (byte) H01, (byte) L01, (byte) 0xff, (byte) T02, (byte) H02, (byte) L02,
                    (byte) 0xff, (byte) T03, (byte) H03, (byte) L03, (byte) 0xff};
            Log.i("setWeather", "T0:" + T0 + ",H0:" + H0 + ",L0:" + L0 + ",C0:" + C0
                    + ",T01:" + T01 + ",H01:" + H01 + ",L01:" + L01
                    + ",T02:" + T02 + ",H02:" + H02 + ",L02:" + L02
                    + ",T03:" + T03 + ",H03:" + H03 + ",L03:" + L03);
            mItem.LostWriteData(BleCmd.setWeather(setCmd));
        } catch (Exception e) {
        }
    }

}

/*
 * Integer codes that name device actions, stored-record kinds and setting results. Codes in one
 * family share a prefix and differ only in the last digits, so each range is easy to tell apart.
 */
package com.lorretra.manridyblelib.Data;

public class BleParseType {
    /**
     * 错误编码
     */
    public static final int FailureALL = 0;
    /**
     * 通用编码
     */
    public static final int SuccessALL = 1;

    /**
     * WeChat query and register take 10000 and 10001, apart from the health-test ranges.
     */
    public static final int ACTION_WECHAT_QUERY = 10000;
    public static final int ACTION_WECHAT_REGIST = 10001;

    public static final int ACTION_LOAD_DEVICE_LIST = 2222;


    /**
     * ACTION_HEALTH_TESTED (900) and ACTION_HEALTH_TEST (902) share the 90 prefix.
     */
    public static final int ACTION_HEALTH_TESTED = 900;
    /**
     * 开启或关闭健康检测
     */
    public static final int ACTION_HEALTH_TEST = 902;

    /**
     * Each measurement has a start/stop code in the 91x range and a result code in the 92x range
     * with the same last digit: heart rate 910/920, blood pressure 911/921, blood oxygen 912/922.
     * Micro uses the four-digit 9100/9200.
     */
    public static final int ACTION_HR_TESTED = 920;
    /**
     * 心率检测开始或结束
     */
    public static final int ACTION_HR_TEST = 910;

    public static final int ACTION_BP_TESTED = 921;
    /**
     * 血压检测开始或结束
     */
    public static final int ACTION_BP_TEST = 911;

    public static final int ACTION_BO_TESTED = 922;
    /**
     * 血氧检测开始或结束
     */
    public static final int ACTION_BO_TEST = 912;

    public static final int ACTION_MICRO_TESTED = 9200;
    /**
     * 微循环检测开始
     */
    public static final int ACTION_MICRO_TEST = 9100;

    /**
     * 查找手环停止
     */
    public static final int ACTION_FIND_WATCH_STOP = 1602;
    /**
     * 查找手机开始
     */
    public static final int ACTION_FIND_PHONE_START = 1601;
    /**
     * 查找手机停止
     */
    public static final int ACTION_FIND_PHONE_STOP = 1600;
    /**
     * 设备拍照
     */
    public static final int ACTION_CAMERA_CAPTURE = 2581;
    /**
     * 退出拍照模式
     */
    public static final int ACTION_CAMERA_EXIT = 2580;

    /**
     * Battery notifications use 1660, inside the 16xx range of the find codes.
     */
    public static final int ACTION_BATTERY_NOTIFICATION = 1660;

    /**
     * Call running and call ended differ only in the last digit, 1 versus 0, as the find-phone and
     * camera pairs do.
     */
    public static final int ACTION_CALL_RUN = 831;
    public static final int ACTION_CALL_END = 830;


    /**
     * One code per stored record kind, from 900001 to 900007. The six digits keep them apart from
     * ACTION_HEALTH_TESTED (900).
     */
    public static final int DB_Sleep_TESTED = 900002;
    public static final int DB_Step_TESTED = 900003;
    public static final int DB_HR_TESTED = 900001;
    public static final int DB_Temp_TESTED = 900007;
    public static final int DB_BP_TESTED = 900006;
    public static final int DB_BO_TESTED = 900005;
    public static final int DB_Run_TESTED = 900004;

    /**
     * Step, sleep and watch-photo actions are numbered 200001 to 200003.
     */
    public static final int ACTION_STEP_TEST = 200001;
    public static final int ACTION_Sleep_TEST = 200002;
    public static final int ACTION_SendWatchPhoto = 200003;
    /**
     * Setting results use the form 10XX01, with two middle digits per setting: wrist 01, unit 02,
     * time 03, target 04, sedentary 05, lost 06, app 08, do-not-disturb 09.
     */
    public static final int UnitSuccess = 100201;
    public static final int WristSuccess = 100101;
    public static final int LostSuccess = 100601;
    public static final int TimeSuccess = 100301;
    public static final int AppSuccess = 100801;
    public static final int SedentarySuccess = 100501;
    public static final int TargetSuccess = 100401;
    public static final int NotDisturbSuccess = 100901;

    /**
     * Timed heart-rate test results end in 1 for success, 2 for failure and 3 for a get.
     */
    public static final int timingHrTestSuccess = 100001;
    public static final int timingHrTestFailure = 100002;
    public static final int timingHrTestGet = 100003;
    public static final int HrCorrectingSuccess = 101001;
    public static final int HrResetSuccess = 101101;
    public static final int RestartSuccess = 101301;

    /**
     * Sending and reading blood-pressure values take 102000 to 102003 as success/failure pairs;
     * fatigue starts the 103000 range.
     */
    public static final int EventSendBPValueSuccess = 102000;
    public static final int EventSendBPValueFailure = 102001;
    public static final int EventGetBPValueSuccess = 102002;
    public static final int EventGetBPValueFailure = 102003;
    public static final int EventGetFatigueSuccess = 103000;


    /**
     * Watch-type results share the 10140x range, with failure at 101409.
     */
    public static final int GetWatchTypeSuccess = 101403;
    public static final int WatchTypeXYSuccess = 101401;
    public static final int WatchTypeColorSuccess = 101402;
    public static final int WatchTypeSuccess = 101400;
    public static final int WatchTypeFailure = 101409;
    public static final int HrBoAlertSuccess = 101501;
    public static final int WindowChildSuccess = 101701;
    public static final int WindowSetSuccess = 101702;

    /**
     * Clock events pair success 101901 with failure 101902; the other codes here use the 10XX01
     * success form.
     */
    public static final int CleanSuccess = 101201;
    public static final int EventClockSuccess = 101901;
    public static final int EventClockFailure = 101902;
    public static final int TimeZoneSuccess = 101801;
    public static final int setClockSuccess = 100701;
    public static final int LightTimeSuccess = 101601;
}

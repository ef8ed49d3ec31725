/*
 * Decodes notification frames from a BLE wearable and fans the results out to events, history
 * listener callbacks, local databases and preference stores. setBleParseData stores the raw frame,
 * and bodyParse copies bytes 1..18 into the reused body buffer. headCheck then splits the header
 * byte into a success flag and an infoType. On success, a switch on infoType picks a parser;
 * parsers read fixed offsets of body (a few read data directly), build bean or model objects and
 * serialize them with Gson. On failure, listener failures and failure events are raised, and
 * parseOther handles notifications the device starts itself. Because data, head, body and infoType
 * are per-frame fields shared by all methods, a frame's values last only until the next frame
 * arrives.
 */
package com.lorretra.manridyblelib.Data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Bean.Clock;
import com.lorretra.manridyblelib.Bean.bean.BPValue;
import com.lorretra.manridyblelib.Bean.bean.Fatigue;
import com.lorretra.manridyblelib.Bean.bean.Gps;
import com.lorretra.manridyblelib.Bean.bean.Sleep;
import com.lorretra.manridyblelib.Bean.bean.Sport;
import com.lorretra.manridyblelib.Bean.bean.User;
import com.lorretra.manridyblelib.BleTool.BitUtil;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.BleTool;
import com.lorretra.manridyblelib.BleTool.LogUtil;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.ChangesDeviceEvent;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepStatsModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.StepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.DataBean.ViewModel;
import com.lorretra.manridyblelib.msql.DataBean.ViewModelList;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One parser belongs to one BleItem and shares that item's ChangesDeviceEvent. Callers feed it one
 * frame at a time through setBleParseData and can attach a BleHistoryListener to receive sync
 * progress.
 */
public class BleParse {


    /**
     * Log tag for every Log and LogUtil call in this class except the two 0x29 debug dumps, which
     * use their own literal tags.
     */
    private final String TAG = BleParse.class.getSimpleName();


    /**
     * These values are compared with infoType in the bodyParse switches. CALL_Temp_INFO is the
     * only public one, so callers outside the class can refer to the temperature type.
     */
    public static final byte CALL_Temp_INFO = 64;
    private final byte CALL_TIME = 0;
    private final byte CALL_TIME_Zone = 55;
    private final byte CALL_CLOCK = 1;
    private final byte CALL_SHAKE = 2;
    private final byte CALL_SPORT = 3;
    private final byte CALL_CLEAR_SPORT = 4;
    private final byte CALL_GPS = 5;
    private final byte CALL_USER = 6;
    private final byte CALL_SPORT_TARGET = 7;
    private final byte CALL_INFO_ALERT = 8;
    private final byte CALL_HEART_RATE_TEST = 9;
    private final byte CALL_HEART_RATE = 10;
    private final byte CALL_SLEEP_INFO = 12;
    /**
     * Despite its name, this type is sent to parseSleep, the same parser used for CALL_SLEEP_INFO.
     */
    private final byte NOTIFY_GPS = 13;
    private final byte CALL_FIRMWARE_VERSION = 15;
    private final byte CALL_FIND_OR_LOST = 16;
    private final byte CALL_BLOOD_PRESSURE = 0x11;
    private final byte CALL_BLOOD_OXYGEN = 18;
    private final byte CALL_DOUBLE_ONOFF = 19;
    private final byte CALL_FACTORY_TEST = 20;
    private final byte CALL_PALMING = 0x15;
    private final byte CALL_SEDENTARY_ALERT = 22;
    private final byte CALL_Unit = 23;
    private final byte CALL_Time = 24;
    private final byte CALL_ECG_HEART_RATE = 65;
    private final byte CALL_DO_NOT_DISTURB = 46;//免打扰
    private final byte CALL_Windows = 28;
    private final byte CALL_FATIGUE = 49;//疲劳度
    private final byte CALL_MICRO_TEST = 50;
    private final byte CALL_set_Language = 52;
    private final byte CALL_Watch_Type = 53;
    private final byte CALL_Event_Clock = 54;
    private final byte CALL_BP_VALUE = 56;//标定

    private final byte CALL_ECG = 65;
    private final byte CALL_ECG_STATUS = 66;
    /**
     * Raw frame from the latest setBleParseData call. Most parsers read body, but parseEcgData,
     * parseFirmware, parseSleep, parseOther and some bodyParse cases index this array directly.
     */
    private byte[] data;
    private byte head;
    /**
     * Reused 18-byte buffer that always holds data[1..18] after bodyParse copies the frame in.
     * Parsers address payload bytes as body[0..17], so body[k] equals data[k+1].
     */
    private byte[] body = new byte[18];
    private byte crc;
    /**
     * Set by headCheck from the header bits even when the success bit fails, so the failure-path
     * switches can still route on it.
     */
    private int infoType;
    private Gson gson = new Gson();
    private BleSPTool spTool;
    private UserSPTool userSPTool;
    /**
     * Optional; every use is null-checked, so with no listener the parsers still post events and
     * write to the databases but report no sync progress.
     */
    private BleHistoryListener hrHistoryListener;
    /**
     * The same object as bleItem.changesData. Parsers change its BleStatus and BleBase in place
     * and then post this shared instance, so subscribers see the item's live state rather than a
     * snapshot.
     */
    public ChangesDeviceEvent changesData;
    private BleItem mItem;
    /**
     * Receives ECG samples and status, each real-time heart-rate model and the end-of-measurement
     * signal. All of these come from this parser.
     */
    private BleEcgUtils bleEcgUtils;

    /**
     * Builds the preference helpers from the context and takes changesData by reference from
     * bleItem. Later changes made here are therefore visible through the item.
     */
    public BleParse(Context context, BleItem bleItem) {
        spTool = new BleSPTool(context);
        userSPTool = new UserSPTool(context);
        bleEcgUtils = new BleEcgUtils(bleItem);
        changesData = bleItem.changesData;
        mItem = bleItem;
    }

    /**
     * Entry point for one frame. The frame must be at least 19 bytes long, because bodyParse
     * copies 18 bytes starting at index 1. Parsing, event posts and database writes all run on the
     * caller's thread before this returns.
     */
    public void setBleParseData(byte[] bleData) {
        data = bleData;
        bodyParse();
    }

    private boolean crcCheck() {
        crc = data[data.length - 1];
        return crc == 0;
    }

    /**
     * Reads the header byte and splits it with BitUtil.getBitArray. A zero in the first element of
     * that bit array marks the frame as a success. BitUtil.getInfoType derives infoType from the
     * same array, and this happens in both cases.
     */
    private boolean headCheck() {
        boolean result = false;
        head = data[0];
        //数据体校验
        byte[] heads = BitUtil.getBitArray(head);
        if (heads[0] == 0) {
            result = true;
        }
        //数据类型
        infoType = BitUtil.getInfoType(heads);

        Log.i(TAG, result + ":" + infoType + ":" + Integer.toHexString(head) + ":" + Integer.toBinaryString(head));
        return result;
    }

    /**
     * Synchronized on the parser instance. Note that setBleParseData assigns data before this lock
     * is taken.
     */
    private synchronized void bodyParse() {
        // The body is copied before the header is checked, so failure-path code and parseOther
        // also see this frame's body.
        System.arraycopy(data, 1, body, 0, body.length);

        // Cases that only post an event leave this as an empty string, and that empty string is
        // still sent with the final SuccessALL event.
        String resultJson = "";
        if (headCheck()) {
            switch (infoType) {
                case CALL_TIME://0x00 设置时间
                    // Listener gets Sync_set_Time with a count of 0 after the time reply is
                    // decoded.
                    resultJson = parseTime();
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onSuccess(SyncData.Sync_set_Time, 0);

                    }
                    LogUtil.e(TAG, "时间：" + resultJson);
                    break;
                case CALL_CLOCK://0x01 设置闹钟
                    // setClockSuccess is posted before the clock payload is parsed, so it goes out
                    // even if parseClock later fails.
                    EventTool.post(new DeviceActionEvent(BleParseType.setClockSuccess, "", changesData));
                    resultJson = parseClock();
                    break;
                case CALL_SHAKE://0x02 设置摇一摇模式
                    boolean tag = false;
                    // Any non-zero first payload byte reads as enabled. The result is the string
                    // "true" or "false".
                    if (body[0] != 0) tag = true;
                    resultJson = String.valueOf(tag);
                    break;
                case CALL_SPORT://0x03 运动
                    resultJson = parseStep();
                    break;
                case CALL_CLEAR_SPORT://0x04 清空运动数据
                    // The clear-sport reply carries no payload that is read; the result is simply
                    // "true".
                    resultJson = String.valueOf(true);
                    break;
                case CALL_GPS://0x05 GPS信息
                    resultJson = parseGPS();
                    break;
                case CALL_USER://0x06 请求/设置用户身体数据
                    resultJson = parseUser();
                    break;
                case CALL_SPORT_TARGET://0x07 设置/读取运动目标
                    // The target JSON is both posted with TargetSuccess and returned for
                    // SuccessALL.
                    resultJson = parseSportTarget();
                    EventTool.post(new DeviceActionEvent(BleParseType.TargetSuccess, resultJson, changesData));
                    break;
                case CALL_INFO_ALERT://0x08 设置信息提醒
                    EventTool.post(new DeviceActionEvent(BleParseType.AppSuccess, "", changesData));
                    resultJson = String.valueOf(true);
                    break;
                case CALL_HEART_RATE_TEST://0x09 心率测试
                    // data[1] is the same byte as body[0]. A value of 0x02 marks heart-rate
                    // measuring as on. A value of 0x00 marks it off and clears the stored heart
                    // model. Any other value changes no status, but the result is still "true".
                    if (data[1] == 0x02) {
                        changesData.getBleStatus().setState(BleStatus.state_DataUp);
                        changesData.getBleStatus().setHR(true);
                        EventTool.post(changesData);
                    } else if (data[1] == 0x00) {
                        changesData.getBleStatus().setState(BleStatus.state_DataUp);
                        changesData.getBleStatus().setHR(false);
                        changesData.getBleStatus().setHeart(null);
                        EventTool.post(changesData);
                    }
                    resultJson = String.valueOf(true);
                    break;
                case CALL_HEART_RATE://0x0A 心率
                    resultJson = parseHr();
                    break;
                case CALL_SLEEP_INFO://0x0C 睡眠
                    resultJson = parseSleep();
                    break;
                case NOTIFY_GPS://0x0D 睡眠
                    resultJson = parseSleep();
                    break;
                case CALL_FIRMWARE_VERSION://0x0F 固件信息 电池电量
                    resultJson = parseFirmware();
                    break;
                case CALL_FIND_OR_LOST://0x10 查找手环或防丢
                    // Two events go out in order: LostSuccess with an empty payload, then
                    // ACTION_FIND_WATCH_STOP carrying "true".
                    EventTool.post(new DeviceActionEvent(BleParseType.LostSuccess, "", changesData));
                    resultJson = String.valueOf(true);
                    EventTool.post(new DeviceActionEvent(BleParseType.ACTION_FIND_WATCH_STOP, resultJson, changesData));
                    break;
                case CALL_BLOOD_PRESSURE://0x11 血压
                    resultJson = parseBp();
                    break;
                case CALL_BLOOD_OXYGEN://0x12 血氧
                    resultJson = parseBo();
                    break;
                // Acknowledgement-only types like this one post a single event and leave
                // resultJson empty.
                case 0x30:
                    EventTool.post(new DeviceActionEvent(BleParseType.HrBoAlertSuccess, "", changesData));
                    break;
                case CALL_PALMING://0x15 摘掌检测灭屏
                    EventTool.post(new DeviceActionEvent(BleParseType.WristSuccess, "", changesData));
                    break;
                case CALL_SEDENTARY_ALERT://0x16 久坐提醒
                    resultJson = String.valueOf(true);
                    EventTool.post(new DeviceActionEvent(BleParseType.SedentarySuccess, resultJson, changesData));
                    break;
                case CALL_Unit://0x17
                    EventTool.post(new DeviceActionEvent(BleParseType.UnitSuccess, "", changesData));
                    break;
                case CALL_Time://0x18
                    EventTool.post(new DeviceActionEvent(BleParseType.TimeSuccess, "", changesData));
                    break;
                case 0x1A://分段计步
                    // body is passed as the parameter, so inside parseStepSection index 0 is
                    // body[0], not the header byte.
                    resultJson = parseStepSection(body);
                    break;
                case 0x1B://运动
                    resultJson = parseSport();
                    break;
                case 0x22://定时心率
                    // A zero first byte is the reply to a set request. Any other value is a read
                    // reply carrying the enabled flag in body[2] and the interval in body[3..4].
                    if (body[0] == 0) {
                        EventTool.post(new DeviceActionEvent(BleParseType.timingHrTestSuccess, "", changesData));
                    } else {
                        // The interval is big-endian and unsigned from body[3..4].
                        Log.e(TAG, "HRSpace=" + ((body[3] & 0xFF) * 256 + (body[4] & 0xFF)));
                        Log.e(TAG, "HR=" + (body[2] == 1));
                        // The interval is stored as an int in preferences. For example,
                        // body[3]=0x01 and body[4]=0x2C give 1*256+44 = 300.
                        spTool.setTimingHRSpace((body[3] & 0xFF) * 256 + (body[4] & 0xFF));
                        spTool.setTimingHR(body[2] == 1);
                        EventTool.post(new DeviceActionEvent(BleParseType.timingHrTestGet, "", changesData));
                    }
                    break;
                case 0x23://睡眠统计
                    resultJson = parseStatsSleep();
                    break;
                case 0x26:
                    EventTool.post(new DeviceActionEvent(BleParseType.LightTimeSuccess, "", changesData));
                    break;
                case CALL_Watch_Type://0x35 表盘
                    // This is logged for every success frame of this type, including sub-codes the
                    // inner switch does not handle, which post nothing.
                    Log.e(TAG, "表盘设置成功");
                    switch (body[0]) {
                        case 0x00:
                            EventTool.post(new DeviceActionEvent(BleParseType.WatchTypeSuccess, "", changesData));
                            break;
                        case 0x01:
                            EventTool.post(new DeviceActionEvent(BleParseType.WatchTypeXYSuccess, "", changesData));
                            break;
                        case 0x02:
                            EventTool.post(new DeviceActionEvent(BleParseType.WatchTypeColorSuccess, "", changesData));
                            break;
                        case 0x03:
                            // Sub-code 3 reports the current watch face as body[1] in signed
                            // decimal text, so bytes above 0x7F appear negative.
                            EventTool.post(new DeviceActionEvent(BleParseType.GetWatchTypeSuccess, "" + body[1], changesData));
                            break;
                    }
                    break;
                case CALL_Event_Clock://0x36 设置系统管家闹钟
                    EventTool.post(new DeviceActionEvent(BleParseType.EventClockSuccess, "", changesData));
                    break;
                case CALL_TIME_Zone://0x37 时区
                    LogUtil.e(TAG, "时区设置成功");
                    EventTool.post(new DeviceActionEvent(BleParseType.TimeZoneSuccess, "", changesData));
                    break;
                case CALL_set_Language://0x34 设置语言
                    Log.e(TAG, "语言设置成功");
                    if (hrHistoryListener != null) {

                    }
                    break;
                case CALL_BP_VALUE://0x38
                    switch (body[0]) {
                        case 0x00:
                            // Sub-code 0 is a read reply. The two signed bytes body[1] and body[2]
                            // go into a BPValue, which is posted as JSON.
                            BPValue bpValue = new BPValue(body[1], body[2]);
                            EventTool.post(new DeviceActionEvent(BleParseType.EventGetBPValueSuccess, gson.toJson(bpValue), changesData));
                            break;
                        case 0x01:
                            EventTool.post(new DeviceActionEvent(BleParseType.EventSendBPValueSuccess, "", changesData));
                            break;
                    }
                    break;
                case CALL_Windows://0x1C 界面窗口
                    // Sub-code 0x02 is a set acknowledgement. Sub-code 0x04 carries the window
                    // list, which parseWindowChild decodes and posts itself.
                    if (body[0] == 0x02) {
                        EventTool.post(new DeviceActionEvent(BleParseType.WindowSetSuccess, "", changesData));
                    } else if (body[0] == 0x04) {
                        resultJson = parseWindowChild();
                    }
                    break;
                case CALL_FATIGUE://0x31 疲劳度
                    resultJson = parseFatigue();
                    break;
                case 0x29:
                    String description = "";
                    // Debug dump of the whole frame as index:signed-decimal pairs. resultJson
                    // stays empty for this type.
                    for (int b = 0; b < data.length; b++) {
                        description += "[" + b + "]:" + Integer.parseInt(data[b] + "", 10);
                    }
                    Log.i("0x29sendCmd:re", "sendCmd:" + description);
                    break;
                case CALL_DO_NOT_DISTURB://0x2e免打扰
                    // The payload is the whole frame, header included, as a hex string from
                    // BitUtil. It is posted with NotDisturbSuccess and also returned for
                    // SuccessALL.
                    resultJson = BitUtil.parseByte2HexStr(data);
                    EventTool.post(new DeviceActionEvent(BleParseType.NotDisturbSuccess, resultJson, changesData));
                    break;
                case CALL_Temp_INFO://0x40 体温
                    resultJson = parseTemp();
                    break;
                case CALL_ECG://0x41 心电数据
                    resultJson = parseEcgData();
                    break;
                case CALL_ECG_STATUS://0x42 心电状态
                    resultJson = parseEcgStatus();
                    break;
            }
            // Posted after the switch for matched and unmatched types alike, so subscribers to
            // SuccessALL see every frame that passes headCheck.
            EventTool.post(new DeviceActionEvent(BleParseType.SuccessALL, resultJson, changesData));
        } else {
            // On the failure path three independent switches all run, the first two keyed on
            // infoType and the third on the raw header byte. parseOther is called afterwards
            // regardless of what matched.
            switch (infoType) {
                case 0x22://定时心率
                    EventTool.post(new DeviceActionEvent(BleParseType.timingHrTestFailure, "", changesData));
                    String description = "";
                    for (int b = 0; b < data.length; b++) {
                        description += "[" + b + "]:" + data[b];
                    }
                    Log.i("sendCmd:re", "sendCmd:" + description);
                    break;
                case 0x29:
                    description = "";
                    for (int b = 0; b < data.length; b++) {
                        description += "[" + b + "]:" + Integer.parseInt(data[b] + "", 10);
                    }
                    Log.i("0x29sendCmd:re", "false:" + description);
                    break;
            }
            // Sync types map to listener failures here, so a running history sync learns that the
            // device rejected that step.
            switch (infoType) {
                case CALL_SPORT://0x03 运动
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_SportTest);
                    }
                    break;
                case CALL_HEART_RATE://0x0A 心率
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_HeartRateNum);
                    }
                    break;
                case CALL_SLEEP_INFO://0x0C 睡眠
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_SleepNum);
                    }
                    break;
                case 0x23://睡眠统计
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_SleepTest);
                    }
                    break;
                case CALL_Watch_Type:
                case 0xB5:
                    Log.e(TAG, "表盘设置失败");
                    EventTool.post(new DeviceActionEvent(BleParseType.WatchTypeFailure, "", changesData));
                    break;
                case 0xB8:
                    EventTool.post(new DeviceActionEvent(BleParseType.EventSendBPValueFailure, "", changesData));
                    break;
                case 0xC0:
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_TempNum);
                    }
                    break;
                case CALL_BLOOD_PRESSURE://0x11 血压
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_BpRateNum);
                    }
                    break;
                case CALL_BLOOD_OXYGEN://0x12 血氧
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_BoRateNum);
                    }
                    break;
                case 0x1A://分段计步
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_StepSectionNum);
                    }
                    break;
                case 0x1B://运动
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_RunNum);
                    }
                    break;
                case 0xB4:
                    if (hrHistoryListener != null) {

                    }
                    break;
            }
            // Compares the signed header byte directly. The byte casts are needed because
            // constants above 0x7F would otherwise be int values that a negative byte can never
            // equal.
            switch (head) {
                case (byte) 0xB6:
                    EventTool.post(new DeviceActionEvent(BleParseType.EventClockFailure, "", changesData));
                    break;
                case (byte) 0xB8:
                    EventTool.post(new DeviceActionEvent(BleParseType.EventSendBPValueFailure, "", changesData));
                    break;
                case (byte) 0xC0:
                    if (hrHistoryListener != null) {
                        hrHistoryListener.onFailure(SyncData.Sync_TempNum);
                    }
                    break;
                case (byte) 0xA6:
                case (byte) 0xB7:
                    Log.e(TAG, "FailureALL");
                    EventTool.post(new DeviceActionEvent(BleParseType.FailureALL, "", changesData));
                    break;
                default:
                    break;
            }
            // Device-initiated notifications reach this point because their header fails the
            // success-bit test. parseOther then checks the header byte itself.
            parseOther(data);
        }
    }

    /**
     * Copies 19 bytes starting at data[1], one more than body holds, so ECG frames must be at
     * least 20 bytes long. bleEcgUtils receives a fresh array on each call.
     */
    private String parseEcgData() {
        byte[] bytes = new byte[19];
        System.arraycopy(data, 1, bytes, 0, bytes.length);
        bleEcgUtils.upData(bytes);
        return "";
    }

    private String parseEcgStatus() {
        // Passes the shared body array itself, not a copy, so its contents are replaced when the
        // next frame is parsed.
        bleEcgUtils.upStatus(body);
        return "";
    }

    /**
     * Only frames whose header byte is -0x04 (0xFC as an unsigned byte) are handled. data[1]
     * selects the notification kind, and other header values fall through without effect.
     */
    public void parseOther(byte[] data) {
        switch (data[0]) {
            case -0x04:
                switch (data[1]) {
                    case 0x08://血压测量结果
                        // Only data[2]==0x03 is recognised here. data[3] of 0 posts
                        // ACTION_CALL_END and 1 posts ACTION_CALL_RUN; any other combination posts
                        // nothing.
                        if (data[2] == 0x03
                                && data[3] == 0x00) {
                            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_CALL_END, "", changesData));
                        } else if (data[2] == 0x03
                                && data[3] == 0x01) {
                            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_CALL_RUN, "", changesData));
                        }
                        break;
                    case 0x10:
                        // data[3] is compared as a signed byte, so values 0x80..0xFF count as not
                        // greater than zero and post ACTION_FIND_PHONE_STOP.
                        if (data[3] > 0) {
                            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_FIND_PHONE_START, "", changesData));
                        } else {
                            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_FIND_PHONE_STOP, "", changesData));
                        }
                        break;
                    case 0x09://测量完成
                        // The code in data[2] names which measurement ended. 0x00 closes heart
                        // rate and tells bleEcgUtils the data is complete, 0x04 closes blood
                        // pressure, and 0x08 closes temperature. In each case the live model is
                        // cleared and the shared status is reposted.
                        if (data[2] == 0x00) {
                            bleEcgUtils.endData();
                            changesData.getBleStatus().setState(BleStatus.state_DataUp);
                            changesData.getBleStatus().setHR(false);
                            changesData.getBleStatus().setHeart(null);
                            EventTool.post(changesData);
                        }
                        if (data[2] == 0x04) {
                            changesData.getBleStatus().setState(BleStatus.state_DataUp);
                            changesData.getBleStatus().setBP(false);
                            changesData.getBleStatus().setBpModel(null);
                            EventTool.post(changesData);
                        }
                        if (data[2] == 0x08) {
                            changesData.getBleStatus().setState(BleStatus.state_DataUp);
                            changesData.getBleStatus().setTemp(false);
                            changesData.getBleStatus().setTempModel(null);
                            EventTool.post(changesData);
                        }


                        LogUtil.i(TAG, "测量完成");

                        if (hrHistoryListener != null) {
                            try {
                                // The 600 ms sleep blocks the calling thread before the listener
                                // is asked to continue syncing. When reached through bodyParse,
                                // the parser lock is also held for that time.
                                Thread.sleep(600);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            hrHistoryListener.SyncData();
                        }
                        break;
                    case 0x19:
                        // A data[2] of -0x80 means camera exit. data[3] is checked only when that
                        // test fails, and -0x7f there means capture.
                        if(data[2] == -0x80){
                            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_CAMERA_EXIT,"",changesData));
                        }
                        else if(data[3] == -0x7f){
                            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_CAMERA_CAPTURE,"",changesData));
                        }
                        break;
                }
                break;
        }
    }


    /**
     * Decodes the window list reply: body[3..4] hold a flag bit string and body[5..17] hold 13
     * entry bytes. Only entries with their high bit set become ViewModels. The list is posted with
     * WindowChildSuccess and also returned.
     */
    private String parseWindowChild() {
        Log.e(TAG, "parseWindowChild");
        byte[] windowId = new byte[]{body[0], body[1], body[2]};
        byte[] windowSub = new byte[]{body[3], body[4]};
        byte[] windowValue = new byte[13];
        System.arraycopy(body, 5, windowValue, 0, windowValue.length);
        String bit = BitUtil.bitToString(windowSub);
        ViewModelList viewModelList = new ViewModelList();
        for (int i = 0; i < windowValue.length; i++) {
            // Shifting a byte right by 7 gives -1 only when its high bit is set. For example, 0x83
            // passes, while 0x03 is skipped.
            if ((windowValue[i] >> 7) == -1) {
                // Flags are read from the right end of the bit string, so entry 0 takes the last
                // character, entry 1 the one before it, and so on. Integer.parseInt throws if that
                // character is not a digit.
                String s = bit.charAt(bit.length() - 1 - i) + "";
                // The low seven bits are the value; with 0x83, value is 3. A value of 0 yields a
                // disabled entry, and any other value yields an enabled one.
                int value = windowValue[i] & 0x7f;
                ViewModel viewModel = new ViewModel(value,
                        Integer.parseInt(s) == 1);
                if (value != 0) {
                    viewModel.setEnable(true);
                } else {
                    viewModel.setEnable(false);
                }
                viewModelList.getList().add(viewModel);
            }
        }
        String parseResult = gson.toJson(viewModelList);
        Log.e(TAG, "parseWindowChild_result=" + parseResult);
        EventTool.post(new DeviceActionEvent(BleParseType.WindowChildSuccess, parseResult, changesData));
        return parseResult;
    }

    /**
     * 解析时间
     */
    private String parseTime() {
        // body[0..5] carry the date and time fields handed to BitUtil.bytesToDate in mode 0.
        // body[6] is the weekday code that TimeUtil.week turns into text, which is appended to the
        // result.
        byte[] date = new byte[6];
        System.arraycopy(body, 0, date, 0, date.length);

        String week = TimeUtil.week(body[6]);
        String time = BitUtil.bytesToDate(date, 0) + week;
        LogUtil.i(TAG, "设置时间：" + time);
        return time;
    }

    /**
     * 解析闹钟
     */
    private String parseClock() {
        // The reply has five fixed alarm slots: states in body[1..5] and times in body[6..15] as
        // two BCD bytes per slot.
        int clockCount = 5;
        byte clockNum = body[0];
        int[] clockStates = new int[clockCount];
        for (int i = 0; i < clockCount; i++) {
            clockStates[i] = body[i + 1];
        }
        String[] clockTime = new String[clockCount];
        for (int i = 0; i < clockTime.length; i++) {
            // Slot i uses body[6+2i] and body[7+2i], joined with a colon. Slot 4 therefore reads
            // body[14] and body[15], the last bytes used.
            clockTime[i] = BitUtil.byteBcd2Str(body[6 + i * 2]) + ":" + BitUtil.byteBcd2Str(body[7 + i * 2]);
        }
        List<Clock> clocks = new ArrayList<>();
        for (int i = 0; i < clockCount; i++) {
            // State 1 adds an enabled clock and state 2 a disabled one. Any other state leaves the
            // slot out, so the JSON list can hold fewer than five entries.
            if (clockStates[i] == 1) {
                Clock clock = new Clock(clockTime[i], true);
                clocks.add(clock);
            } else if (clockStates[i] == 2) {
                Clock clock = new Clock(clockTime[i], false);
                clocks.add(clock);
            }
        }
        String s = gson.toJson(clocks);
        LogUtil.i(TAG, "闹钟数据：" + s);
        return s;
    }

    /**
     * 解析步数
     */
    private String parseStep() {
        int count = 3;
        int index = 0;
        byte hisType = body[index];
        BleBase bleBase = changesData.getBleBase();
        // The logged-in user's uid is looked up for every reply kind, including the count-only
        // one.
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        Sport sport = new Sport(userModel.getUid(), bleBase.getName(),
                bleBase.getFirmware_id(), bleBase.getAddress(),
                bleBase.getEdition_name());
        // body[0] selects the reply kind. 0x80 is a history count in body[1], read unsigned. 0xC0
        // is a single history record. Anything else is a live reading.
        if (hisType == (byte) 0x80) {
            int hisLenOctSum = body[index + 1] & 0xFF;
            sport.setHisLength(hisLenOctSum);
            LogUtil.e(TAG, "计步历史条数：" + sport.toString());
        } else if (hisType == (byte) 0xC0) {
            byte[] hisLenCntSum = new byte[3];
            byte[] spawnSport = new byte[3];
            byte hisLength = body[index + 1];
            byte hisCount = body[index + 2];
            // After index moves to 2, the record's date bytes come from body[3..5] and its step
            // bytes from body[8..10].
            index = index + 2;
            System.arraycopy(body, index + 1, hisLenCntSum, 0, hisLenCntSum.length);
            System.arraycopy(body, index + 6, spawnSport, 0, spawnSport.length);
            String hisStepDay = BitUtil.bytesToDate(hisLenCntSum, 4);
            int stepNum = BitUtil.byte3ToInt(spawnSport);

            sport.setHisLength(hisLength);
            sport.setHisCount(hisCount);
            sport.setStepNum(stepNum);
            sport.setStepDay(hisStepDay);

            LogUtil.e(TAG, "计步历史数据：" + sport.toString());
        } else {
            // Live reading: three 3-byte fields starting at pos = i*3-2. For i = 1, 2, 3 that
            // gives body[1..3] steps, body[4..6] mileage and body[7..9] calories.
            int[] spawninfo = new int[count];
            for (int i = 1; i < count + 1; i++) {
                byte[] b = new byte[3];
                int pos = i * 3 - 2;
                System.arraycopy(body, pos, b, 0, b.length);
                spawninfo[i - 1] = BitUtil.byte3ToInt(b);
            }
            // The live reading is stamped with the phone's current time and day, not a time sent
            // by the device.
            sport.setStepDate(new Date());
            sport.setStepDay(TimeUtil.getYMD(new Date()));
            sport.setStepNum(spawninfo[0]);
            sport.setStepMileage(spawninfo[1]);
            sport.setStepCalorie(spawninfo[2]);
            spTool.setStepTest(sport);//保存计步参数到SP
            StepTotalModel totalModel = SmartWearDB.getInstance().getStepToatlModel(userModel.getUid(),
                    bleBase.getAddress(), sport.getStepDay());
            if (totalModel == null) totalModel = new StepTotalModel();
            // The daily total is written only when the stored step count is not higher. With 5000
            // stored, a reading of 4800 is ignored and 5200 replaces it. A missing row starts from
            // a new StepTotalModel.
            if (totalModel.getStepNum() <= sport.getStepNum()) {
                totalModel.save(userModel.getUid(),
                        bleBase.getName(), bleBase.getFirmware_id(), bleBase.getAddress(),
                        sport.getStepDate(),
                        sport.getStepDay(), sport.getStepNum(), sport.getStepMileage(), sport.getStepCalorie());
            }
            EventTool.post(new DeviceActionEvent(BleParseType.ACTION_STEP_TEST, gson.toJson(sport), changesData));
            LogUtil.e(TAG, "计步数据：" + sport.toString());
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_SportTest, 0);

            }
        }

        String resultJson = gson.toJson(sport);
        LogUtil.i(TAG, "运动数据：" + resultJson);
        return resultJson;
    }

    /**
     * 解析GPS
     */
    private String parseGPS() {
        // Payload layout: body[0..1] total packages, body[2..3] package index, body[4] status
        // bits, body[5..9] date, body[10..13] latitude and body[14..17] longitude as floats.
        Gps gps = new Gps();
        byte[] gpsAscent8B = new byte[2];
        byte[] gpsDescent8B = new byte[2];
        byte[] gpsBitAll = new byte[6];
        byte[] gpsAllDate = new byte[5];
        byte[] gpsAllLongtude = new byte[4];
        byte[] gpsAllLatitude = new byte[4];
        byte[] gpsBitStatus = BitUtil.getBitArray(body[4]);
        byte[] gpsAllSlotData = new byte[2];

        System.arraycopy(body, 0, gpsAscent8B, 0, 2);
        System.arraycopy(body, 2, gpsDescent8B, 0, 2);
        System.arraycopy(body, 5, gpsAllDate, 0, 5);
        System.arraycopy(body, 10, gpsAllLatitude, 0, 4);
        System.arraycopy(body, 14, gpsAllLongtude, 0, 4);
        // Elements 2..7 of the status bit array form the state value. Elements 0 and 1 are kept
        // separately as the longitude and latitude type bits.
        System.arraycopy(gpsBitStatus, 2, gpsBitAll, 0, 6);
        System.arraycopy(body, 5, gpsAllSlotData, 0, 2);

        int len = BitUtil.bitsToInt(gpsBitAll);
        byte low = gpsBitStatus[0];
        byte lat = gpsBitStatus[1];
        int gpsTotalPackage = BitUtil.byte3ToInt(gpsAscent8B);
        int gpsIndex = BitUtil.byte3ToInt(gpsDescent8B);
        // The same five date bytes are formatted twice, in BitUtil.bytesToDate modes 2 and 3, for
        // the time and the day.
        String gpsTime = BitUtil.bytesToDate(gpsAllDate, 2);
        String gpsDay = BitUtil.bytesToDate(gpsAllDate, 3);
        float f_lat = BitUtil.byte2float(gpsAllLatitude, 0);
        float f_lng = BitUtil.byte2float(gpsAllLongtude, 0);
        gps.setGpsDate(gpsTime);
        gps.setDay(gpsDay);
        gps.setMapLat(f_lat);
        gps.setMapLong(f_lng);
        gps.setMapState(len);
        gps.setMapLatType(lat);
        gps.setMapLongType(low);
        gps.setMapLength(gpsTotalPackage);
        gps.setMapNum(gpsIndex);

        String resultJson = gson.toJson(gps, Gps.class);
        LogUtil.i(TAG, "Gps数据：" + resultJson.toString());
        return resultJson;
    }

    /**
     * 解析用户
     */
    private String parseUser() {
        // Each of body[0..3] is turned into a bit string by BitUtil and parsed back in base 2.
        // Age, sex, height and weight are read in that order, and sex and age become strings while
        // height stays an int.
        String age_ = BitUtil.bitToString(body[0]);//年龄
        String sex_ = BitUtil.bitToString(body[1]);//性别
        String heightBit = BitUtil.bitToString(body[2]);
        String weightBit = BitUtil.bitToString(body[3]);

        int sex = Integer.valueOf(sex_, 2);
        int age = Integer.valueOf(age_, 2);
        int height = Integer.valueOf(heightBit, 2);
        String weight = Integer.valueOf(weightBit, 2) + "";
        User user = new User(sex + "", age + "", height, weight);
        String resultJson = gson.toJson(user, User.class);
        LogUtil.i(TAG, "身体数据：" + resultJson.toString());
        return resultJson;
    }

    /**
     * 解析运动目标
     */
    private String parseSportTarget() {
        // The target is the three bytes body[0..2] combined by BitUtil.byte3ToInt and wrapped as
        // {"target": n} by putIntJson.
        byte[] target = new byte[3];
        System.arraycopy(body, 0, target, 0, target.length);
        String resultJson = putIntJson("target", BitUtil.byte3ToInt(target));
        LogUtil.i(TAG, "步数目标：" + resultJson);
        return resultJson;
    }

    /**
     * 解析心率
     */
    private String parseHr() {
        // Layout shared with temperature and the blood-pressure and oxygen history records:
        // body[0] type, body[1..2] length, body[3..4] count, body[5..10] time bytes, then the
        // readings from body[11].
        byte hisType = body[0];
        int heartRate = body[11] & 0xFF;
        // The modulo keeps the low four bits of the unsigned byte. For example, 0x23 = 35 gives 35
        // % 16 = 3.
        int uid = (body[12] & 0xFF) % 16;
        int hrAvg = body[13] & 0xFF;
        int hrMax = body[14] & 0xFF;
        int hrMin = body[15] & 0xFF;
        byte[] HrLenSum = new byte[2];
        byte[] HrCntSum = new byte[2];
        byte[] HrMinSta = new byte[6];
        System.arraycopy(body, 1, HrLenSum, 0, HrLenSum.length);
        System.arraycopy(body, 3, HrCntSum, 0, HrCntSum.length);
        System.arraycopy(body, 5, HrMinSta, 0, HrMinSta.length);
        // The same six time bytes are formatted in BitUtil.bytesToDate modes 0 and 4 as the start
        // and end fields of the model.
        String startHisTime = BitUtil.bytesToDate(HrMinSta, 0);
        String endHisTime = BitUtil.bytesToDate(HrMinSta, 4);
        int lenSum = BitUtil.byte3ToInt(HrLenSum);
        int cntSum = BitUtil.byte3ToInt(HrCntSum);

        HeartModel hrModel;
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                .getSwDevice(bleBase.getName(),
                        bleBase.getFirmware_id(), bleBase.getEdition_name());
        hrModel = new HeartModel(userModel.getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                bleBase.getAddress(),
                bleBase.getEdition_name(), startHisTime, endHisTime, lenSum, cntSum, heartRate);
        hrModel.setUser(uid);
        if (swDeviceModel != null) hrModel.setProject_name(swDeviceModel.getProject_name());
        hrModel.setHeartRateAvg(hrAvg);
        hrModel.setHeartRateMax(hrMax);
        hrModel.setHeartRateMin(hrMin);
        String resultJson = gson.toJson(hrModel);
        // Type 3 is live: the model goes to bleEcgUtils and into the shared status. Type 1 is one
        // history record for the listener. Any other type is treated as a count reply, and lenSum
        // is reported as Sync_HeartRateNum.
        if (hisType == 3) {//实时数据
            bleEcgUtils.upHr(hrModel);
            changesData.getBleStatus().setState(BleStatus.state_DataUp);
            changesData.getBleStatus().setHR(true);
            changesData.getBleStatus().setHeart(hrModel);
            EventTool.post(changesData);
            LogUtil.i(TAG, "3----心率数据：" + resultJson);
        } else if (hisType == 1) {//历史数据
            LogUtil.i(TAG, "1----心率数据：" + resultJson);
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(hrModel);
            }
        } else {
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_HeartRateNum, lenSum);
            }
        }
        LogUtil.i(TAG, "心率数据：" + resultJson);
        return resultJson;
    }

    /**
     * 解析血氧
     */
    private String parseBo() {
        // Type 0 is a live reading from body[11] with time bytes body[5..10]. Type 2 is a history
        // count from body[1..2]. Types 1 and 3 are decoded by getBloodOxygen, and other types
        // leave the BoModel empty.
        byte hisType = body[0];
        BoModel boModel = new BoModel();
        switch (hisType) {
            case 0x00://血氧实时数据
                int oxygen = body[11] & 0xFF;
                int boU = body[12] & 0xFF;
                byte[] allTime = new byte[6];
                System.arraycopy(body, 5, allTime, 0, allTime.length);
                String boDay = BitUtil.bytesToDate(allTime, 4);
                String boDate = BitUtil.bytesToDate(allTime, 0);
                boModel.setboDay(boDay);
                boModel.setboDate(boDate);
                boModel.setboRate(String.valueOf(oxygen));
                LogUtil.e(TAG, "血氧当前" + boModel.toString());
                break;
            case 0x02://血氧历史条数
                byte[] boLength = new byte[2];
                System.arraycopy(body, 1, boLength, 0, 2);
                boModel.setboLength(BitUtil.byte3ToInt(boLength));
                break;
            case 0x01:
            case 0x03:
                boModel = getBloodOxygen(boModel);
                break;
        }
        String resultJson = gson.toJson(boModel);
        // Only type 3 updates the shared status and only type 1 reaches onHistory. Types 0, 2 and
        // any others go to onSuccess with the model's length.
        if (hisType == 3) {
            changesData.getBleStatus().setState(BleStatus.state_DataUp);
            changesData.getBleStatus().setBO(true);
            changesData.getBleStatus().setBoModel(boModel);
            EventTool.post(changesData);
        } else if (hisType == 1) {
            LogUtil.i(TAG, "1----血氧数据：" + resultJson);
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(boModel);
            }
        } else {
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_BoRateNum, boModel.getboLength());
            }
        }
        LogUtil.i(TAG, "血氧数据" + resultJson);
        return resultJson;
    }

    /**
     * 解析血压
     */
    private String parseBp() {
        byte hisType = body[0];
        BpModel bpModel = new BpModel();
        // Same type scheme as oxygen. Type 0 stores the time as a long through TimeUtil and reads
        // high, low and rate from body[11..13]; type 2 reads the count from body[1..2].
        switch (hisType) {
            case 0x00://血压实时数据
                int pressureHigh = BitUtil.byteToInt(body[11]);
                int pressureLow = BitUtil.byteToInt(body[12]);
                int pressureRate = body[13] & 0xFF;
                byte[] allTime = new byte[6];
                System.arraycopy(body, 5, allTime, 0, allTime.length);
                String bpDay = BitUtil.bytesToDate(allTime, 4);
                String bpDate = BitUtil.bytesToDate(allTime, 0);
                bpModel.setBpDate(TimeUtil.TimeYMDHMSTolong(bpDate));
                bpModel.setBpDay(bpDay);
                bpModel.setBpHp(pressureHigh);
                bpModel.setBpLp(pressureLow);
                bpModel.setBpHr(pressureRate);
                LogUtil.e(TAG, "血压当前" + bpModel.toString());
                break;
            case 0x02://血压历史条数
                byte[] bpLength = new byte[2];
                System.arraycopy(body, 1, bpLength, 0, bpLength.length);
                bpModel.setBpLength(BitUtil.byte3ToInt(bpLength));
                break;
            case 0x01:
                bpModel = getBloodPressure(bpModel);
                LogUtil.e(TAG, "血压历史" + bpModel.toString());
                break;
            case 0x03:
                bpModel = getBloodPressure(bpModel);
                break;
        }
        String resultJson = gson.toJson(bpModel);
        // Dispatch as in parseBo: type 3 sets the live BP status, type 1 goes to onHistory, and
        // every other type reports getBpLength as Sync_BpRateNum.
        if (hisType == 3) {
            changesData.getBleStatus().setState(BleStatus.state_DataUp);
            changesData.getBleStatus().setBP(true);
            changesData.getBleStatus().setBpModel(bpModel);
            EventTool.post(changesData);
        } else if (hisType == 1) {
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(bpModel);
            }
        } else {
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_BpRateNum, bpModel.getBpLength());
            }
        }
        LogUtil.i(TAG, "血压数据" + resultJson);
        return resultJson;
    }

    /**
     * 解析体温
     */
    private String parseTemp() {

        byte hisType = body[0];
        // Big-endian unsigned reading in tenths of a degree. For example, 0x01 and 0x6B give
        // 256+107 = 363, so the temperature is 36.3.
        int bodyRate = (body[11] & 0xFF) * 256 + (body[12] & 0xFF);
        float bodyTemp = ((float) bodyRate) / 10;//数值放大了10倍
        // body[13] holds the user index for temperature, one position later than in parseHr
        // because the reading takes two bytes.
        int uid = (body[13] & 0xFF) % 16;
        byte[] HrLenSum = new byte[2];
        byte[] HrCntSum = new byte[2];
        byte[] HrMinSta = new byte[6];
        System.arraycopy(body, 1, HrLenSum, 0, HrLenSum.length);
        System.arraycopy(body, 3, HrCntSum, 0, HrCntSum.length);
        System.arraycopy(body, 5, HrMinSta, 0, HrMinSta.length);
        String startHisTime = BitUtil.bytesToDate(HrMinSta, 0);
        String endHisTime = BitUtil.bytesToDate(HrMinSta, 4);
        int lenSum = BitUtil.byte3ToInt(HrLenSum);
        int cntSum = BitUtil.byte3ToInt(HrCntSum);

        TempModel tempModel;
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                .getSwDevice(bleBase.getName(),
                        bleBase.getFirmware_id(), bleBase.getEdition_name());
        tempModel = new TempModel(userModel.getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                bleBase.getAddress(),
                bleBase.getEdition_name(), startHisTime, endHisTime, lenSum, cntSum, bodyTemp);
        tempModel.setUser(uid);
        if (swDeviceModel != null) tempModel.setProject_name(swDeviceModel.getProject_name());
        String resultJson = gson.toJson(tempModel);
        // Type 3 sets the live temperature status, type 1 sends one record to onHistory, and any
        // other type reports lenSum as Sync_TempNum.
        if (hisType == 3) {//实时数据
            changesData.getBleStatus().setState(BleStatus.state_DataUp);
            changesData.getBleStatus().setTemp(true);
            changesData.getBleStatus().setTempModel(tempModel);
            EventTool.post(changesData);
        } else if (hisType == 1) {//历史数据
            LogUtil.i(TAG, "1----心率数据：" + resultJson);
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(tempModel);
            }
        } else {//历史数据条数
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_TempNum, lenSum);
            }
        }
        LogUtil.i(TAG, "体温：" + bodyTemp);//解析体温数据
        LogUtil.i(TAG, "体温数据：" + resultJson);
        return resultJson;
    }

    private String parseMicroTest(byte[] data) {
        return BitUtil.parseByte2HexStr(data);
    }

    /**
     * 解析疲劳度
     */
    private String parseFatigue() {
        // Both fields are the raw signed bytes body[0] (type) and body[1] (degree). The result is
        // posted with EventGetFatigueSuccess as well as returned.
        byte type = body[0];
        byte degree = body[1];
        Fatigue fatigue = new Fatigue();
        fatigue.setFa(degree);
        fatigue.setTy(type);
        String resultJson = gson.toJson(fatigue);
        EventTool.post(new DeviceActionEvent(BleParseType.EventGetFatigueSuccess, resultJson, changesData));
        LogUtil.i(TAG, "疲劳度数据：" + resultJson);
        return resultJson;
    }


    /**
     * Decodes one sleep summary: start seconds in body[1..4], end seconds in body[5..8], and wake,
     * deep, light and REM counts in the byte pairs body[9..16]. It saves a stats row and may
     * update the daily total, then reports to the listener.
     */
    private String parseStatsSleep() {
        byte[] startDate = new byte[4];
        byte[] endDate = new byte[4];

        int wakeCnt = BitUtil.doubleByteToInt(body[9], body[10]);
        int deepCnt = BitUtil.doubleByteToInt(body[11], body[12]);
        int lightCnt = BitUtil.doubleByteToInt(body[13], body[14]);
        int remCnt = BitUtil.doubleByteToInt(body[15], body[16]);

        System.arraycopy(body, 1, startDate, 0, startDate.length);
        System.arraycopy(body, 5, endDate, 0, endDate.length);
        // The seconds are scaled to milliseconds, then the default zone's raw offset, which
        // excludes daylight saving, is subtracted from both ends.
        long dateStart = BitUtil.bytesToLong(startDate) * 1000;
        long dateEnd = BitUtil.bytesToLong(endDate) * 1000;
        dateStart -= TimeZone.getDefault().getRawOffset();
        dateEnd -= TimeZone.getDefault().getRawOffset();

        LogUtil.i(TAG, "dateStart=" + dateStart);
        LogUtil.i(TAG, "dateEnd=" + dateEnd);
        // A start later than the end is rejected as a Sync_SleepTest failure, and an empty string
        // is returned before anything is saved.
        if (dateStart > dateEnd) {
            if (hrHistoryListener != null) {
                hrHistoryListener.onFailure(SyncData.Sync_SleepTest);
            }
            return "";
        }

        String time = TimeUtil.longToTimeHH(dateEnd);
        String day = TimeUtil.getYMD(new Date(dateEnd));
        try {
            // When the end hour is 20 or later, the day is moved forward one, so a session ending
            // at 21:00 on day D is filed under D+1. If the hour text cannot be parsed, the
            // exception is swallowed and the day is left unchanged.
            if (Integer.valueOf(time) >= 20) {
                day = TimeUtil.getCalculateDay(day, 1);
            }
        } catch (Exception e) {
        }
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                .getSwDevice(bleBase.getName(), bleBase.getFirmware_id(), bleBase.getEdition_name());
        Sleep sleep = new Sleep(userModel.getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                bleBase.getAddress(),
                bleBase.getEdition_name(), day, wakeCnt, 0, TimeUtil.longToTime(dateStart),
                TimeUtil.longToTime(dateEnd),
                4, deepCnt, lightCnt, remCnt);
        if (swDeviceModel != null)
            sleep.setProject_name(swDeviceModel.getProject_name());
        String sleepJson = gson.toJson(sleep);
        // Round-trips the Sleep bean through JSON to get a SleepModel, so only fields whose JSON
        // names match carry over.
        SleepModel model = gson.fromJson(sleepJson, SleepModel.class);
        SleepStatsModel sleepStatsModel = new SleepStatsModel(model, changesData.getBleBase().getAddress());
        IbandDB.getInstance().saveSleepStats(sleepStatsModel, changesData.getBleBase().getAddress());

        SleepTotalModel totalModel = SmartWearDB.getInstance().getSleepTotalModel(userModel.getUid(),
                bleBase.getAddress(), model.getSleepDay());
        if (totalModel == null) totalModel = new SleepTotalModel();
        // The total is replaced only when the new deep+light+awake sum is at least the stored sum.
        // With 400 stored, 380 is ignored and 420 is saved.
        if ((model.getSleepDeep() + model.getSleepLight() + model.getSleepAwake())
                >= (totalModel.getSleepDeep() + totalModel.getSleepLight() + totalModel.getSleepAwake())) {
            totalModel.save(userModel.getUid(),
                    bleBase.getName(), bleBase.getFirmware_id(), bleBase.getAddress(),
                    model.getSleepDay(), model.getSleepStartTime(), model.getSleepEndTime(),
                    model.getSleepDeep(), model.getSleepLight(), model.getSleepAwake(), model.getUpdateDate());
        }

        EventTool.post(new DeviceActionEvent(BleParseType.ACTION_Sleep_TEST, gson.toJson(model), changesData));
        if (hrHistoryListener != null) {
            // wakeCnt is passed as the count argument of this success callback.
            hrHistoryListener.onSuccess(SyncData.Sync_SleepTest, wakeCnt);
        }
        LogUtil.i(TAG, "parseStatsSleep：" + "" + BleTool.ByteToString(body));
        LogUtil.i(TAG, "parseStatsSleep：" + "" + gson.toJson(sleepStatsModel));
        return sleepJson;
    }

    /**
     * 解析睡眠
     */
    private String parseSleep() {
        // Layout: body[0] type, body[1] state, body[2] hour, body[3..7] history date, body[8..12]
        // last date, body[13..14] time sum and body[15] sleep type.
        byte sleepState = body[1];
        byte sleepHour = body[2];
        byte[] hisDate = new byte[5];
        byte[] lastAllDate = new byte[5];
        int sameSleepCnt = 0;
        int remSleepCnt = 0;
        byte[] sleepTimeSum = new byte[2];
        System.arraycopy(body, 3, hisDate, 0, hisDate.length);
        System.arraycopy(body, 8, lastAllDate, 0, lastAllDate.length);
        System.arraycopy(body, 13, sleepTimeSum, 0, sleepTimeSum.length);
        String hisSleepDate = BitUtil.bytesToDate(hisDate, 1);
        String lastSleepDate = BitUtil.bytesToDate(lastAllDate, 1);
        int sleepTimeSumNum = BitUtil.byte3ToInt(sleepTimeSum);
        String hisDay = BitUtil.bytesToDate(lastAllDate, 4);
        byte hisType = body[0];
        byte sleepType = body[15];
        // body[11] is the fourth byte of the last-date block. When it is at least 0x20, the day
        // taken from that block is advanced by one.
        if (body[11] >= 0x20) {
            hisDay = TimeUtil.getCalculateDay(hisDay, 1);
        }
        // The sum stays where it is for type 1. For types 2 and 3 it moves into the matching
        // separate count and the main sum is zeroed; any other type zeroes it.
        switch (sleepType) {
            case 1:
                break;
            case 2:
                remSleepCnt = sleepTimeSumNum;
                sleepTimeSumNum = 0;
                break;
            case 3:
                sameSleepCnt = sleepTimeSumNum;
                sleepTimeSumNum = 0;
                break;
            default:
                sleepTimeSumNum = 0;
                break;
        }
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                .getSwDevice(bleBase.getName(),
                        bleBase.getFirmware_id(), bleBase.getEdition_name());
        Sleep sleep = new Sleep(userModel.getUid(), bleBase.getName(), bleBase.getFirmware_id(), bleBase.getAddress(),
                bleBase.getEdition_name(),
                hisDay, sleepState, sleepHour, hisSleepDate, lastSleepDate, sleepType, sleepTimeSumNum,
                remSleepCnt,
                sameSleepCnt);
        if (swDeviceModel != null) sleep.setProject_name(swDeviceModel.getProject_name());
        // The whole raw frame, header included, is kept on the record as a hex string.
        sleep.setS_sleep_data(BitUtil.parseByte2HexStr(data));
        String resultJson = gson.toJson(sleep);
        // Type 3 does nothing beyond logging and returning. Type 1 goes to onHistory. Any other
        // type reports sleepState as the Sync_SleepNum count.
        if (hisType == 3) {

        } else if (hisType == 1) {
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(sleep);
            }
        } else {
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_SleepNum, sleepState);
            }
        }
        LogUtil.i(TAG, hisType + "---睡眠数据：" + resultJson);
        return resultJson;
    }

    /**
     * 解析固件信息 电量
     */
    private String parseFirmware() {
        String resultJson = "";
        // body[0] selects the reply: 0x05 firmware version, 0x06 battery, 0x50 sync-all status.
        // The 0x0B and 0x01 checks after the switch post their own events.
        switch (body[0]) {
            case 0x05://固件版本
                int length = 4;
                byte[] date = new byte[3];
                byte[] version = new byte[2];
                System.arraycopy(body, 1, date, 0, date.length);
                System.arraycopy(data, 11, version, 0, version.length);
                String time = BitUtil.bytesToDate(date, 4);

                // data[7..9] (body[6..8]) are read unsigned and joined with dots, so bytes 1, 2
                // and 3 give "1.2.3".
                String firmwareVersion = (data[7] & 0xFF) + "." + (data[8] & 0xFF) + "." + (data[9] & 0xFF);
                String firmwareType = "";
                // The type code is read only when data[10] equals 0x55; otherwise it stays an
                // empty string.
                if (data[10] == (byte) 0x55) {
                    firmwareType = BitUtil.bcd2Str(version);
                    StringBuilder builder = new StringBuilder();
                    //左侧补零到4位
                    while (length-- - firmwareType.length() > 0) {
                        builder.append("0");
                    }
                    firmwareType = builder.append(firmwareType).toString();
                }
                JSONObject object = new JSONObject();

                try {
                    object.put("firmwareVersion", firmwareVersion);
                    object.put("firmwareType", firmwareType);
                    // Version and type are written into the shared BleBase. Later parsers pass
                    // these values to getSwDevice and store them on models, so a version reply
                    // affects the project names looked up afterwards.
                    changesData.getBleBase().setEdition_name(firmwareVersion);
                    changesData.getBleBase().setFirmware_id(firmwareType);
                    changesData.getBleStatus().setState(BleStatus.state_authenticated);
                    EventTool.post(changesData);

                    resultJson = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (hrHistoryListener != null) {
                    hrHistoryListener.onSuccess(SyncData.Sync_Version, 0);
                }
                LogUtil.i(TAG, "固件信息：" + resultJson);
                break;
            case 0x06://电量
                byte[] vendorID = new byte[6];
                System.arraycopy(body, 1, vendorID, 0, vendorID.length);
                // Level is body[7] read unsigned. The state in body[8] stays a signed byte,
                // widened to int in the JSON.
                int ele = body[7] & 0xFF;
                byte eleSate = body[8];
                changesData.getBleStatus().setState(BleStatus.state_DataUp);

                changesData.getBleStatus().setBattery(ele);
                changesData.getBleStatus().setBatteryState(eleSate);
                resultJson = putIntsJson(new String[]{"battery", "batteryState"}, new int[]{ele, eleSate});
                EventTool.post(changesData);
                if (hrHistoryListener != null) {
                    hrHistoryListener.onSuccess(SyncData.Sync_Battery, 0);
                }
                LogUtil.i(TAG, "固件信息：" + resultJson);
                break;
            case 0x50://同步全部数据返回
                // Status 1 and 0 post the numeric event codes 101001 and 101101; other values post
                // nothing but are still returned as text.
                int status = body[1];
                resultJson = status + "";
                Log.i(TAG, "0x50:" + status);
                if (status == 1) {
                    EventTool.post(new DeviceActionEvent(101001, resultJson, changesData));
                } else if (status == 0) {
                    EventTool.post(new DeviceActionEvent(101101, resultJson, changesData));
                }
                break;
        }
        if (body[0] == 0x0B) {
            Log.i(TAG, "CleanSuccess");
            EventTool.post(new DeviceActionEvent(BleParseType.CleanSuccess, "", changesData));
        }
        // Sub-code 0x01 posts the same 101101 code used for sync-all status 0, with an empty
        // payload.
        if (body[0] == 0x01) {
            Log.i(TAG, "ResetSuccess");
            EventTool.post(new DeviceActionEvent(101101, "", changesData));
        }


        return resultJson;
    }

    /**
     * Builds one blood-pressure record from the shared layout: high, low and rate from
     * body[11..13], and user index from the low four bits of body[14].
     */
    private BpModel getBloodPressure(BpModel bpModel) {
        int pressureHigh = BitUtil.byteToInt(body[11]);
        int pressureLow = BitUtil.byteToInt(body[12]);
        int pressureRate = body[13] & 0xFF;
        int uid = (body[14] & 0xFF) % 16;
        byte[] HrLenSum = new byte[2];
        byte[] HrCntSum = new byte[2];
        byte[] HrMinSta = new byte[6];
        System.arraycopy(body, 1, HrLenSum, 0, HrLenSum.length);
        System.arraycopy(body, 3, HrCntSum, 0, HrCntSum.length);
        System.arraycopy(body, 5, HrMinSta, 0, HrMinSta.length);
        String startHisTime = BitUtil.bytesToDate(HrMinSta, 0);
        String endHisTime = BitUtil.bytesToDate(HrMinSta, 4);
        int lenSum = BitUtil.byte3ToInt(HrLenSum);
        int cntSum = BitUtil.byte3ToInt(HrCntSum);
        BpModel bp = bpModel;
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                .getSwDevice(bleBase.getName(),
                        bleBase.getFirmware_id(), bleBase.getEdition_name());
        bp = new BpModel(userModel.getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                bleBase.getAddress(),
                bleBase.getEdition_name(), startHisTime, endHisTime, lenSum, cntSum, pressureHigh, pressureLow,
                pressureRate);
        bp.setUser(uid);
        if (swDeviceModel != null) bp.setProject_name(swDeviceModel.getProject_name());
        return bp;
    }

    /**
     * Builds one oxygen record. The reading text joins unsigned body[11] and signed body[12] with
     * a dot, so 97 and 5 give "97.5".
     */
    private BoModel getBloodOxygen(BoModel boModel) {
        int oxygen = body[11] & 0xFF;
        int boU = body[12];


        byte[] HrLenSum = new byte[2];
        byte[] HrCntSum = new byte[2];
        byte[] HrMinSta = new byte[6];
        System.arraycopy(body, 1, HrLenSum, 0, HrLenSum.length);
        System.arraycopy(body, 3, HrCntSum, 0, HrCntSum.length);
        System.arraycopy(body, 5, HrMinSta, 0, HrMinSta.length);
        String startHisTime = BitUtil.bytesToDate(HrMinSta, 0);
        String endHisTime = BitUtil.bytesToDate(HrMinSta, 4);
        int lenSum = BitUtil.byte3ToInt(HrLenSum);
        int cntSum = BitUtil.byte3ToInt(HrCntSum);
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                .getSwDevice(bleBase.getName(),
                        bleBase.getFirmware_id(), bleBase.getEdition_name());
        BoModel oxy = new BoModel(userModel.getUid(), bleBase.getName(), bleBase.getFirmware_id(),
                bleBase.getAddress(),
                bleBase.getEdition_name(), startHisTime, endHisTime, lenSum, cntSum, oxygen + "." + boU);
        if (swDeviceModel != null) oxy.setProject_name(swDeviceModel.getProject_name());
        LogUtil.e(TAG, "血氧历史" + oxy.toString());
        return oxy;
    }

    /**
     * Decodes a segmented step frame. data[0] selects the kind, and data[1..3] pack two 12-bit
     * numbers: records left and record index. Record frames fill the Sport fields, while count
     * frames only report the count.
     */
    public String parseStepSection(byte[] data) {
        byte TargetType = data[0];
        byte[] supByte3 = new byte[3];
        System.arraycopy(data, 1, supByte3, 0, 3);
        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        Sport sport = new Sport(userModel.getUid(), bleBase.getName(),
                bleBase.getFirmware_id(), bleBase.getAddress(),
                bleBase.getEdition_name());
        //获取所有位
        int sup = (supByte3[0] << 4 & 0xFF0) | (supByte3[1] >> 4 & 0xF);
        int sup1 = sup & 0xFFF;                                                   //剩余条数
        int sdwn = (supByte3[1] & 0xF) << 8 | (supByte3[2] & 0xFF);
        int sdwn1 = sdwn & 0xFFF;                                                 //条目序号
        // 获取其中某位
        byte dType = (byte) (TargetType >> 2);                            //获取类型
        byte rType = TargetType;

        if (dType == 1 || rType == 1) {
            byte[] subSteps = new byte[3];
            byte[] subCalories = new byte[3];
            byte[] subMileage = new byte[3];
            byte[] timeByte = new byte[4];
            // Record layout: data[4..6] steps, data[7..9] calories, data[10..12] mileage,
            // data[13..16] seconds timestamp and data[17] the step time value.
            int stepType = data[17] & 0xFF;
            System.arraycopy(data, 4, subSteps, 0, 3);                //总步数
            System.arraycopy(data, 7, subCalories, 0, 3);               //卡路里
            System.arraycopy(data, 10, subMileage, 0, 3);          //公里数
            System.arraycopy(data, 13, timeByte, 0, 4);                 //时间戳
            long stepTimeStamp = BitUtil.bytesToLong(timeByte) * 1000;  //时间戳转换
            stepTimeStamp -= TimeZone.getDefault().getRawOffset();

            int hisStepNum = BitUtil.byte3ToInt(subSteps);                              //总步数
            int hisCalorie = BitUtil.byte3ToInt(subCalories);                             //卡路里
            int hisMileage = BitUtil.byte3ToInt(subMileage);                    //公里数
            sport.setStepNum(hisStepNum);
            sport.setStepMileage(hisMileage);
            sport.setStepCalorie(hisCalorie);
            sport.setHisLength(sup1);
            sport.setHisCount(sdwn1);
            sport.setStepDate(new Date(stepTimeStamp));
            sport.setStepDay(TimeUtil.getYMD(new Date(stepTimeStamp)));
            sport.setStepTime(stepType);
            sport.setStepType(1);
            SwDeviceModel swDeviceModel = SmartWearDB.getInstance()
                    .getSwDevice(bleBase.getName(), bleBase.getFirmware_id(), bleBase.getEdition_name());
            if (swDeviceModel != null)
                sport.setProject_name(swDeviceModel.getProject_name());
        } else if (rType >> 1 == 1) {
            sport.setHisLength(sup1);
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_StepSectionNum, sport.getHisLength());
            }
        }
        String json = gson.toJson(sport, Sport.class);
        // Only kind bytes 4..7 reach onHistory. Kind byte 1 decodes a record but sends it nowhere
        // except the return value.
        if (rType != 1 && dType == 1) {
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(SyncData.Sync_StepSectionHistroy, sport);

            }
        }
        LogUtil.i(TAG, TargetType + "-----分段计步" + json);
        return json;
    }

    /**
     * Decodes one exercise frame. body[0] holds the mode and action nibbles, body[1] the storage
     * type, body[2..4] the left/index pair, body[5..11] three 17-bit counters, body[12..15] a
     * seconds timestamp and body[16..17] the slot count.
     */
    private String parseSport() {
        String bitArray = BitUtil.bitToString(body[0]);                    //获取所有位
        // The first four characters of the bit string give the mode and the last four give the
        // action that routes the frame below.
        int sp = Integer.parseInt(bitArray.substring(0, 4), 2) & 0xF;//运动模式
        int en = Integer.parseInt(bitArray.substring(4, 8), 2) & 0xF;   //执行动作
        String bitArraySup = BitUtil.bitToString(body[1]);
        // Only the last two bits are used, so sdn is 0..3 and the stored step type becomes 2..5.
        int sdn = Integer.parseInt(bitArraySup.substring(6, 8), 2) & 0xFF;  //参数存储类型
        byte[] supByte3 = new byte[3];
        System.arraycopy(body, 2, supByte3, 0, 3);
        String bsup3 = BitUtil.bitToString(supByte3);
        int sup = Integer.parseInt(bsup3.substring(0, 12), 2) & 0xFFF;    //剩余条数

        int sdwn = Integer.parseInt(bsup3.substring(12, 24), 2) & 0xFFF;  //条目序号
        byte[] supByte = new byte[7];
        System.arraycopy(body, 5, supByte, 0, 7);
        String bitTSArray = BitUtil.bitToString(supByte);
        LogUtil.e(TAG, "sport bits == " + bitTSArray);

        // The 56-bit string skips its first five bits. Steps, calories and mileage then take 17
        // bits each, at positions 5..21, 22..38 and 39..55.
        int stepCounts = Integer.parseInt(bitTSArray.substring(5, 22), 2) & 0x1FFFF;          //步数
        int calorieCounts = Integer.parseInt(bitTSArray.substring(22, 39), 2) & 0x1FFFF;        //卡路里
        int mileageCounts = Integer.parseInt(bitTSArray.substring(39, 56), 2) & 0x1FFFF;      //公里
        byte[] timeByte = new byte[4];
        System.arraycopy(body, 12, timeByte, 0, 4);
        long dateTemp = BitUtil.bytesToLong(timeByte) * 1000;
        dateTemp -= TimeZone.getDefault().getRawOffset();
        String time = BitUtil.timeStamp2Date(String.valueOf(dateTemp), "");
        byte[] allSlotData = new byte[2];
        System.arraycopy(body, 16, allSlotData, 0, 2);

        int slotCounts = BitUtil.byte3ToInt(allSlotData);                 //时间槽数

        BleBase bleBase = changesData.getBleBase();
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        Sport sport = new Sport(userModel.getUid(), bleBase.getName(),
                bleBase.getFirmware_id(), bleBase.getAddress(),
                bleBase.getEdition_name());
        // Action 1 or 3 fills a record. Action 2 is a count reply sent as Sync_RunNum; other
        // actions produce an empty Sport.
        if (en == 3 || en == 1) {
            sport.setStepNum(stepCounts);
            sport.setStepMileage(mileageCounts);
            sport.setStepCalorie(calorieCounts);
            sport.setHisLength(sup);
            sport.setHisCount(sdwn);
            Date date = new Date(dateTemp);
            sport.setStepDate(date);
            sport.setStepDay(TimeUtil.getYMD(date));
            sport.setStepTime(slotCounts);
            sport.setStepType(sdn + 2);    //日常动作 + 2   主动运动类型
            sport.setSportMode(sp);
        } else if (en == 2) {
            sport.setHisLength(sup);
            if (hrHistoryListener != null) {
                hrHistoryListener.onSuccess(SyncData.Sync_RunNum, sport.getHisLength());
            }
        }
        String json = gson.toJson(sport, Sport.class);
        // Action 3 asks the listener to continue syncing instead of passing the record on. Action
        // 1 sends it to onHistory as Sync_RunHistroy.
        if (en == 3) {
            if (hrHistoryListener != null) {
                hrHistoryListener.SyncData();
            }
        } else if (en == 1) {
            if (hrHistoryListener != null) {
                hrHistoryListener.onHistory(SyncData.Sync_RunHistroy, sport);

            }
        }
        LogUtil.i(TAG, "运动" + json + "--en=" + en);
        return json;
    }


    /**
     * Wraps one int as a single-key JSON object. A JSONException is printed and whatever the
     * object holds is still returned.
     */
    private String putIntJson(String tag, int value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(tag, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * tag and value are parallel arrays; value must be at least as long as tag or indexing throws.
     * If a put fails, the remaining keys are skipped.
     */
    private String putIntsJson(String[] tag, int[] value) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < tag.length; i++) {
                jsonObject.put(tag[i], value[i]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private String putStringJson(String tag, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(tag, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Passing null turns off all listener callbacks, since every use checks for null first.
     */
    public void setHrHistoryListener(BleHistoryListener hrHistoryListener) {
        this.hrHistoryListener = hrHistoryListener;
    }

    private boolean[] getHealthTypes(int healthType) {
        boolean[] healthTypes = new boolean[4];
        if (healthType == 0) {
            healthTypes[0] = true;
            healthTypes[1] = true;
            healthTypes[2] = true;
            healthTypes[3] = true;
        } else {
            healthTypes[0] = (healthType & 1) == 1;
            healthTypes[1] = ((healthType >> 1) & 1) == 1;
            healthTypes[2] = ((healthType >> 2) & 1) == 1;
            healthTypes[3] = ((healthType >> 3) & 1) == 1;
        }
        return healthTypes;
    }
}

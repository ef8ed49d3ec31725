/*
 * Background thread that repeatedly pulls the logged-in user's heart rate, blood pressure,
 * temperature and ECG group records from a server and saves those not yet stored locally. run
 * calls pullData in a loop with a 5-second sleep until cancel clears isSend. A per-user
 * UserManDataUp timestamp limits real pulls to one every 30 minutes. Each pass requests data from
 * the start of the last pull's day until now through the synchronous url.getAsString, then posts
 * OtherEvent codes. pullBo, pullStep and pullSleep instead post a bean signed by getSign, and the
 * step and sleep pulls also rebuild daily totals through upSportDB and upSleepDB.
 */
package com.lorretra.manridyblelib.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.BleTool.AesUtils;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.OtherEvent;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.UserManDataUp;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.DataBean.StepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.GetHRBean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullBo_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullBp_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullEcgTime_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullFdStep_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullSleep_Bean;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.PullTemp_Bean;
import com.lorretra.manridyblelib.network.Bean.SignSetSBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.BpSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.EcgSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.HeartrateSelect;
import com.lorretra.manridyblelib.network.Bean.postBean.PullBoBean;
import com.lorretra.manridyblelib.network.Bean.postBean.PullFdStepBean;
import com.lorretra.manridyblelib.network.Bean.postBean.PullSleepBean;
import com.lorretra.manridyblelib.network.Bean.postBean.TempSelect;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能说明: 定时从服务器拉取健康数据
 */

public class GetDataThread extends Thread implements LorretraUrl.IBtnUrl {

    /**
     * True only while run's loop is executing; set at loop entry and cleared after it exits.
     */
    private boolean isRuning = false;
    /**
     * Loop-continue flag: start() sets it and cancel() clears it, so the loop stops after its
     * current pass and sleep.
     */
    private volatile boolean isSend = false;
    /**
     * Pause in milliseconds between passes; most passes return at once because of the 30-minute
     * check in pullData.
     */
    private int sleepTime = 5 * 1000;
    /**
     * Created with this object as its callback; the pulls here use its blocking getAsString and
     * post calls.
     */
    private LorretraUrl url;
    private int maxSize = 40;
    private UserSPTool userSPTool;
    /**
     * Shared Gson used to parse responses, to log models and to turn SignSetSBean into JSON for
     * signing.
     */
    private Gson gson = new Gson();

    /**
     * Registers this object as the LorretraUrl callback; response and error are left empty because
     * the pulls here read their results synchronously.
     */
    public GetDataThread(Context context) {
        this.url = new LorretraUrl(context, this);
        this.userSPTool = new UserSPTool(context);
    }

    /**
     * Looks up the stored user for the login key in the preferences; pullData treats a null result
     * as nothing to pull.
     */
    private UserModel getUserModel() {
        return IbandDB.getInstance().getUser(userSPTool.getLoginUser());
    }

    /**
     * Returns null for a null user; the signed pulls pass the result to getSign, which reads its
     * address, so they need a non-null device.
     */
    private BleBase getSaveBle(UserModel userModel) {
        BleBase bleBase = null;
        if (userModel != null) {
            bleBase = userModel.getDeviceJson(gson);
        }
        return bleBase;
    }

    /**
     * isSend is set before super.start so that the first loop check in run already sees true; if
     * it were set after, the new thread could read false and end at once.
     */
    @Override
    public synchronized void start() {
        isSend = true;
        super.start();
    }

    /**
     * Only clears the flag. A running pass and its sleep still finish before the loop ends, and
     * the thread is not interrupted.
     */
    public void cancel() {
        isSend = false;
    }

    @Override
    public void run() {
        // No Runnable was given to Thread, so super.run does nothing here.
        super.run();
        isRuning = true;
        // pullData() returns isSend, so the loop runs until cancel() is called. An interrupt is
        // only printed and does not end the loop.
        while (pullData()) {
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        isRuning = false;
    }

    private boolean pullData() {
        UserModel userModel = getUserModel();
        // With no user, or with a user field of 1, nothing is fetched but the pass still returns
        // isSend so the loop keeps going.
        if(userModel==null)return isSend;
        if(userModel.getUser()==1)return isSend;
        // Default start of the range, used only when this user has no UserManDataUp row yet.
        long time = TimeUtil.TimeYMDHMSTolong("2019-01-01 00:00:00");
        UserManDataUp userManDataUp = SmartWearDB.getInstance().getUserManDataUp(userModel.getUid());
        if (userManDataUp != null) {
            time=userManDataUp.getTime();
        }else {
            // A new row is built for a first pull and saved only when the pass reaches the end of
            // its try block.
            userManDataUp= new UserManDataUp();
            userManDataUp.setUserid(userModel.getUid());
        }
        LogUtils.e("currentTimeMillis="+System.currentTimeMillis());
        //Thirty minutes
        if(System.currentTimeMillis()-time<1000*60*30){
            return isSend;
        }
        // The new time is set in memory only. If any fetch throws, save is skipped and the stored
        // time stays old, so the next pass 5 seconds later tries again.
        userManDataUp.setTime(System.currentTimeMillis());
        try {
            String timeStr = TimeUtil.longToTimeYMD(time);
            // Truncates the start to midnight of that day. A last pull at 14:35 therefore asks
            // again for everything since 00:00, and the getNetHas checks drop records that are
            // already saved.
            time=TimeUtil.TimeYMDHMSTolong(timeStr+" 00:00:00");
            LogUtils.e("time="+time);
            // The four fetches run in this order. A JSONException, for example from a reply
            // without "status", skips the ones that follow, both events and the timestamp save.
            boolean hr = getHr(userModel,time);
            boolean bp = getBp(userModel,time);
            boolean temp = getTemp(userModel,time);
            boolean ecg = getEcg(userModel,time);
            // 1003 is posted only when all four fetches returned true; 1004 is posted after every
            // pass that completes without an exception.
            if(hr&&bp&&temp&&ecg){
                EventTool.post(new OtherEvent(1003));
            }
            EventTool.post(new OtherEvent(1004));
            userManDataUp.save();
        }catch (Exception e){
            e.printStackTrace();
        }
        return isSend;
    }

    /**
     * Only for the logs: input that is not a JSON object (an empty or null reply too) comes back
     * as it is, so the callers' own emptiness checks still run.
     */
    public String formatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            return gson.toJson(jsonObject);
        } catch (Exception e) {
            return json;
        }
    }


    /**
     * 获取心率
     * @param userModel
     */
    private boolean getHr(UserModel userModel,long time) throws Exception{
        // The range is sent as decimal millisecond strings, from the midnight computed in pullData
        // to the current time.
        HeartrateSelect heartrateSelect = new HeartrateSelect();
        heartrateSelect.setUserId(userModel.getUid());
        heartrateSelect.setStartTime(time+"");
        heartrateSelect.setEndTime(System.currentTimeMillis()+"");
        LogUtils.e("pullHeartBean="+gson.toJson(heartrateSelect));
        // Blocking call on this thread. An empty reply returns false without throwing, while a
        // non-JSON reply throws from the JSONObject constructor.
        String pullHearthString = url.getAsString(heartrateSelect);
        Log.i("GetDataThread","get hr response is " + formatJson(pullHearthString));
        if(!TextUtils.isEmpty(pullHearthString)) {
            LogUtils.e("pullHr="+pullHearthString);
            JSONObject pullHeartJson = new JSONObject(pullHearthString);
            // getString coerces a numeric status to text, so both "200" and 200 in the JSON match
            // the comparison below.
            String status =  pullHeartJson.getString("status");
            if(status.equals("200")) {
                GetHRBean getHRBean = gson.fromJson(pullHearthString, GetHRBean.class);
                LogUtils.e("get heart response ="+getHRBean.getData().size());
                for (GetHRBean.HeartData data:getHRBean.getData()
                        ) {
                    // Server fields arrive as strings and go through StringUtil.orInt before being
                    // stored as ints.
                    HeartModel hr = new HeartModel(data.getUser_id(), data.getDevice_id(), data.getTimes(), StringUtil.orInt(data.getHeartrate()), StringUtil.orInt(data.getUsers()));
                    hr.setHeartRateAvg(StringUtil.orInt(data.getAvg_heartrate()));
                    hr.setHeartRateMin(StringUtil.orInt(data.getMin_heartrate()));
                    hr.setHeartRateMax(StringUtil.orInt(data.getMax_heartrate()));
                    // Records are deduplicated by their times value. A record whose timestamp
                    // already has a network heart-rate row is not saved again, which keeps the
                    // overlapping midnight-based windows from creating copies.
                    if (IbandDB.getInstance().getNetHasHr(data.getTimes()+"") == null) {
                        LogUtils.e("heart="+gson.toJson(hr));
                        hr.setNetwork(true);
                        hr.save();
                    }
                }
            }else {
                return false;
            }
        }else {
            return false;
        }
        return true;
    }



    /**
     * Same flow as getHr: it builds a range request, checks status "200" and saves only timestamps
     * that are not yet stored, mapping sp, dp and pulse into BpModel.
     */
    private boolean getBp(UserModel userModel,long time) throws Exception{
        BpSelect bpSelect = new BpSelect();
        bpSelect.setUserId(userModel.getUid());
        bpSelect.setStartTime(time+"");
        bpSelect.setEndTime(System.currentTimeMillis()+"");
        String pullBpString = url.getAsString(bpSelect);
        Log.i("GetDataThread", "get bp response is " + formatJson(pullBpString));
        if (!StringUtil.isEmpty(pullBpString)) {
            LogUtils.e("pullBp="+pullBpString);
            JSONObject pullBpJson = new JSONObject(pullBpString);
            String status = pullBpJson.getString("status");
            if (status.equals("200")) {
                PullBp_Bean pullBpBean = gson.fromJson(pullBpString, PullBp_Bean.class);
                LogUtils.e("pullBp_bean="+pullBpBean.getData().size());
                for (PullBp_Bean.BloodpressData data:pullBpBean.getData()
                     ) {
                    // user_id is turned into a string because BpModel takes it as text.
                    BpModel bp=new BpModel(data.getUser_id()+"",data.getDevice_id(),data.getTimes(), StringUtil.orInt(data.getSp()), StringUtil.orInt(data.getDp()), StringUtil.orInt(data.getPulse()),StringUtil.orInt(data.getUsers()));
                    if (IbandDB.getInstance().getNetHasBp(data.getTimes()+"") == null) {
                        LogUtils.e("bp="+gson.toJson(bp));
                        bp.setNetwork(true);
                        bp.save();
                    }
                }
            }else {
                return false;
            }
        }else {
            return false;
        }
        return true;
    }

    /**
     * Same flow as getHr for temperature records. The value is parsed as a float through
     * StringUtil.orFloat, and deduplication uses getNetHasTemp on the record time.
     */
    private boolean getTemp(UserModel userModel,long time) throws Exception{
        TempSelect tempSelect = new TempSelect();
        tempSelect.setUserId(userModel.getUid());
        tempSelect.setStartTime(time+"");
        tempSelect.setEndTime(System.currentTimeMillis()+"");
        String pullTempString = url.getAsString(tempSelect);
        Log.i("GetDataThread", "get temp response is " + formatJson(pullTempString));
        if (!StringUtil.isEmpty(pullTempString)) {
            LogUtils.e("pullTemp="+pullTempString);
            JSONObject pullTempJson = new JSONObject(pullTempString);
            String status = pullTempJson.getString("status");
            if (status.equals("200")) {
                PullTemp_Bean pullTempBean = gson.fromJson(pullTempString, PullTemp_Bean.class);
                LogUtils.e("pullTempBean="+pullTempBean.getData().size());
                for (PullTemp_Bean.TempData data:pullTempBean.getData()
                ) {
                    TempModel temp = new TempModel(data.getUser_id()+"",data.getDevice_id(),data.getTimes(),StringUtil.orFloat(data.getTemp()),StringUtil.orInt(data.getUsers()));
                    if (IbandDB.getInstance().getNetHasTemp(data.getTimes()+"") == null) {
                        LogUtils.e("temp="+gson.toJson(temp));
                        temp.setNetwork(true);
                        temp.save();
                    }
                }
            } else {
                return false;
            }
        }else {
            return false;
        }
        return true;
    }

    /**
     * 拉取心电日期分组
     * @param userModel
     */
    private boolean getEcg(UserModel userModel,long time)throws Exception {
        // Pulls ECG group headers, which are start and end times plus recording parameters, for
        // the same range as the other fetches.
        EcgSelect ecgSelect=new EcgSelect();
        ecgSelect.setUserId(userModel.getUid());
        ecgSelect.setStartTime(time+"");
        ecgSelect.setEndTime(System.currentTimeMillis()+"");
        LogUtils.e("pullEcgTimeBean="+gson.toJson(ecgSelect));
        String pullEcgTimeString = url.getAsString(ecgSelect);
        Log.i("GetDataThread", "get ecg response is " + formatJson(pullEcgTimeString));
        if (!StringUtil.isEmpty(pullEcgTimeString)) {
            JSONObject pullEcgJson = new JSONObject(pullEcgTimeString);
            String status = pullEcgJson.getString("status");
            if (status.equals("200")) {
                PullEcgTime_Bean pullEcgTimeBean = gson.fromJson(pullEcgTimeString, PullEcgTime_Bean.class);
                for (PullEcgTime_Bean.EcgTimeData data:pullEcgTimeBean.getData()
                     ) {
                    EcgGroupModel ecgGroupModel = new EcgGroupModel();
                    ecgGroupModel.setSpeed(StringUtil.orInt(data.getSpeed()));
                    ecgGroupModel.setSignal(StringUtil.orInt(data.getSignals()));
                    ecgGroupModel.setBlf(StringUtil.orInt(data.getBlf()));
                    ecgGroupModel.setLpf(StringUtil.orInt(data.getLpf()));
                    ecgGroupModel.setNmt(StringUtil.orInt(data.getNmt()));
                    ecgGroupModel.setUser(StringUtil.orInt(data.getUsers()));
                    ecgGroupModel.setStart_time(data.getStart_time());
                    ecgGroupModel.setEnd_time(data.getEnd_time());
                    // The network flag is set before the duplicate check, so every group that does
                    // get saved carries it.
                    ecgGroupModel.setNetwork(true);
                    ecgGroupModel.setUser_id(data.getUser_id()+"");
                    // ECG groups are deduplicated by start_time, not by an end or record time.
                    if (IbandDB.getInstance().getNetHasEcgGroup(ecgGroupModel.getStart_time() + "") == null) {
                        LogUtils.e("ecgGroup=" + gson.toJson(ecgGroupModel));
                        Log.i("GetDataThread", "ecg dataclass is " + formatJson(gson.toJson(ecgGroupModel)));
                        ecgGroupModel.save();
                    }
                }
            }else {
                return false;
            }
        }else {
            return false;
        }
        return true;
    }

    @Override
    public void response(SuccessBean successBean) {

    }

    @Override
    public void error(FailBean failBean) {

    }

    /**
     * 获取血氧数据
     */
    private boolean pullBo(BleBase bleBase, UserModel userModel, long time) {
        // Signed variant: the request carries only the encrypted sign from getSign. Success here
        // is status "1", not "200".
        try {
            PullBoBean pullBoBean = new PullBoBean();
            String sign = getSign(bleBase, userModel, time);
            pullBoBean.setSign(sign);
            Response response = url.post(pullBoBean);
            // A null response falls through to return false. Any non-null response returns true
            // even when its status is not "1".
            if (response == null) {
            } else {
                String json = response.body().string();
                LogUtils.e("pullBo="+json);
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    PullBo_Bean pullBoBean_bean = gson.fromJson(json, PullBo_Bean.class);
                    LogUtils.e("pullBo_bean="+pullBoBean_bean.getIband_oxgenData().size());
                    for (PullBo_Bean.OxgenData oxgenData : pullBoBean_bean.getIband_oxgenData()) {
                        // oxgen_time is split by TimeUtil into separate day and time strings for
                        // the model.
                        BoModel bo = new BoModel(oxgenData.getUser_id(), oxgenData.getBluetooth_name(), oxgenData.getProduct_id(), oxgenData.getDevice_id(), oxgenData.getEdition_name(), TimeUtil.longToYMDTime(oxgenData.getOxgen_time()), TimeUtil.longToTime(oxgenData.getOxgen_time()), oxgenData.getOxgenvalue());
                        // Deduplication uses time_string, which is also stored as the update date
                        // of a newly saved row.
                        BoModel boModel = IbandDB.getInstance().getNetHasBo(oxgenData.getTime_string() + "");
                        LogUtils.e("bo="+gson.toJson(boModel));
                        if (boModel == null) {
                            bo.setNetwork(true);
                            bo.setUpdateDate(oxgenData.getTime_string());
                            bo.save();
                        }
                    }
                }
                return true;
            }
        } catch (JSONException e) {
        } catch (IOException e) {
        }
        // Reached on a null response or a caught JSON or IO error; other runtime exceptions are
        // not caught here.
        return false;
    }

    /**
     * 获取分割步数
     */
    private boolean pullStep(BleBase bleBase, UserModel userModel, long time) {
        try {
            PullFdStepBean pullFdStepBean = new PullFdStepBean();
            String sign = getSign(bleBase, userModel, time);
            pullFdStepBean.setSign(sign);
            Response response = url.post(pullFdStepBean);
            if (response == null) {
            } else {
                String json = response.body().string();
                LogUtils.e("pullStep="+json);
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    PullFdStep_Bean pullFdStepBean_bean = gson.fromJson(json, PullFdStep_Bean.class);
                    LogUtils.e("pullFdStep_bean="+pullFdStepBean_bean.getIband_fd_stepData().size());
                    for (PullFdStep_Bean.FdStepData fdStepData : pullFdStepBean_bean.getIband_fd_stepData()) {
                        // Segments with zero steps or zero time are skipped before any model is
                        // built.
                        if (fdStepData.getStep_data() == 0) continue;
                        if (fdStepData.getStep_time() == 0) continue;
                        // The date text comes from Date.toString, in the form "EEE MMM dd HH:mm:ss
                        // zzz yyyy", rather than from a TimeUtil format.
                        StepModel stepModel = new StepModel(fdStepData.getUser_id(), fdStepData.getBluetooth_name(), fdStepData.getProduct_id(), fdStepData.getDevice_id(), fdStepData.getEdition_name(), new Date(fdStepData.getStep_time()).toString(), 60, 1, fdStepData.getStep_data(), fdStepData.getStep_kilometre(), fdStepData.getStep_calorie());
                        StepModel getStepModel = IbandDB.getInstance().getNetHasSectionStep(fdStepData.getTime_string() + "");
                        if (getStepModel == null) {
                            LogUtils.e("step="+gson.toJson(stepModel));
                            stepModel.setNetwork(true);
                            // stepDay must be set before save and upSportDB, because the daily
                            // total queries segments by this day.
                            stepModel.setStepDay(TimeUtil.longToYMDTime(fdStepData.getStep_time()));
                            stepModel.setUpdateDate(fdStepData.getTime_string());
                            stepModel.save();
                            // Runs only for newly saved segments, so the total includes the one
                            // just stored.
                            upSportDB(userModel, stepModel);
                        }
                    }
                }
                return true;
            }
        } catch (JSONException e) {
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * 获取睡眠
     */
    private boolean pullSleep(BleBase bleBase, UserModel userModel, long time) {
        try {
            PullSleepBean pullSleepBean = new PullSleepBean();
            String sign = getSign(bleBase, userModel, time);
            pullSleepBean.setSign(sign);
            Response response = url.post(pullSleepBean);
            if (response == null) {
            } else {
                String json = response.body().string();
                LogUtils.e("pullSleep="+json);
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    PullSleep_Bean pullSleepBean_bean = gson.fromJson(json, PullSleep_Bean.class);
                    LogUtils.e("pullFdStep_bean="+pullSleepBean_bean.getIband_sleepData().size());
                    for (PullSleep_Bean.SleepData sleepData : pullSleepBean_bean.getIband_sleepData()) {
                        // Segments with a zero start, end or type are skipped.
                        if (sleepData.getSleep_starttime() == 0) continue;
                        if (sleepData.getSleep_endtime() == 0) continue;
                        if (sleepData.getSleep_type() == 0) continue;
                        // Sleep is filed under the day it ends, except that an end at or after
                        // 20:00 moves it to the next day. For example, an end at 21:15 on day D
                        // goes to D+1, and an end at 07:30 on D stays on D. A hour that is not a
                        // number leaves the day unchanged.
                        String hourStr = TimeUtil.longToTimeHH(sleepData.getSleep_endtime());
                        String day = TimeUtil.getYMD(new Date(sleepData.getSleep_endtime()));
                        try{
                            int hour = Integer.valueOf(hourStr);
                            if(hour>=20){
                                day= TimeUtil.getCalculateDay(day,1);
                            }
                        }catch (Exception e){
                        }
                        SleepModel sleepModel = new SleepModel(sleepData.getUser_id(), sleepData.getBluetooth_name(), sleepData.getProduct_id(), sleepData.getDevice_id(), sleepData.getEdition_name(),day,0, 0, TimeUtil.longToYMDHMTime(sleepData.getSleep_starttime()), TimeUtil.longToYMDHMTime(sleepData.getSleep_endtime()), sleepData.getSleep_type(), sleepData.getSleep_deepsleep(), sleepData.getSleep_lowsleep());
                        SleepModel getSleepModel = IbandDB.getInstance().getNetHasSleep(sleepData.getTime_string() + "");
                        if (getSleepModel == null) {
                            LogUtils.e("sleep="+gson.toJson(sleepModel));
                            sleepModel.setNetwork(true);
                            // Awake time is not a constructor argument, so it is set separately
                            // before saving.
                            sleepModel.setSleepAwake(sleepData.getSleep_cleartime());
                            sleepModel.setUpdateDate(sleepData.getTime_string());
                            sleepModel.save();
                            // Called after save, so the day query in upSleepDB can include this
                            // segment.
                            upSleepDB(sleepModel);
                        }
                    }
                }
                return true;
            }
        } catch (JSONException e) {
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * 更新运动数据总和
     */
    private void upSportDB(UserModel userModel, StepModel stepModel) {
        // Rebuilds the day's totals from scratch by summing step count, mileage and calories over
        // every segment of this user, device and stepDay, rather than adding to the previous
        // total.
        List<StepModel> stepList = IbandDB.getInstance().getDaySectionStep(userModel.getUid(), stepModel.getDevice_id(), stepModel.getStepDay());
        int num = 0, length = 0, calorie = 0;
        for (StepModel stepModelday : stepList) {
            num += stepModelday.getStepNum();
            length += stepModelday.getStepMileage();
            calorie += stepModelday.getStepCalorie();
        }

        // Reuses the existing total for that user, device and day when there is one, otherwise a
        // new model, and passes the recomputed sums to its save.
        StepTotalModel stepTotalModel = SmartWearDB.getInstance().getStepToatlModel(userModel.getUid(), stepModel.getDevice_id(), stepModel.getStepDay());
        if (stepTotalModel == null)
            stepTotalModel = new StepTotalModel();
        stepTotalModel.save(userModel.getUid(), stepModel.getBluetooth_name(), stepModel.getFirmware_id(), stepModel.getDevice_id(), new Date(stepModel.getStepDate()), stepModel.getStepDay(), num, length, calorie);
    }

    /**
     * 更新睡眠数据总和
     */
    private void upSleepDB(SleepModel sleepModel) {
        // The user is read again from the login key rather than passed in by the caller.
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        List<SleepModel> sleepList = IbandDB.getInstance().getCurSleepsDay(userModel.getUid(), sleepModel.getDevice_id(), sleepModel.getSleepDay());
        long updateDate =sleepModel.getUpdateDate();
        String startime = "", endtime = "";
        int deep = 0, quiet = 0, wake = 0;
        // Start comes from the first segment and end from the last, so the result depends on the
        // order getCurSleepsDay returns. Deep, light and awake minutes are summed over all
        // segments.
        for (int i = 0; i < sleepList.size(); i++) {
            SleepModel sleepModel1 = sleepList.get(i);
            if (i == 0) {
                startime = sleepModel1.getSleepStartTime();
            }
            if (i == sleepList.size() - 1) {
                endtime = sleepModel1.getSleepEndTime();
            }
            deep += sleepModel1.getSleepDeep();
            quiet += sleepModel1.getSleepLight();
            wake += sleepModel1.getSleepAwake();
        }

        Date dateEnd = new Date(TimeUtil.TimeYMDHMTolong(endtime));

        String date = TimeUtil.getYMD(dateEnd);
        String hourStr = TimeUtil.longToTimeHH(TimeUtil.TimeYMDHMTolong(endtime));

        // Applies the same rule as pullSleep to the last segment's end: an end at or after 20:00
        // files the total under the following day.
        try{
            int hour = Integer.valueOf(hourStr);
            if(hour>=20){
                date = TimeUtil.getCalculateDay(date,1);
            }
        }catch (Exception e){
        }

        // The existing total is looked up by the segment's sleepDay, while the date written by
        // save is the one computed above from the last end time.
        SleepTotalModel sleepTotalModel = SmartWearDB.getInstance().getSleepTotalModel(userModel.getUid(), sleepModel.getDevice_id(), sleepModel.getSleepDay());
        if (sleepTotalModel == null)
            sleepTotalModel = new SleepTotalModel();
        sleepTotalModel.save(userModel.getUid(), sleepModel.getBluetooth_name(), sleepModel.getFirmware_id(), sleepModel.getDevice_id(), date, startime, endtime, deep, quiet, wake, updateDate);
    }

    /**
     * 获取数据加签
     */
    private String getSign(BleBase bleBase, UserModel userModel, long time) {
        // Builds the sign from user id, device address and token. These are read before the try
        // block, so a null device or user throws to the caller instead of yielding an empty sign.
        SignSetSBean signSetBean = new SignSetSBean();
        signSetBean.setUser_id(userModel.getUid());
        signSetBean.setDevice_id(bleBase.getAddress());
        signSetBean.setUser_token(userModel.getToken());
        String sign = "";
        // When time is 0 or negative, no start or end time is set on the bean.
        if (time > 0) {
            signSetBean.setStart_time(time + "");
            signSetBean.setEnd_time(System.currentTimeMillis()+"");
        }
        StringBuffer sb = new StringBuffer();
        try {
            // The bean is turned into JSON and then into key=value pairs joined with "&" in the
            // order JSONObject.keys returns, for example user_id=5&device_id=..., and the result
            // is encrypted with AesUtils.
            JSONObject jsonObject = new JSONObject(gson.toJson(signSetBean));
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(key + "=" + jsonObject.getString(key));
            }
            sign = AesUtils.encrypt(sb.toString());
            LogUtils.e("Sign_encrypt="+sign);
        } catch (Exception e) {

        }
        return sign;
    }
}

/*
 * Runs a background loop that uploads the logged-in user's stored health records to a server and
 * marks the rows the server accepts. Each pass reads the user through UserSPTool and IbandDB. It
 * then gathers heart-rate, blood-pressure, temperature and ECG rows, caps each kind at maxSize,
 * and converts them to request beans posted through the shared LorretraUrl. Success is read from
 * the reply's "status" field, and accepted rows are flagged with setNetwork(true) and saved. The
 * sleep, step and blood-oxygen methods read an OkHttp Response instead and accept status "1".
 * start() must set isSend before the thread begins, and cancel() clears it so the loop ends.
 */
package com.lorretra.manridyblelib.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.StringUtil;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.network.Bean.FailBean;
import com.lorretra.manridyblelib.network.Bean.SuccessBean;
import com.lorretra.manridyblelib.network.Bean.postBean.BpUpload;
import com.lorretra.manridyblelib.network.Bean.postBean.EcgInsert;
import com.lorretra.manridyblelib.network.Bean.postBean.HeartrateUpload;
import com.lorretra.manridyblelib.network.Bean.postBean.SaveFDStepBean;
import com.lorretra.manridyblelib.network.Bean.postBean.SaveOxgenBean;
import com.lorretra.manridyblelib.network.Bean.postBean.SaveSleepBean;
import com.lorretra.manridyblelib.network.Bean.postBean.TempUpload;
import com.lorretra.manridyblelib.network.main.LorretraUrl;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements LorretraUrl.IBtnUrl so it can be passed as the listener to LorretraUrl, but the
 * uploads take their results from the return values of postJson and post, not from these
 * callbacks.
 */
public class PostDataThread extends Thread implements LorretraUrl.IBtnUrl {
    /**
     * One LorretraUrl instance serves every upload method, and all of them run on this thread.
     */
    private LorretraUrl url;
    /**
     * Set to true for the whole of run() and back to false once the loop exits.
     */
    private boolean isRuning = false;
    /**
     * Volatile because cancel() is normally called from another thread, while the upload thread
     * reads the flag at the end of each sendData pass.
     */
    private volatile boolean isSend = false;
    /**
     * Pause between passes, in milliseconds: 10000 ms, so a pass starts roughly every ten seconds
     * plus upload time.
     */
    private int sleepTime = 1000 * 10;
    private UserSPTool userSPTool;
    /**
     * Shared for logging lists and for parsing the ECG waves JSON; upHr, upSleep and upStep build
     * a fresh Gson for their logging instead.
     */
    private Gson gson = new Gson();
    /**
     * Caps the records of one kind sent in a pass: a pending list of 95 rows is cut to its first
     * 40 for this request.
     */
    private int maxSize = 40;


    /**
     * Only builds the helpers; nothing is read or sent until start() is called.
     */
    public PostDataThread(Context mContext) {
        this.url = new LorretraUrl(mContext, PostDataThread.this);
        this.userSPTool = new UserSPTool(mContext);
    }

    /**
     * Looked up fresh on every pass, so a different login stored in preferences takes effect on
     * the next pass; returns whatever IbandDB gives for that id, null included.
     */
    private UserModel getUserModel() {
        return IbandDB.getInstance().getUser(userSPTool.getLoginUser());
    }

    /**
     * Parses the device description stored as JSON on the user row with the shared gson, and
     * returns null when there is no user.
     */
    private BleBase getSaveBle(UserModel userModel) {
        if (userModel != null) {
            return userModel.getDeviceJson(gson);
        } else {
            return null;
        }
    }
    //开始
    public synchronized void start() {
        // Must come before super.start(): run() stops as soon as sendData returns false, so with
        // the flag still false the thread would quit after its first pass. Calling start twice
        // throws IllegalThreadStateException from Thread.start.
        this.isSend = true;
        super.start();
    }

    //停止
    public void cancel() {
        // Only clears the flag and does not interrupt the thread, so any upload already in
        // progress still finishes.
        this.isSend = false;
    }


    @Override
    public void run() {
        // Thread.run only calls a Runnable target, and this thread is built without one, so this
        // call does nothing.
        super.run();
        isRuning = true;
        // sendData runs once before the first sleep, then every sleepTime (10000 ms). After
        // cancel() the thread stops only after finishing the current pass and the following sleep.
        while (sendData()) {
            try {
                sleep(sleepTime);
            } catch (InterruptedException e) {
                // An interrupt during the sleep is only logged and the loop goes on; only clearing
                // isSend through cancel() ends it.
                e.printStackTrace();
            }
        }
        isRuning = false;
    }

    /**
     * Returns isSend so the loop in run keeps going until cancel() clears it. With no logged-in
     * user, or when getUser() is 1, nothing is uploaded but the loop still continues.
     */
    private boolean sendData() {
        UserModel userModel = getUserModel();
        if (userModel == null) return isSend;
        if (userModel.getUser()==1)return isSend;

        // Each upload method catches its own exceptions, so a failure in one kind still lets the
        // next kinds run in this same pass.
        upHr(userModel);
        upBP(userModel);
        upTemp(userModel);
        upEcg(userModel);
        return isSend;
    }

    /**
     * Only for the logs: a reply that is not a JSON object (an empty or null one too) comes back
     * as it is, so the callers' own emptiness checks still run.
     */
    public String formatJson(String jsonStr) {
        try {
            // A reply that is valid JSON but not an object makes getAsJsonObject throw, which
            // lands in the empty catch, so the original text is returned.
            JsonObject obj = new JsonParser().parse(jsonStr).getAsJsonObject();
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            jsonStr = gson.toJson(obj);
        } catch (Exception e) {
        }
        return jsonStr;
    }


    private void upHr(UserModel userModel) {
        try {
            // An exception anywhere below, such as a reply without a "status" key, is caught at
            // the end, so nothing is flagged and the rows are picked up again on a later pass.
            List<HeartModel> heartModels = IbandDB.getInstance().getNetHrList(userModel.getUid());
            LogUtils.e("heartModels=" + new Gson().toJson(heartModels));
            if (heartModels.size() > 0) {
                if (heartModels.size() > maxSize) {
                    // subList is a view of the first 40 rows, and the same list is walked again
                    // after the reply, so only rows that were actually sent get flagged.
                    heartModels = heartModels.subList(0,maxSize);
                }
                HeartrateUpload heartrateUpload = new HeartrateUpload();
                heartrateUpload.setUserId(userModel.getUid());
                List<HeartrateUpload.HeartrateData> heartrateData = new ArrayList<>();
                HeartrateUpload.HeartrateData FDHeartData = null;
                for (HeartModel heartModel : heartModels) {
                    FDHeartData = new HeartrateUpload.HeartrateData();
                    // Numeric fields are turned into strings by concatenating with "", so a value
                    // of 72 becomes "72" in the request.
                    FDHeartData.setUser(heartModel.getUser() + "");
                    FDHeartData.setDeviceId(heartModel.getDevice_id());
                    FDHeartData.setHeartrate(heartModel.getHeartRate() + "");
                    FDHeartData.setAvgHeartrate(heartModel.getHeartRateAvg() + "");
                    FDHeartData.setMaxHeartrate(heartModel.getHeartRateMax() + "");
                    FDHeartData.setMinHeartrate(heartModel.getHeartRateMin() + "");
                    FDHeartData.setTime(heartModel.getHeartDate() + "");
                    heartrateData.add(FDHeartData);
                }
                heartrateUpload.setHeartrateParam(heartrateData);
                // postJson returns the reply body as a string; an empty or null result means no
                // usable reply, and the rows stay unflagged.
                String json = url.postJson(heartrateUpload);
                Log.i("POSTDataThread","POST hr response is "+formatJson(json));

                if (!TextUtils.isEmpty(json)) {
                    JSONObject result = new JSONObject(json);
                    // Both "200" and "201" count as accepted; any other status leaves the batch
                    // unflagged so it is sent again next pass.
                    if (result.getString("status").equals("200")||result.getString("status").equals("201")) {
                        for (HeartModel heartModel : heartModels) {
                            // Each accepted row is flagged and saved one by one; an exception
                            // partway leaves the earlier rows flagged and the rest not.
                            heartModel.setNetwork(true);
                            heartModel.save();
                        }
                    }
                    LogUtils.e("upHr=" + json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upBP(UserModel userModel) {
        try {
            // Same flow as upHr: cap at maxSize, build one request for the whole batch, and flag
            // every sent row when the status is 200 or 201.
            List<BpModel> bpModels = IbandDB.getInstance().getNetBPList(userModel.getUid());
            LogUtils.e("bpModels=" + gson.toJson(bpModels));
            if (bpModels.size() > 0) {
                if (bpModels.size() > maxSize) {
                    bpModels = bpModels.subList(0,maxSize);
                }
                BpUpload bpUpload = new BpUpload();
                bpUpload.setUserId(userModel.getUid());
                List<BpUpload.BpUploadData> bpUploadDatas = new ArrayList<>();
                BpUpload.BpUploadData bpUploadData = null;
                for (BpModel bpModel : bpModels) {
                    bpUploadData = new BpUpload.BpUploadData();
                    bpUploadData.setDeviceId(bpModel.getDevice_id()+"");
                    // Field mapping: dp comes from getBpLp, sp from getBpHp and pulse from
                    // getBpHr.
                    bpUploadData.setDp(bpModel.getBpLp()+"");
                    bpUploadData.setPulse(bpModel.getBpHr()+"");
                    bpUploadData.setSp(bpModel.getBpHp()+"");
                    bpUploadData.setTime(bpModel.getBpDate()+"");
                    bpUploadData.setUser(bpModel.getUser()+"");
                    bpUploadDatas.add(bpUploadData);
                }
                bpUpload.setBpParam(bpUploadDatas);
                String json = url.postJson(bpUpload);
                Log.i("POSTDataThread","POST bp response is "+formatJson(json));
                if (!TextUtils.isEmpty(json)) {
                    JSONObject result = new JSONObject(json);
                    if (result.getString("status").equals("200")||result.getString("status").equals("201")) {
                        for (BpModel bpModel : bpModels) {
                            bpModel.setNetwork(true);
                            bpModel.save();
                        }
                    }
                    LogUtils.e("upBp=" + json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upTemp(UserModel userModel) {
        try {
            // Same batching and flagging as upHr and upBP, with the temperature value and its
            // timestamp sent as strings.
            List<TempModel> tempModels = IbandDB.getInstance().getNetTempList(userModel.getUid());
            LogUtils.e("tempModels=" + gson.toJson(tempModels));
            if (tempModels.size() > 0) {
                if (tempModels.size() > maxSize) {
                    tempModels = tempModels.subList(0,maxSize);
                }

                TempUpload tempUpload = new TempUpload();
                tempUpload.setUserId(userModel.getUid());
                List<TempUpload.TempUploadData> tempUploadDataList = new ArrayList<>();
                TempUpload.TempUploadData tempUploadData = null;
                for (TempModel tempModel : tempModels) {
                    tempUploadData = new TempUpload.TempUploadData();
                    tempUploadData.setDeviceId(tempModel.getDevice_id()+"");
                    tempUploadData.setTemp(tempModel.getUserTemp()+"");
                    tempUploadData.setTime(tempModel.getTempDate()+"");
                    tempUploadData.setUser(tempModel.getUser()+"");
                    tempUploadDataList.add(tempUploadData);
                }
                tempUpload.setTempParam(tempUploadDataList);
                String json = url.postJson(tempUpload);
                Log.i("POSTDataThread","POST temp response is "+formatJson(json));
                if (!TextUtils.isEmpty(json)) {
                    JSONObject result = new JSONObject(json);
                    // An empty reply skips this whole check, so the rows stay unflagged until a
                    // later pass gets a reply.
                    if (result.getString("status").equals("200")||result.getString("status").equals("201")) {
                        for (TempModel tempModel : tempModels) {
                            tempModel.setNetwork(true);
                            tempModel.save();
                        }
                    }
                    LogUtils.e("upTemp=" + json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upEcg(UserModel userModel) {
        try {
            // Unlike the other kinds, ECG is posted one waveform row per request: each group is
            // sent as its rows, and the group is flagged only once every row has been accepted or
            // skipped.
            List<EcgGroupModel> ecgGroupModels = IbandDB.getInstance().getNetEcgGroupList(userModel.getUid());
            LogUtils.e("ecgGroupModels=" + gson.toJson(ecgGroupModels));
            if (ecgGroupModels.size() > 0) {
                if (ecgGroupModels.size() > maxSize) {
                    ecgGroupModels = ecgGroupModels.subList(0, maxSize);
                }
                // One EcgInsert object is reused for all requests of this call; only its ecgParam
                // list changes between posts.
                EcgInsert ecgInsert = new EcgInsert();
                ecgInsert.setUserId(userModel.getUid());
                ecgInsert.setSigns("0");
                long seconds = 0;
                long start_time = 0;
                long end_time = 0;
                List<Long> startTimes = new ArrayList<>();
                List<EcgInsert.EcgInsertJson>  ecgParam = new ArrayList<>();
                for (EcgGroupModel ecgGroupModel : ecgGroupModels) {
                    start_time = ecgGroupModel.getStart_time();
                    end_time = ecgGroupModel.getEnd_time();
                    // 跳过10秒内刚结束的记录
                    if (end_time + 10000 > System.currentTimeMillis()){
                        continue;
                    }
                    // The value is in milliseconds, so 120000 is two minutes. For example, start 0
                    // and end 130000 gives 130000, and that group is flagged without being sent so
                    // it is not retried.
                    seconds = (end_time - start_time);
                    // 如果时间戳侦不正常，不做上传
                    if (seconds > 120000) {
                        ecgGroupModel.setNetwork(true);
                        ecgGroupModel.save();
                        continue;
                    }
                    // startTimes is reused across groups and holds only the current group's start
                    // time, which is the key used to fetch that group's waveform rows.
                    startTimes.clear();
                    startTimes.add(ecgGroupModel.getStart_time());
                    // Waveform rows come from SmartWearDB, not IbandDB, keyed by the group's user
                    // id and start time.
                    List<EcgModel> ecgModels = SmartWearDB.getInstance().getEcgTotalModel(ecgGroupModel.getUser_id(), startTimes);
                    LogUtils.e("ecgModels=" + ecgModels.size());
                    // A group with no waveform rows has nothing to send, so it is flagged at once.
                    boolean isSuccess = ecgModels.isEmpty();
                    int sum = 0;
                    for (int i = 0; i < ecgModels.size(); i++) {
                        // Cleared before each row so every request carries exactly one entry; the
                        // same list object is set on ecgInsert again each time.
                        ecgParam.clear();
                        EcgInsert.EcgInsertJson ecgInsertJson = new EcgInsert.EcgInsertJson();
                        EcgModel ecgModel = ecgModels.get(i);
                        // The group-level settings and heart-rate summary are copied into every
                        // row's request; only updated and xn differ per row.
                        ecgInsertJson.setSpeed(ecgGroupModel.getSpeed()+"");
                        ecgInsertJson.setSignal(ecgGroupModel.getSignal()+"");
                        ecgInsertJson.setBlf(ecgGroupModel.getBlf()+"");
                        ecgInsertJson.setBl("0");
                        ecgInsertJson.setLpf(ecgGroupModel.getLpf()+"");
                        ecgInsertJson.setNmt(ecgGroupModel.getNmt()+"");
                        ecgInsertJson.setDeviceId(ecgGroupModel.getDevice_id());
                        ecgInsertJson.setStartTime(ecgGroupModel.getStart_time()+"");
                        ecgInsertJson.setEndTime(ecgGroupModel.getEnd_time()+"");
                        ecgInsertJson.setUser(ecgGroupModel.getUser()+"");
                        ecgInsertJson.setUpdated(ecgModel.getUpdateDate()+"");
                        ecgInsertJson.setHeartrate(ecgGroupModel.getHeartRate()+"");
                        ecgInsertJson.setAvgHeartrate(ecgGroupModel.getAvgHeartrate()+"");
                        ecgInsertJson.setMaxHeartrate(ecgGroupModel.getMaxHeartrate()+"");
                        ecgInsertJson.setMinHeartrate(ecgGroupModel.getMinHeartrate()+"");
                        // A null or malformed waves JSON can't be sent: it is skipped and counted, so
                        // it holds back neither the group's other parts nor the following groups.
                        WavesBean wavesBean = null;
                        try {
                            wavesBean = gson.fromJson(ecgModel.getWaves_json(), WavesBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        if (wavesBean == null) {
                            // Skipped rows count toward the total. With two rows whose waves are
                            // both unreadable, sum goes 1 then 2, and the group is flagged
                            // although nothing was posted.
                            isSuccess = ++sum >= ecgModels.size();
                            continue;
                        }
                        ecgInsertJson.setXn(wavesBean.getSave_waves());
                        ecgParam.add(ecgInsertJson);
                        ecgInsert.setEcgParam(ecgParam);
                        // A row is posted only after its waves parsed, so the request always has
                        // one element with xn filled.
                        String json = url.postJson(ecgInsert);
                        Log.i("POSTDataThread","POST ecg response is "+formatJson(json));
                        LogUtils.e("response="+json);
                        // An empty reply ends this group's row loop with isSuccess usually false.
                        // The group is then sent again in full on a later pass, while the
                        // following groups in this pass are still tried.
                        if (StringUtil.isEmpty(json)) break;
                        JSONObject result = new JSONObject(json);
                        // A JSONException here, for example a reply without "status", escapes to
                        // the outer catch and ends the ECG upload for all remaining groups in this
                        // pass.
                        if (result.getString("status").equals("201")||result.getString("status").equals("200")) {
                            sum++;
                            // Example: three rows whose replies are 200, 201 and 200 take sum to
                            // 3, equal to the size, so the group is flagged; one refused reply
                            // leaves sum at 2 and the group unflagged.
                            if (sum >= ecgModels.size()) {
                                isSuccess = true;
                            }
                        }
                        LogUtils.e("upEcg=" +  json);

                    }
                    if (isSuccess) {
                        ecgGroupModel.setNetwork(true);
                        ecgGroupModel.save();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the sleep batch as one SaveSleepBean through url.post. Success here means status "1",
     * not 200 or 201.
     */
    private void upSleep(UserModel userModel) {
        try {
            List<SleepModel> sleepModels = IbandDB.getInstance().getNetSleep(userModel.getUid());
            LogUtils.e("sleepModels=" + new Gson().toJson(sleepModels));
            if (sleepModels.size() > 0) {
                if (sleepModels.size() > maxSize) {
                    sleepModels = sleepModels.subList(0,maxSize);
                }
                SaveSleepBean saveSleepBean = new SaveSleepBean();
                List<SaveSleepBean.FDSleepData> sleepDatas = new ArrayList<>();
                SaveSleepBean.FDSleepData fdS = null;
                for (SleepModel item : sleepModels) {
                    // user_id is set from every row in turn, so the request carries the last row's
                    // user id.
                    saveSleepBean.setUser_id(item.getUser_id());
                    fdS = new SaveSleepBean.FDSleepData();
                    // Start and end times are stored as text and converted by
                    // TimeUtil.TimeYMDHMTolong before sending.
                    fdS.setSleep_starttime(TimeUtil.TimeYMDHMTolong(item.getSleepStartTime()));
                    fdS.setSleep_endtime(TimeUtil.TimeYMDHMTolong(item.getSleepEndTime()));
                    fdS.setSleep_deepsleep(item.getSleepDeep());
                    fdS.setSleep_lowsleep(item.getSleepLight());
                    fdS.setSleep_cleartime(item.getSleepAwake());
                    fdS.setSleep_type(item.getSleepDataType());
                    // The total is deep plus light sleep, for example 120 + 200 = 320; awake time
                    // is sent separately and not added.
                    fdS.setSleep_sumsleep(item.getSleepDeep()+item.getSleepLight());
                    fdS.setSleep_currentdatacount(0);
                    fdS.setSleep_sumdatacount(0);
                    fdS.setSleep_time("0");
                    fdS.setTime_string("" + item.getUpdateDate());
                    fdS.setDevice_id(item.getDevice_id());
                    fdS.setProduct_id(item.getFirmware_id());
                    fdS.setBluetooth_name(item.getBluetooth_name());
                    fdS.setEdition_name(item.getEdition_name());
                    fdS.setProject_name(item.getProject_name());
                    sleepDatas.add(fdS);
                    LogUtils.e("fdSleepData=" + new Gson().toJson(fdS));
                }
                saveSleepBean.setList(sleepDatas);
                Response response = this.url.post(saveSleepBean);
                if (response != null) {
                    // The response body is read once into a string and parsed; a null response
                    // leaves the rows unflagged.
                    String json = response.body().string();
                    LogUtils.e("upSleep=" + json);
                    JSONObject result = new JSONObject(json);
                    if (result.getString("status").equals("1")) {
                        for (SleepModel item : sleepModels) {
                            item.setNetwork(true);
                            item.save();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends step records as one SaveFDStepBean through url.post. Rows with zero steps are flagged
     * locally and left out of the request.
     */
    private void upStep(UserModel userModel) {
        try {

            List<StepModel> stepModels = IbandDB.getInstance().getNetSectionStep(userModel.getUid());
            LogUtils.e("stepModels=" + new Gson().toJson(stepModels));
            if (stepModels.size() > 0) {
                if (stepModels.size() > maxSize) {
                    stepModels = stepModels.subList(0,maxSize);
                }
                SaveFDStepBean saveStepBean = new SaveFDStepBean();
                List<SaveFDStepBean.FDStepData> stepDatas = new ArrayList<>();
                SaveFDStepBean.FDStepData fds = null;
                for (StepModel item : stepModels) {
                    //步数为0的记录不上传，直接标记为已上传
                    if (item.getStepNum() == 0) {
                        item.setNetwork(true);
                        item.save();
                        continue;
                    }
                    // As in upSleep, the request's user_id ends up as that of the last non-zero
                    // row.
                    saveStepBean.setUser_id(item.getUser_id());
                    fds = new SaveFDStepBean.FDStepData();
                    fds.setStep_data(item.getStepNum());
                    fds.setStep_calorie(item.getStepCalorie());
                    fds.setStep_kilometre(item.getStepMileage());
                    fds.setStep_chcount(item.getHisLength());
                    fds.setStep_ahcount(item.getHisCount());
                    // Wrapping in a Date and calling getTime returns the same millisecond value,
                    // so the step date is sent as its millisecond count in text.
                    fds.setStep_time(new Date(item.getStepDate()).getTime()+"");
                    fds.setTime_string("" + item.getUpdateDate());
                    fds.setDevice_id(item.getDevice_id());
                    fds.setProduct_id(item.getFirmware_id());
                    fds.setBluetooth_name(item.getBluetooth_name());
                    fds.setEdition_name(item.getEdition_name());
                    fds.setProject_name(item.getProject_name());
                    stepDatas.add(fds);
                }
                if (stepModels.size()>0) {
                    saveStepBean.setList(stepDatas);
                    Response response = this.url.post(saveStepBean);
                    if (response != null) {
                        String json = response.body().string();
                        JSONObject result = new JSONObject(json);
                        if (result.getString("status").equals("1")) {
                            // On status "1" every row in the capped list is flagged, including the
                            // zero-step rows already flagged in the loop above.
                            for (StepModel stepModel : stepModels) {
                                stepModel.setNetwork(true);
                                stepModel.save();
                            }
                        }
                        LogUtils.e("upStep=" + json);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends blood-oxygen records as one SaveOxgenBean; the timestamp text is parsed with
     * TimeYMDHMSTolong, the seconds-precision form, unlike sleep.
     */
    private void upBO(UserModel userModel) {
        try {
            List<BoModel> boModels = IbandDB.getInstance().getNetBOList(userModel.getUid());
            LogUtils.e("boModels=" + gson.toJson(boModels));
            if (boModels.size() > 0) {
                if (boModels.size() > maxSize) {
                    boModels = boModels.subList(0,maxSize);
                }
                SaveOxgenBean saveOxgenBean = new SaveOxgenBean();
                List<SaveOxgenBean.OxgenData> oxgenDataList = new ArrayList<>();
                SaveOxgenBean.OxgenData oxgenData = null;
                for (BoModel item : boModels) {
                    // The request's user_id is taken from each row in turn, so the last row's id
                    // is the one sent.
                    saveOxgenBean.setUser_id(item.getUser_id());
                    oxgenData = new SaveOxgenBean.OxgenData();
                    oxgenData.setOxgen_time("" + TimeUtil.TimeYMDHMSTolong(item.getboDate()));
                    oxgenData.setOxgenValue(item.getboRate());
                    oxgenData.setCurrentcount(item.getboNum());
                    oxgenData.setSumcount(item.getboLength());
                    oxgenData.setTime_string("" + item.getUpdateDate());
                    oxgenData.setDevice_id(item.getDevice_id());
                    oxgenData.setProduct_id(item.getFirmware_id());
                    oxgenData.setBluetooth_name(item.getBluetooth_name());
                    oxgenData.setEdition_name(item.getEdition_name());
                    oxgenData.setProject_name(item.getProject_name());
                    oxgenDataList.add(oxgenData);
                }
                saveOxgenBean.setList(oxgenDataList);
                Response response = this.url.post(saveOxgenBean);
                if (response != null) {
                    String json = response.body().string();
                    JSONObject result = new JSONObject(json);
                    // Status "1" flags every sent row; anything else, or a null response, leaves
                    // them for a later pass.
                    if (result.getString("status").equals("1")) {
                        for (BoModel bo : boModels) {
                            bo.setNetwork(true);
                            bo.save();
                        }
                    }
                    LogUtils.e("upBo=" + json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; no upload path in this class depends on this callback.
     */
    @Override
    public void response(SuccessBean successBeen) {

    }

    /**
     * Left empty; failures show up to the upload methods as empty replies or exceptions, not
     * through this callback.
     */
    @Override
    public void error(FailBean failBean) {

    }
}

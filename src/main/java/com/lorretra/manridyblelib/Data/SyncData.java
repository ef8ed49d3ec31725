/*
 * Drives a step-by-step history sync with a connected band: syncNum picks the command that send()
 * writes, and each reply arriving through the parser listener registered in the constructor
 * advances it via next() only when the reply belongs to the current step. Steps 3 to 9 ask for
 * record counts that onSuccess stores, and the later record steps skip themselves through next()
 * when their count is zero. Record packets are saved when they pass their checks, a per-kind event
 * is posted, and step and sleep packets also rebuild that day's total row. Progress is posted as
 * packets received over counts announced, a one-second timer abandons the run after more than five
 * seconds without activity, and sync() starts it but refuses during OTA or while a run is active.
 */
package com.lorretra.manridyblelib.Data;

import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.Bean.bean.Sleep;
import com.lorretra.manridyblelib.Bean.bean.Sport;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.DataBean.StepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SyncData类
 *
 * 根据数据类型代表的索引值确定固件同步数据的顺序
 * 同步时每秒检测一次,若超过5秒没有收到数据则判定同步失败
 *
 * 通过数据头index与数据总和length来判断是否同步完成
 * 若为计步数据还会根据数据判断是否有累加计步的现象有的话则不保存该包数据
 *
 */

public class SyncData {
    /**
     * The values are the step order: next() only adds one to syncNum and send() switches on it, so
     * they must stay the consecutive run 0 to 18, and any value past 18 reaches the completion
     * branch. Steps 3 to 9 request counts and 10 to 18 request records; 13 and 14 are always sent,
     * the other record steps only when their count is non-zero.
     */
    public static final int Sync_Version = 0 ;
    public static final int Sync_Battery = 1 ;
    public static final int Sync_set_Time = 2 ;
    public static final int Sync_StepSectionNum = 3 ;
    public static final int Sync_RunNum = 4;
    public static final int Sync_SleepNum = 5;
    public static final int Sync_HeartRateNum = 6 ;
    public static final int Sync_BoRateNum = 7 ;
    public static final int Sync_BpRateNum = 8;
    public static final int Sync_TempNum = 9;
    public static final int Sync_StepSectionHistroy = 10 ;
    public static final int Sync_SleepInfo = 11;
    public static final int Sync_RunHistroy = 12 ;
    public static final int Sync_SleepTest= 13;
    public static final int Sync_SportTest= 14;
    public static final int Sync_HeartRateInfo = 15 ;
    public static final int Sync_BoRateInfo = 16 ;
    public static final int Sync_BpRateInfo = 17;
    public static final int Sync_TempInfo= 18;
    /**
     * Device handle used for its context, parser, OTA flag, writes and the shared changesData
     * status that every progress post reuses.
     */
    private BleItem item;
    private String TAG = SyncData.class.getName();
    /**
     * Current step; every callback compares it with the reply's type before calling next(), so
     * replies for other steps never move the sequence.
     */
    private int syncNum = 0;
    private Timer timer;
    /**
     * The *Sum fields hold the record counts reported by steps 3 to 9 and the *Sync fields the
     * packets received per kind, taken as the last packet's index plus one; sync() zeroes both
     * sets and upNum() turns them into a percentage.
     */
    private int tempSum,bpSum,boSum,hrSum,sleepSum,runSum,stepSum,tempSync,bpSync,boSync,hrSync,sleepSync,runSync,stepSync;
    /**
     * Time of the last send or of the last packet for the current step; the timer abandons the run
     * when it is more than 5000 ms old.
     */
    private long firstTime = 0L;
    private UserSPTool userSPTool;
    private SyncSysData syncSysData;
    private Gson gson;
    /**
     * True from sync() until completion or timeout; gates upNum() in the callbacks and stops a
     * second sync() from restarting the sequence.
     */
    private boolean isSync =false;

    /**
     * Registers one listener with the parser; its callbacks run whenever packets arrive, whether
     * or not a sync is running, so packets outside a sync are still saved and their events posted,
     * but progress is only posted while isSync is true.
     */
    public SyncData(BleItem item) {
        this.item = item;
        userSPTool = new UserSPTool(item.context);
        syncSysData = new SyncSysData(item);
        gson = new Gson();
        item.bleParse.setHrHistoryListener(new BleHistoryListener() {
            @Override
            public void onHistory(HeartModel heartModel) {
                // Only packets of the current step refresh the activity time, so stray packets of
                // another kind do not hold off the timeout.
                if (syncNum == Sync_HeartRateInfo){
                    firstTime = System.currentTimeMillis();
                }
                // A packet is saved only if it carries records (non-zero length) and its time is
                // not in the future; a rejected one still counts toward progress below.
                if(heartModel.getHeartLength()!=0 && heartModel.getHeartDate() <= System.currentTimeMillis()){
                    heartModel.saveToDate();
                }
                // Packet numbers start at zero, so index plus one is the count received: with a
                // length of 5, the packet numbered 4 gives 5 and ends the kind.
                hrSync = heartModel.getHeartNum() + 1;
                boolean isSyncOver = heartModel.getHeartLength() == hrSync;
                if (isSync) upNum();
                // A length of zero means the band has no records of this kind and ends it at once;
                // the event is posted either way, but only the current step moves the sequence on.
                if(isSyncOver || heartModel.getHeartLength() == 0){
                    if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_HR_TESTED, "", SyncData.this.item.changesData));
                    if (syncNum == Sync_HeartRateInfo){
                        next();
                    }
                }
            }

            @Override
            public void onHistory(BoModel boModel) {
                if (syncNum == Sync_BoRateInfo){
                    firstTime = System.currentTimeMillis();
                }
                // As for heart rate, a rejected oxygen, pressure or temperature packet is only not
                // saved: the counter, the progress and next() still go on.
                if(boModel.getboLength()!=0 &&  boModel.getboDate().compareTo(TimeUtil.getNowYMDHMSTime()) <=0){
                    boModel.saveToDate();
                }
                boSync = boModel.getboNum() + 1;
                boolean isSyncOver = boModel.getboLength() == boSync;
                if (isSync) upNum();
                if(isSyncOver || boModel.getboLength() == 0){
                    if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_BO_TESTED, "", SyncData.this.item.changesData));
                    if (syncNum == Sync_BoRateInfo){
                        next();
                    }
                }
            }

            @Override
            public void onHistory(BpModel bpModel) {
                if (syncNum == Sync_BpRateInfo){
                    firstTime = System.currentTimeMillis();
                }
                if(bpModel.getBpLength()!=0 && bpModel.getBpDate() <= System.currentTimeMillis()){
                    bpModel.saveToDate();
                }
                bpSync = bpModel.getBpNum() + 1;
                boolean isSyncOver = bpModel.getBpLength() == bpSync;
                if (isSync) upNum();
                if(isSyncOver || bpModel.getBpLength() == 0){
                    if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_BP_TESTED, "", SyncData.this.item.changesData));
                    if (syncNum == Sync_BpRateInfo){
                        next();
                    }
                }
            }

            @Override
            public void onHistory(TempModel tempModel) {
                if (syncNum == Sync_TempInfo){
                    firstTime = System.currentTimeMillis();
                }
                if(tempModel.getTempLength()!=0 &&  tempModel.getTempDate() <= System.currentTimeMillis()){
                    tempModel.saveToDate();
                }
                tempSync = tempModel.getTempNum() + 1;
                boolean isSyncOver = tempModel.getTempLength() == tempSync;
                if (isSync) upNum();
                if(isSyncOver || tempModel.getTempLength() == 0){
                    if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_Temp_TESTED, "", SyncData.this.item.changesData));
                    if (syncNum == Sync_TempInfo){
                        next();
                    }
                }
            }

            @Override
            public void onHistory(int type,Sport sport) {
                // type tells run history from step-section history; any other type falls through
                // the switch but still refreshes the time when it equals syncNum.
                if (syncNum == type) firstTime = System.currentTimeMillis();
                switch (type) {
                    case Sync_RunHistroy:
                        // Gson serialises the Sport and reads it back as a StepModel, copying the
                        // fields whose names match.
                        StepModel stepModel = gson.fromJson(gson.toJson(sport), StepModel.class);
                        // Run packets are saved whenever they carry records, with no date check.
                        if (stepModel.getHisLength() != 0) stepModel.saveToDate();
                        runSync = stepModel.getHisCount() + 1;
                        if (isSync) upNum();
                        boolean runSyncOver = stepModel.getHisLength() == runSync;
                        if (runSyncOver || stepModel.getHisLength() == 0){
                            if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_Run_TESTED, "", SyncData.this.item.changesData));
                            if (syncNum == type) {
                                next();
                            }
                        }
                        break;
                    case Sync_StepSectionHistroy:
                        StepModel stepModel1 = gson.fromJson(gson.toJson(sport), StepModel.class);
                        // A type-1 packet over 99999 steps is not saved, e.g. 120000 with type 1
                        // is dropped while 120000 with another type is kept; either way the
                        // counter advances and the day total is rebuilt.
                        boolean overNum = stepModel1.getStepType() == 1 && stepModel1.getStepNum() > 99999;
                        if (stepModel1.getHisLength() != 0 && !overNum) stepModel1.saveToDate();
                        stepSync = stepModel1.getHisCount() + 1;
                        if (isSync) upNum();
                        // Rebuilds the day's step total after each packet, so the total follows
                        // whatever the database holds for that day.
                        upSportDB(sport,stepModel1);
                        boolean isSyncOver = stepModel1.getHisLength() == stepSync;
                        if(isSyncOver || stepModel1.getHisLength() == 0){
                            if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_Step_TESTED, "", SyncData.this.item.changesData));
                            if (syncNum == type){
                                next();
                            }
                        }
                        break;
                }
            }

            @Override
            public void onHistory(Sleep sleep) {
                if (syncNum == Sync_SleepInfo){
                    firstTime = System.currentTimeMillis();
                }
                // Converted through Gson like the sport packets; saved whenever it carries
                // records, then the day's sleep total is rebuilt.
                SleepModel sleepModel = gson.fromJson(gson.toJson(sleep), SleepModel.class);
                if (sleepModel.getSleepLength() != 0) sleepModel.saveToDate();
                sleepSync = sleepModel.getSleepNum() + 1;
                boolean isSyncOver = sleepModel.getSleepLength() == sleepSync;
                if (isSync) upNum();
                upSleepDB(sleepModel);
                if(isSyncOver || sleepModel.getSleepLength() == 0) {
                    if (SyncData.this.item != null) EventTool.post(new DeviceActionEvent(BleParseType.DB_Sleep_TESTED, "", SyncData.this.item.changesData));
                    if (syncNum == Sync_SleepInfo) {
                        next();
                    }
                }
            }

            @Override
            public void onSuccess(int type, int num) {
                Log.e(TAG, "onSuccess type="+type+"----num="+num );
                switch (type) {
                    case Sync_RunNum:
                        runSum = num;
                        break;
                    case Sync_StepSectionNum:
                        stepSum = num;
                        break;
                    case Sync_SleepNum:
                        sleepSum = num;
                        break;
                    case Sync_HeartRateNum:
                        hrSum = num;
                        break;
                    case Sync_BoRateNum:
                        boSum = num;
                        break;
                    case Sync_BpRateNum:
                        bpSum = num;
                        break;
                    case Sync_TempNum:
                        tempSum = num;
                        break;
                }
                if (syncNum == type) next();
            }

            @Override
            public void onFailure(int type) {
                Log.e(TAG, "onFailure type="+type+"----num="+syncNum );
                if (syncNum == type){
                    next();
                }
            }

            @Override
            public void SyncData() {
                SyncData.this.sync();
            }

        });
    }

    /**
     * Recomputes the sleep total for the packet's day from every stored segment of that day for
     * the logged-in user and this device address: start time comes from the first segment in the
     * list, end time from the last, and deep, light and awake values are summed.
     */
    private void upSleepDB(SleepModel sleepModel){
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        BleBase bleBase = item.changesData.getBleBase();
        List<SleepModel> sleepModels = IbandDB.getInstance().getCurSleepsDay(userModel.getUid(),bleBase.getAddress(),sleepModel.getSleepDay());
        long updateDate = sleepModel.getUpdateDate();
        String startTime = "";
        String endTime = "";
        int sleepDeep = 0;
        int sleepLight= 0;
        int sleepAwake= 0;
        for (int i=0;i<sleepModels.size();i++){
            SleepModel sleep = sleepModels.get(i);
            if (i == 0){
                startTime =sleep.getSleepStartTime();
            }
            if (i == sleepModels.size()-1){
                endTime = sleep.getSleepEndTime();
            }
            sleepDeep +=sleep.getSleepDeep();
            sleepLight+=sleep.getSleepLight();
            sleepAwake+=sleep.getSleepAwake();
        }

        // The day written to the total is derived from the last segment's end time, not taken from
        // the packet; e.g. an end at 07:10 keeps its own day while 21:30 moves to the next.
        long endTimeLong = TimeUtil.TimeYMDHMTolong(endTime);
        String sleepDay = TimeUtil.getYMD(new Date(endTimeLong));
        String endHH = TimeUtil.longToTimeHH(endTimeLong);
        // If the hour is not a number the exception is swallowed and the end time's own day is
        // used.
        try{
            // sleep ending at or after 20:00 counts for the next day
            if (Integer.valueOf(endHH)>=20){
                sleepDay = TimeUtil.getCalculateDay(sleepDay,1);
            }
        }catch (Exception e){}
        // The existing total is looked up by the segment's own day, which parseSleep has already
        // moved to the next day for an end at or after 20:00, so it is the day saved below.
        SleepTotalModel sleepToatlModel = SmartWearDB.getInstance().getSleepTotalModel(userModel.getUid(), bleBase.getAddress(), sleepModel.getSleepDay());
        // With no total yet for that day a new row is created; save() fills it in both cases.
        if (sleepToatlModel == null){
            sleepToatlModel = new SleepTotalModel();
        }
        sleepToatlModel.save(userModel.getUid(),bleBase.getName(),bleBase.getFirmware_id(),
                bleBase.getAddress(),sleepDay,startTime,endTime,sleepDeep,
                sleepLight,sleepAwake,updateDate);
    }


    /**
     * Recomputes the day's step total by summing step count, mileage and calories over every
     * section stored for the user, device and the packet's day, then writes it into the existing
     * total row or a new one, stamped with the packet's step date.
     */
    private void upSportDB(Sport sport,StepModel stepModel) {
        UserModel userModel = IbandDB.getInstance().getUser(userSPTool.getLoginUser());
        BleBase bleBase = item.changesData.getBleBase();
        List<StepModel> stepModels = IbandDB.getInstance().getDaySectionStep(userModel.getUid(), bleBase.getAddress(), stepModel.getStepDay());
        Date updateDate = sport.getStepDate();
        String stepDay = sport.getStepDay();
        int stepNum = 0;
        int stepMileage = 0;
        int stepCalorie = 0;
        for (StepModel step:stepModels) {
            stepNum+=step.getStepNum();
            stepMileage+=step.getStepMileage();
            stepCalorie+=step.getStepCalorie();
        }
        StepTotalModel stepToatlModel = SmartWearDB.getInstance().getStepToatlModel(userModel.getUid(), bleBase.getAddress(), sport.getStepDay());
        if (stepToatlModel == null){
            stepToatlModel = new StepTotalModel();
        }
        stepToatlModel.save(userModel.getUid(),bleBase.getName(),bleBase.getFirmware_id(),
                bleBase.getAddress(),updateDate,stepDay,stepNum,stepMileage,stepCalorie);
    }



    /**
     * Starts a run from step 0; counters are reset so progress from an earlier run does not carry
     * over, and isSync is set before send() so its first progress post goes out.
     */
    public void sync(){
        Log.e(TAG, "sync" );
        if (item.isOta()) return;
        if (isSync) return;
        isSync = true;
        syncNum = 0;
        stepSum = runSum =sleepSum = hrSum= boSum = bpSum = tempSum =0;
        stepSync = runSync =sleepSync = hrSync = boSync = bpSync = tempSync = 0;
        send();
        // Started after the first command, so the firstTime set in send() is the point it measures
        // from.
        startTimer();
    }

    private void startTimer(){
        cancelTimer();
        timer = new Timer();
        // Checked every second after a one-second delay, on the Timer's own thread: with the last
        // activity at time t, the run is abandoned at the first check later than t+5000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (firstTime +5000L < System.currentTimeMillis()){
                    cancelTimer();
                    // On timeout syncSysData.sync() is called, state is reset, progress -1 is
                    // posted to mark the failure and service discovery is started again on the
                    // device.
                    syncSysData.sync();
                    Log.e(TAG, "\u540c\u6b65\u5931\u8d25" );
                    isSync = false;
                    syncNum = 0;
                    item.changesData.getBleStatus().setState(BleStatus.state_Sync);
                    item.changesData.getBleStatus().setSync(isSync);
                    item.changesData.getBleStatus().setSyncNum(-1);
                    EventTool.post(item.changesData);
                    item.discoverServices();
                }
            }
        },1000,1000);
    }

    private void cancelTimer(){
        if (timer != null ){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * During OTA the counter jumps to 100 and then 101, which send() treats as completion, so the
     * run ends at once.
     */
    private void next(){
        if (item.isOta()) syncNum = 100;
        Log.e(TAG, "next");
        syncNum++;
        send();
    }


    /**
     * Writes the command for the current step and refreshes firstTime; a record step whose count
     * is zero calls next() directly, so empty kinds are skipped in one recursive chain without
     * waiting for the band.
     */
    private void send(){
        Log.e(TAG, "send="+syncNum);
        firstTime = System.currentTimeMillis();
        switch (syncNum) {
            case Sync_Version:
                LostWriteData(BleCmd.getFirmware());
                break;
            case Sync_Battery:
                LostWriteData(BleCmd.getBattery());
                break;
            case Sync_set_Time:
                LostWriteData(BleCmd.setTime());
                break;
            case Sync_StepSectionNum:
                LostWriteData(BleCmd.getStepSectionNum());
                break;
            case Sync_RunNum:
                LostWriteData(BleCmd.getRunHistoryNum());
                break;
            case Sync_SleepNum:
                LostWriteData(BleCmd.getSleep(2));
                break;
            case Sync_HeartRateNum:
                LostWriteData(BleCmd.getHrData(2));
                break;
            case Sync_BoRateNum:
                LostWriteData(BleCmd.getBloodOxygen(2));
                break;
            case Sync_BpRateNum:
                LostWriteData(BleCmd.getBloodpPressure(2));
                break;
            case Sync_TempNum:
                LostWriteData(BleCmd.getTempData(2));
                break;
            case Sync_StepSectionHistroy:
                if (stepSum != 0){
                    LostWriteData(BleCmd.getStepSectionHistroy());
                }else {
                    next();
                }
                break;
            case Sync_SleepInfo:
                if (sleepSum != 0){
                    LostWriteData(BleCmd.getSleep(1));
                }else {
                    next();
                }
                break;
            case Sync_RunHistroy:
                if (runSum != 0) {
                    LostWriteData(BleCmd.getRunHistoryData());
                }else {
                    next();
                }
                break;
            case Sync_SportTest:
                LostWriteData(BleCmd.getSport(3));
                break;
            case Sync_SleepTest:
                LostWriteData(BleCmd.getSleepStats());
                break;
            case Sync_HeartRateInfo:
                if (hrSum != 0){
                    LostWriteData(BleCmd.getHrData(1));
                }else {
                    next();
                }
                break;
            case Sync_BoRateInfo:
                if (boSum != 0) {
                    LostWriteData(BleCmd.getBloodOxygen(1));
                }else {
                    next();
                }
                break;
            case Sync_BpRateInfo:
                if (bpSum != 0) {
                    LostWriteData(BleCmd.getBloodpPressure(1));
                }else {
                    next();
                }
                break;
            case Sync_TempInfo:
                if (tempSum != 0){
                    LostWriteData(BleCmd.getTempData(1));
                }else {
                    next();
                }
                break;
            // Any step past 18 finishes: the timer stops, isSync is cleared and progress 100 is
            // posted; with isSync now false the upNum() below is skipped.
            default:
                cancelTimer();
                Log.e(TAG, "\u540c\u6b65\u5b8c\u6210" );
                isSync = false;
                item.changesData.getBleStatus().setState(BleStatus.state_Sync);
                item.changesData.getBleStatus().setSync(isSync);
                item.changesData.getBleStatus().setSyncNum(100);
                EventTool.post(item.changesData);
                break;
        }
        // Posts progress after every command, including each nested send() of a skip chain.
        if (isSync) upNum();
    }

    /**
     * Percentage is packets received over records announced, truncated: counts of 10 steps and 20
     * heart with 6 and 9 received give 15*100/30 = 50. Zero is posted before any packet arrives
     * and whenever received exceeds announced.
     */
    private void upNum(){
        int sum = stepSum+runSum+sleepSum+hrSum+boSum+bpSum+tempSum;
        int sync = stepSync+runSync+sleepSync+hrSync+boSync+bpSync+tempSync;
        Log.e(TAG, "stepSum="+stepSum+"--runSum="+runSum+"--sleepSum="+sleepSum+"--hrSum="+hrSum);
        Log.e(TAG, "stepSync="+stepSync+"--runSync="+runSync+"--sleepSync="+sleepSync+"--hrSync="+hrSync);
        item.changesData.getBleStatus().setSync(isSync);
        item.changesData.getBleStatus().setState(BleStatus.state_Sync);
        if (sum >= sync && sync > 0) {
            int p = sync * 100 / sum;
            item.changesData.getBleStatus().setSyncNum(p);
        }else {
            item.changesData.getBleStatus().setSyncNum(0);
        }
        EventTool.post(item.changesData);
    }

    //写入数据不排队
    private void LostWriteData(byte[] data){
        item.LostWriteData(data);
    }

    /**
     * Stops only the timer; isSync and the parser listener are left as they are.
     */
    public void onDestroy(){
        cancelTimer();
    }

    //外部获取是否同步
    public boolean isSync() {
        return isSync;
    }

}

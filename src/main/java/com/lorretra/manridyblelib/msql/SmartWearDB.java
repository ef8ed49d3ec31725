/*
 * Stores and reads smart-wear records through LitePal's DataSupport queries, behind one lazily
 * created shared instance. Device and picture rows are upserted by Bluetooth name, firmware id and
 * edition name, and the edition is given a "V" prefix before each device or picture lookup. Sleep
 * and step rows, keyed by user, device and day, are read newest first, reduced to one row per day,
 * and grouped into day lists plus week and month groups with their largest totals. ECG rows are
 * read by their group's start time, either whole or in pages of ecgSize rows. User upload rows are
 * read or deleted by user id.
 */
package com.lorretra.manridyblelib.msql;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorretra.manridyblelib.Bean.bean.smartwear.SwDevice;
import com.lorretra.manridyblelib.BleTool.LogUtils;
import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.EventBean.bean.db.Day30Step;
import com.lorretra.manridyblelib.EventBean.bean.db.TotalSleepsDBBean;
import com.lorretra.manridyblelib.EventBean.bean.db.TotalStepsDBBean;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwPicModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.UserManDataUp;
import com.lorretra.manridyblelib.msql.DataBean.StepTotalModel;
import com.lorretra.manridyblelib.network.Bean.ResponseBean.getEditionData_Bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class SmartWearDB {
    private SQLiteDatabase db;

    /**
     * Created on the first getInstance call; the synchronized accessor keeps two threads that call
     * it at the same time from building two instances.
     */
    private static SmartWearDB instance;
    /**
     * Rows per page for the paged getEcgTotalModel overload. It is public and not final, so
     * changing it changes the page size and offsets of every later paged query.
     */
    public static int ecgSize = 4000;

    private SmartWearDB() {
        db = Connector.getDatabase();
    }

    public synchronized static SmartWearDB getInstance() {
        if (instance == null) {
            instance = new SmartWearDB();
        }
        return instance;
    }

    /**
     * Upserts the device row for the edition in dataBean and a row for each picture in it. It
     * returns false only when the stored device row already serializes to the same JSON as the new
     * data, with id and baseObjId left out.
     */
    public boolean setSwDeviceModel(getEditionData_Bean dataBean){
        Gson gson = getNotIdGson();
        getEditionData_Bean.EditionData data = dataBean.getData();
        SwDeviceModel swDeviceModel_save = new SwDeviceModel();
        swDeviceModel_save.setSwDevice(data);
        // On a miss, the model returned here is unsaved and carries only the three key fields, so
        // it goes through the JSON comparison below against the fully filled new model.
        SwDeviceModel swDeviceModel = getSwDevice(data.getBluetooth_name(),data.getFirmware_id(),data.getEdition_name());
        boolean isUpdata =true;
        if (swDeviceModel == null){
            swDeviceModel_save.save();
        }else {
            // Both sides are serialized without id and baseObjId, so only data fields decide.
            // Equal JSON means nothing is written and the method reports false.
            if (!gson.toJson(swDeviceModel_save).equals(gson.toJson(swDeviceModel))){
                // The looked-up model is filled and saved in place. For a row read from the
                // database, save() updates that row rather than inserting a second one.
                swDeviceModel.setSwDevice(data);
                swDeviceModel.save();
            }else {
                isUpdata =false;
            }
        }
        // Pictures are written whether or not the device row changed, and the returned flag does
        // not reflect them.
        List<getEditionData_Bean.PicData> picDataList = data.getPic_data();
        for(getEditionData_Bean.PicData picData : picDataList){
            // Each picture is matched by the three device keys plus its pic_num, so a picture
            // number that is already stored overwrites its row instead of adding another.
            SwPicModel swPicModel = getSwPicData(data.getBluetooth_name(),data.getFirmware_id(),data.getEdition_name(), picData.getPic_num());
            if (swPicModel == null){
                swPicModel = new SwPicModel();
            }
            swPicModel.setSwDevice(data.getBluetooth_name(),data.getFirmware_id(),data.getEdition_name(), picData);
            swPicModel.save();
            LogUtils.e("swPicModel.save()----1");
        }
        return isUpdata;
    }

    /**
     * Runs the upsert on a new background thread and returns at once, so this call gives no signal
     * when the rows are written. A null list makes the thread do nothing.
     */
    public void initSwDevice(final SwDevice list){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list!=null){
                    for (SwDevice.DeviceData deviceData : list.getData()){
                        for (SwDevice.DeviceVersion deviceVersion : deviceData.getVersion()){
                            // Unlike setSwDeviceModel, each version is written without comparing
                            // it to the stored row, so save() runs for every version of every
                            // device.
                            SwDeviceModel swDeviceModel = getSwDevice(deviceData.getBluetooth_name(),deviceData.getFirmware_id(),deviceVersion.getEdition_name());
                            if (swDeviceModel == null){
                                swDeviceModel = new SwDeviceModel();
                            }
                            // The project name comes from the device level and is written into
                            // each of its version rows and picture rows.
                            swDeviceModel.setSwDevice(deviceData.getBluetooth_name(),deviceData.getProject_name(),deviceData.getFirmware_id(),deviceVersion);
                            swDeviceModel.save();
                            for (SwDevice.PicData picData_l : deviceVersion.getPic_data()){
                                SwPicModel swPicModel = getSwPicData(deviceData.getBluetooth_name(),deviceData.getFirmware_id(),deviceVersion.getEdition_name(), picData_l.getPic_num());
                                if (swPicModel == null){
                                    swPicModel = new SwPicModel();
                                }
                                swPicModel.setSwDevice(deviceData.getBluetooth_name(),deviceData.getProject_name(),deviceData.getFirmware_id(),deviceVersion.getEdition_name(), picData_l);
                                swPicModel.save();
                                LogUtils.e("swPicModel.save()-----2");
                            }

                        }
                    }
                }
            }
        }).start();
    }

    public SwDeviceModel getSwDevice(String bluetoothName,String firmware_id,String editionName){
        LogUtils.e("bluetooth_name="+bluetoothName);
        LogUtils.e("firmware_id="+firmware_id);
        LogUtils.e("edition_name="+editionName);
        // Any edition name with no "V" anywhere in it gets one prepended: "1.0.3" becomes "V1.0.3"
        // and "V1.0.3" is left alone. The check looks for a "V" anywhere, so "1V2" is not
        // prefixed.
        if (!editionName.contains("V")){
            editionName = "V"+editionName;
        }
        SwDeviceModel swDeviceModel = DataSupport.where("bluetooth_name = ? and firmware_id = ? and edition_name = ?",
                bluetoothName,firmware_id,editionName).findFirst(SwDeviceModel.class);
        // This method never returns null. On a miss it returns a new, unsaved model that has only
        // the Bluetooth name, firmware id and edition set, and it has no database id yet.
        if (swDeviceModel == null){
            /**
             * 表示没有查到Model，就自动进行一个组装
             */
            swDeviceModel = new SwDeviceModel();
            swDeviceModel.setBluetooth_name(bluetoothName);
            swDeviceModel.setFirmware_id(firmware_id);
            // The returned model carries the prefixed edition name, so a later save() stores it in
            // the same form that these queries look for.
            swDeviceModel.setEdition_name(editionName);
        }
        return swDeviceModel;
    }

    /**
     * Unlike getSwDevice, this returns null when no picture row matches, and both callers rely on
     * that null to create a new SwPicModel.
     */
    private SwPicModel getSwPicData(String bluetooth_name, String firmware_id, String edition_data,String num){
        if (!edition_data.contains("V")){
            edition_data = "V"+edition_data;
        }
        return DataSupport.where("bluetooth_name = ? and firmware_id = ? and edition_name = ? and pic_num = ?",
                bluetooth_name,firmware_id,edition_data,num).findFirst(SwPicModel.class);
    }

    /**
     * Returns every picture row of one edition, using the same "V" normalization as the
     * single-picture lookup.
     */
    public List<SwPicModel> getSwPicData(String bluetooth_name, String firmware_id, String edition_data){
        if (!edition_data.contains("V")){
            edition_data = "V"+edition_data;
        }
        return DataSupport.where("bluetooth_name = ? and firmware_id = ? and edition_name = ?",bluetooth_name,firmware_id,edition_data).find(SwPicModel.class);
    }

    /**
     * MARK ==========================================================================================
     * MARK   智能穿戴睡眠相关数据表
     * MARK ==========================================================================================
     */

    public SleepTotalModel getSleepTotalModel(String user_ID,String device_ID,String day){
        // findLast picks the last matching row, so when a day was stored more than once that last
        // match is the one returned. It returns null when the day has no row.
        return DataSupport
                .where("user_id = ? and device_id = ? and sleepDay = ?",user_ID,device_ID,day)
                .findLast(SleepTotalModel.class);
    }

    /**
     * Returns one model per distinct entry in days, in input order. A day with no row gets an
     * unsaved model that has only sleepDay set. Walking from the end and then reversing keeps the
     * last occurrence of a repeated day: [A, B, A] visits A and B, skips the first A, gives [A,
     * B], and reverses to [B, A].
     */
    public List<SleepTotalModel> getSleepTotalModel(String user_ID,String device_ID,List<String> days){
        List<SleepTotalModel> totalModels = new ArrayList<>();
        List<String> recordDays =new ArrayList<>();
        for (int i = days.size()-1;i>=0;i--){
            SleepTotalModel sleepTotalModel= getSleepTotalModel(user_ID,device_ID,days.get(i));
            if (sleepTotalModel == null) {
                sleepTotalModel = new SleepTotalModel();
                sleepTotalModel.setSleepDay(days.get(i));
            }
            if (!recordDays.contains(sleepTotalModel.getSleepDay())){
                recordDays.add(sleepTotalModel.getSleepDay());
                totalModels.add(sleepTotalModel);
            }
        }
        Collections.reverse(totalModels);
        return totalModels;
    }

    public TotalSleepsDBBean getSleepTotal(String user_ID,String device_ID){

        List<String> dayList = new ArrayList<>();
        TotalSleepsDBBean totalSleepsDBBean = new TotalSleepsDBBean();
        // The rows arrive sorted by sleepDay descending, as text, so each later step sees the
        // newest day first.
        List<SleepTotalModel> disModels = getSleepTotalModelList(user_ID, device_ID);
        List<SleepTotalModel> dayModels = new ArrayList<>();
        HashMap<String,List<SleepTotalModel>> hanWeek = new LinkedHashMap<>();
        HashMap<String,List<SleepTotalModel>> hanMonth = new LinkedHashMap<>();
        int maxDay = 0,maxWeek=0,maxMonth=0;
        for (SleepTotalModel dataDay : disModels){
            int sleepSUM = dataDay.getSleepDeep()+dataDay.getSleepLight()+dataDay.getSleepAwake();
            // Rows whose deep, light and awake values add up to zero are dropped before the
            // per-day check, so a nonzero row for the same day further down can still be used.
            if (sleepSUM==0)continue;
            // The first nonzero row seen for a day is kept, and any further rows for that day are
            // ignored.
            if (dayList.contains(dataDay.getSleepDay()))continue;
            dayList.add(dataDay.getSleepDay());
            dayModels.add(dataDay);
            // Week and month keys come from TimeUtil. The LinkedHashMaps keep those keys in
            // first-seen order, which here is newest first.
            String week = TimeUtil.getDayofWeek(dataDay.getSleepDay());
            String month = TimeUtil.getDayofMonth(dataDay.getSleepDay());
            LogUtils.e("week="+week);
            LogUtils.e("month="+month);
            maxDay = maxDay<sleepSUM?sleepSUM:maxDay;
            if (!hanWeek.containsKey(week)){
                hanWeek.put(week,new ArrayList<SleepTotalModel>());
            }
            hanWeek.get(week).add(dataDay);
            // The week total is recomputed from the whole group after each added day, so maxWeek
            // follows the largest running total. For example, a week with days of 300 and 420
            // gives 300 and then 720, which leaves maxWeek at 720.
            int sleepWeek = 0;
            for (SleepTotalModel model : hanWeek.get(week)){
                sleepWeek+=(model.getSleepDeep()+model.getSleepLight()+model.getSleepAwake());
            }
            maxWeek = maxWeek<sleepWeek?sleepWeek:maxWeek;

            if (!hanMonth.containsKey(month)){
                hanMonth.put(month,new ArrayList<SleepTotalModel>());
            }
            hanMonth.get(month).add(dataDay);
            // The month total is tracked the same way as the week total, so maxMonth ends at the
            // largest running month total.
            int sleepMonth = 0;
            for (SleepTotalModel model : hanMonth.get(month)){
                sleepMonth+=(model.getSleepDeep()+model.getSleepLight()+model.getSleepAwake());
            }
            maxMonth = maxMonth<sleepMonth?sleepMonth:maxMonth;
        }
        totalSleepsDBBean.setDayModels(dayModels);
        totalSleepsDBBean.setHanWeek(hanWeek);
        totalSleepsDBBean.setHanMonth(hanMonth);
        totalSleepsDBBean.setMaxDay(maxDay);
        totalSleepsDBBean.setMaxWeek(maxWeek);
        totalSleepsDBBean.setMaxMonth(maxMonth);
        return totalSleepsDBBean;
    }

    public List<SleepTotalModel> getSleepTotalModelList(String user_ID,String device_ID){
        // "sleepDay desc" compares the stored text, so the newest-first order holds only when
        // sleepDay strings sort the same way as their dates.
        return DataSupport
                .where("user_id = ? and device_id = ?",user_ID,device_ID)
                .order("sleepDay desc")
                .find(SleepTotalModel.class);
    }

    /**
     * MARK ==========================================================================================
     * MARK   智能穿戴步数相关数据表
     * MARK ==========================================================================================
     * @param user_ID
     * @param device_ID
     * @return
     */
    public StepTotalModel getStepToatlModel(String user_ID,String device_ID,String day){
        // Same lookup as the single-day sleep query. It returns the last matching step row, or
        // null.
        return DataSupport
                .where("user_id = ? and device_id = ? and stepDay = ?",user_ID,device_ID,day)
                .findLast(StepTotalModel.class);
    }

    /**
     * With a non-empty days list, only rows on or before days.get(0) are read. This assumes
     * days.get(0) is the latest date, because the comparison is a string comparison on stepDay.
     * The calorie, mileage and step sums include every row read before the row that stops the
     * loop, not just the counted days.
     */
    public Day30Step getDay30Step(String user_ID, String device_ID, int day, List<String> days){


        Day30Step step30= new Day30Step();
        List<StepTotalModel> stepModels;
        if (days.size()>0){
            stepModels = DataSupport.where("user_id = ? and device_id = ? and stepDay <= ?",user_ID,device_ID,days.get(0))
                    .order("stepDay desc")
                    .find(StepTotalModel.class);
        }else {
            stepModels = DataSupport.where("user_id = ? and device_id = ?",user_ID,device_ID)
                    .order("stepDay desc")
                    .find(StepTotalModel.class);
        }
        // Holds one entry per distinct stepDay with nonzero steps, newest first, with at most day
        // entries.
        List<StepTotalModel> stepModels_n = new ArrayList<>();
        for (StepTotalModel upDBBean : stepModels){
            String stepDay = upDBBean.getStepDay();
            boolean found = false;
            // A repeated stepDay overwrites the kept entry's values with the later (older-sorted)
            // row, but the totals below still add every row.
            for (StepTotalModel upDBBeanT : stepModels_n){
                if (upDBBeanT.getStepDay().equals(stepDay)){
                    upDBBeanT.setStepNum(upDBBean.getStepNum());
                    upDBBeanT.setStepCalorie(upDBBean.getStepCalorie());
                    upDBBeanT.setStepMileage(upDBBean.getStepMileage());
                    found=true;
                    break;
                }
            }
            if (!found){
                // The cap is checked only when a new stepDay appears; repeated days never trigger
                // it. Example with day=2 and rows D3=100, D2=0, D1=50, D0=70: D3 and D1 are kept
                // and steps sum to 150, then D0 finds two entries kept and stops the loop, so num
                // is 2. With day=0, the first row stops the loop and every total stays 0.
                if (stepModels_n.size()==day){
                    break;
                }
                // Zero-step rows are not kept, so a later row with the same stepDay is still
                // treated as a new day.
                if (upDBBean.getStepNum()!=0)
                    stepModels_n.add(upDBBean);
            }
            step30.setStepCalorie(step30.getStepCalorie()+upDBBean.getStepCalorie());
            step30.setStepMileage(step30.getStepMileage()+upDBBean.getStepMileage());
            step30.setStepNum(step30.getStepNum()+upDBBean.getStepNum());

        }
        LogUtils.e("Day30Step="+new Gson().toJson(stepModels_n));
        // num is the number of kept days, which is less than day when fewer nonzero days exist.
        step30.setNum(stepModels_n.size());
        return step30;
    }

    public TotalStepsDBBean getStepTotal(String user_ID, String device_ID){

        TotalStepsDBBean totalStepsDBBean = new TotalStepsDBBean();
        // getStepList has already reduced the rows to one per stepDay. A day whose kept row has
        // zero steps is then skipped below, even if another row for that day had steps.
        List<StepTotalModel> disModels = getStepList(user_ID, device_ID);
        List<StepTotalModel> dayModels = new ArrayList<>();
        HashMap<String,List<StepTotalModel>> hanWeek = new LinkedHashMap<>();
        HashMap<String,List<StepTotalModel>> hanMonth = new LinkedHashMap<>();
        int maxDay = 0,maxWeek=0,maxMonth=0;
        for (StepTotalModel upDBBean : disModels){
            int stepSUM = upDBBean.getStepNum();
            if (stepSUM==0)continue;
            dayModels.add(upDBBean);
            String week = TimeUtil.getDayofWeek(upDBBean.getStepDay());
            String month = TimeUtil.getDayofMonth(upDBBean.getStepDay());
            LogUtils.e("week="+week);
            LogUtils.e("month="+month);
            maxDay = maxDay<stepSUM?stepSUM:maxDay;
            if (!hanWeek.containsKey(week)){
                hanWeek.put(week,new ArrayList<StepTotalModel>());
            }
            hanWeek.get(week).add(upDBBean);
            // The week total is recomputed after each added day, as in getSleepTotal, so maxWeek
            // and maxMonth hold the largest running group sums of stepNum.
            int stepWeek = 0;
            for (StepTotalModel model : hanWeek.get(week)){
                stepWeek+=model.getStepNum();
            }
            maxWeek = maxWeek<stepWeek?stepWeek:maxWeek;

            if (!hanMonth.containsKey(month)){
                hanMonth.put(month,new ArrayList<StepTotalModel>());
            }
            hanMonth.get(month).add(upDBBean);
            int stepMonth = 0;
            for (StepTotalModel model : hanMonth.get(month)){
                stepMonth+=model.getStepNum();
            }
            maxMonth = maxMonth<stepMonth?stepMonth:maxMonth;
        }
        totalStepsDBBean.setDayModels(dayModels);
        totalStepsDBBean.setHanWeek(hanWeek);
        totalStepsDBBean.setHanMonth(hanMonth);
        totalStepsDBBean.setMaxDay(maxDay);
        totalStepsDBBean.setMaxWeek(maxWeek);
        totalStepsDBBean.setMaxMonth(maxMonth);
        return totalStepsDBBean;
    }

    /**
     * Returns one row per stepDay, the first one the stepDay-descending query yields, with its
     * values as read. Later rows for the same day are left out.
     */
    private List<StepTotalModel> getStepList(String user_ID, String device_ID){
        List<StepTotalModel> stepModels = DataSupport
                .where("user_id = ? and device_id = ?",user_ID,device_ID)
                .order("stepDay desc")
                .find(StepTotalModel.class);
        List<StepTotalModel> stepModels_n = new ArrayList<>();

        for (StepTotalModel upDBBean : stepModels){
            String stepDay = upDBBean.getStepDay();
            boolean found = false;
            for (StepTotalModel upDBBeanT : stepModels_n){
                if (upDBBeanT.getStepDay().equals(stepDay)){
                    upDBBeanT.setStepNum(upDBBeanT.getStepNum());
                    upDBBeanT.setStepCalorie(upDBBeanT.getStepCalorie());
                    upDBBeanT.setStepMileage(upDBBeanT.getStepMileage());
                    found=true;
                    break;
                }
            }
            if (!found){
                stepModels_n.add(upDBBean);
            }

        }
        return stepModels_n;
    }

    /**
     * MARK ==========================================================================================
     * MARK   智能穿戴ECG相关数据表
     * MARK ==========================================================================================
     * @param user_ID
     * @return
     */
    public EcgGroupModel getEcgGroupLastModel(String user_ID) {
        // Returns the last ECG group stored for the user, or null when there is none.
        return DataSupport
                .where("user_id = ?", user_ID)
                .findLast(EcgGroupModel.class);
    }

    /**
     * A null group gives an empty list. Otherwise the group's rows are matched by its start_time
     * passed as text and returned with the earliest updateDate first.
     */
    public List<EcgModel> getEcgLastModel(String user_ID, EcgGroupModel ecgGroupModel) {
        if (ecgGroupModel==null){
            return new ArrayList<>();
        }
        return DataSupport
                .where("user_id = ? and start_time =?", user_ID,ecgGroupModel.getStart_time()+"")
                .order("updateDate asc")
                .find(EcgModel.class);
    }

    public List<EcgGroupModel> getEcgGroupTotalModel(String user_ID,int user, List<String> day30) {
        // day30 must run oldest to newest. The window runs from 00:00:00 of its first entry to
        // 23:59:59 of its last, and between includes both ends. Reversed input gives start after
        // end and matches nothing. The int user is compared as text.
        if (day30.size()>0){
            long start_time = TimeUtil.TimeYMDHMSTolong(day30.get(0)+" 00:00:00");
            long end_time = TimeUtil.TimeYMDHMSTolong(day30.get(day30.size()-1)+" 23:59:59");
            return DataSupport
                    .where("user_id = ? and user = ? and start_time between ? and ?", user_ID,user+""
                            ,start_time+"",end_time+"")
                    .order("start_time desc")
                    .find(EcgGroupModel.class);
        }
        return new ArrayList<>();
    }

    /**
     * Each group contributes at most 1000 rows, earliest updateDate first. Results are joined in
     * groupList order, so the list can hold up to 1000 rows per group.
     */
    public List<EcgModel> getEcgTotalModel(String mUserId, List<Long> groupList) {

        if (groupList.size()>0){
            List<EcgModel> ecgModelList = new ArrayList<>();
            for (Long start_time : groupList){
                ecgModelList.addAll(DataSupport
                        .where("user_id = ? and start_time =?", mUserId,start_time+"")
                        .order("updateDate asc").limit(1000)
                        .find(EcgModel.class));
            }
            return ecgModelList;
        }
        return new ArrayList<>();
    }

    /**
     * size is a zero-based page index applied to each group separately. With ecgSize 4000 and size
     * 2, the offset is 8000, so each group adds its rows 8000 to 11999 by updateDate, and one call
     * can return up to 4000 rows per group.
     */
    public List<EcgModel> getEcgTotalModel(String mUserId, List<Long> groupList,int size) {
        if (groupList.size()>0){
            List<EcgModel> ecgModelList = new ArrayList<>();
            for (Long start_time : groupList){
                ecgModelList.addAll(DataSupport
                        .where("user_id = ? and start_time =?", mUserId,start_time+"")
                        .order("updateDate asc").limit(ecgSize).offset(ecgSize*size)
                        .find(EcgModel.class));
            }
            return ecgModelList;
        }
        return new ArrayList<>();
    }

    /**
     * Adds up the row counts of each listed group. An empty list gives 0, and a start time listed
     * twice is counted twice.
     */
    public int getEcgTotalModelCount(String mUserId, List<Long> groupList) {
        int count=0;
        if (groupList.size()>0){
            for (Long start_time : groupList){
                int groupCount = DataSupport
                        .where("user_id = ? and start_time =?", mUserId,start_time+"")
                        .count(EcgModel.class);
                count=count+groupCount;
            }
        }
        return count;
    }

    /**
     * Returns the last group for that user and device whose start_time falls within the given day,
     * inclusive at both ends, or null.
     */
    public EcgGroupModel getEcgGroupTotalModel(String user_ID, String device_ID,String day) {
        long start_time = TimeUtil.TimeYMDHMSTolong(day+" 00:00:00");
        long end_time = TimeUtil.TimeYMDHMSTolong(day+" 23:59:59");
        return DataSupport
                .where("user_id = ? and device_id = ? and start_time between ? and ?", user_ID,device_ID
                        ,start_time+"",end_time+"")
                .findLast(EcgGroupModel.class);
    }

    /**
     * Sums steps, mileage and calories over every row of each listed day, so duplicate rows for a
     * day all count, unlike getStepList, which keeps one. Each day runs three sum queries, and a
     * day listed twice is summed twice.
     */
    public DBBean.MonthStep getMonthStep(String user_ID, String device_ID, List<String> days) {

        DBBean.MonthStep monthStep = new DBBean.MonthStep();
        int dayC=0,step_ka=0,step_mi=0,step_numm=0;
        for (String day : days){
            int numm = DataSupport
                    .where("user_id = ? and device_id = ? and stepDay = ?", user_ID,device_ID,day)
                    .sum(StepTotalModel.class,"stepNum",int.class);
            int stepMile = DataSupport
                    .where("user_id = ? and device_id = ? and stepDay = ?", user_ID,device_ID,day)
                    .sum(StepTotalModel.class,"stepMileage",int.class);
            int stepCalorie = DataSupport
                    .where("user_id = ? and device_id = ? and stepDay = ?", user_ID,device_ID,day)
                    .sum(StepTotalModel.class,"stepCalorie",int.class);
            step_numm+=numm;
            step_mi+=stepMile;
            step_ka+=stepCalorie;
            dayC++;
        }
        // dayC goes up once per loop pass, so stepCount always equals days.size(), including days
        // that have no rows.
        monthStep.setStepCount(dayC);
        monthStep.setStepKa(step_ka);
        monthStep.setStepMi(step_mi);
        monthStep.setStepNum(step_numm);
        return monthStep;
    }

    /**
     * MARK ==========================================================================================
     * MARK   智能穿戴User上传数据表
     * MARK ==========================================================================================
     * @param userId
     * @return
     */
    public UserManDataUp getUserManDataUp(String userId){
        // Returns the last upload row for the user across all devices, or null when there is none.
        return DataSupport
                .where("userid = ?",userId)
                .findLast(UserManDataUp.class);
    }

    /**
     * Deletes every upload row for the user on every device and returns the number of rows
     * removed.
     */
    public int LogOut(String userid){
        return DataSupport
                .deleteAll(UserManDataUp.class,"userid = ?",userid);
    }

    /**
     * Deletes only the upload rows for this user and device pair and returns the number of rows
     * removed.
     */
    public int DelUserManDataUp(String userid,String device_id){
        return DataSupport
                .deleteAll(UserManDataUp.class,"userid = ? and device_id = ?",userid,device_id);
    }
    /**
     * 返回不带有默认id的gson，用于对表格进行比较
     * @return
     */
    private Gson getNotIdGson() {
        // Builds a new Gson on each call that skips any field named id or baseObjId in every
        // class. Two models with the same data but different row identity therefore serialize
        // alike, which is what lets setSwDeviceModel decide whether an update is needed.
        return new GsonBuilder().setExclusionStrategies(
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        final boolean isSubClassId = f.getName().equals("id");
                        final boolean isBaseObjId = f.getName().equals("baseObjId");
                        return isSubClassId | isBaseObjId;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
    }
}

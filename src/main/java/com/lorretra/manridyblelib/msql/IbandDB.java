package com.lorretra.manridyblelib.msql;

import com.lorretra.manridyblelib.BleTool.TimeUtil;
import com.lorretra.manridyblelib.EventBean.bean.db.DBBean;
import com.lorretra.manridyblelib.msql.DataBean.AppModel;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.ClockModel;
import com.lorretra.manridyblelib.msql.DataBean.DoNotDisturbModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SedentaryModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepStatsModel;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 用户、健康数据 (心率/血压/血氧/体温/心电/睡眠/计步) 数据库查询
 */
public class IbandDB {

    /**
     * Created lazily in getInstance. It holds no other state, so every method reads the database
     * directly.
     */
    private static IbandDB instance;
    /**
     * How many of the newest readings the main pages get (getLastsBp, getLastsBo,
     * getTempLastsModel).
     */
    private static final int LASTS_SIZE = 7;

    private IbandDB() {
    }

    /**
     * synchronized so two threads calling first at the same time cannot create two instances.
     */
    public synchronized static IbandDB getInstance() {
        if (instance == null) {
            instance = new IbandDB();
        }
        return instance;
    }

    /**
     * MARK ==========================================================================================
     * MARK   用户
     * MARK ==========================================================================================
     */

    /**
     * The stored row of the login user that UserSPTool keeps as JSON, or null. It is matched by
     * username, the account name: LoginActivity keeps one row per account name (getUser_Name) and
     * refreshes uid, token and profile on that row at every login.
     */
    public UserModel getUser(UserModel loginUser) {
        // Returns null without querying when there is no logged-in user.
        if (loginUser == null) {
            return null;
        }
        // findLast takes the highest id, so if usernames repeat, the most recently inserted row is
        // used.
        return DataSupport.where("username = ?", loginUser.getUsername()).findLast(UserModel.class);
    }

    public UserModel getUser_Name(String account) {
        return DataSupport.where("username = ?", account).findLast(UserModel.class);
    }

    /**
     * MARK ==========================================================================================
     * MARK   设备设置
     * MARK ==========================================================================================
     */

    public List<AppModel> getAppList() {
        return DataSupport.findAll(AppModel.class);
    }

    /**
     * In slot (insertion) order.
     */
    public List<ClockModel> getClock() {
        return DataSupport.findAll(ClockModel.class);
    }

    public SedentaryModel getSedentary() {
        // Older settings rows stay in the table; only the newest saved one is read.
        return DataSupport.findLast(SedentaryModel.class);
    }

    public DoNotDisturbModel getDoNotDisturbModel() {
        // As with getSedentary, the newest row wins.
        return DataSupport.findLast(DoNotDisturbModel.class);
    }

    /**
     * MARK ==========================================================================================
     * MARK   睡眠 / 计步
     * MARK ==========================================================================================
     */

    /**
     * Keeps one statistics row per user, device and sleep day: the new one replaces the old.
     */
    public void saveSleepStats(SleepStatsModel sleepStatsModel, String address) {
        // Delete runs before save. Saving first would let this delete remove the new row as well.
        // address must match the one given to the SleepStatsModel constructor, or the old row
        // survives next to the new one.
        DataSupport.deleteAll(SleepStatsModel.class, "user_id = ? and device_id = ? and sleepDay = ?",
                sleepStatsModel.getUser_id(), address, sleepStatsModel.getSleepDay());
        sleepStatsModel.save();
    }

    /**
     * The day's sleep segments, earliest start first.
     */
    public List<SleepModel> getCurSleepsDay(String user_ID, String device_ID, String day) {
        // Start times are "yyyy-MM-dd HH:mm" text, so ascending text order is also time order.
        return DataSupport
                .where("user_id = ? and device_id = ? and sleepDay = ?", user_ID, device_ID, day)
                .order("sleepStartTime asc")
                .find(SleepModel.class);
    }

    /**
     * The day's step segments, earliest first.
     */
    public List<StepModel> getDaySectionStep(String user_ID, String device_ID, String day) {
        return DataSupport
                .where("user_id = ? and device_id = ? and stepDay = ?", user_ID, device_ID, day)
                .order("stepDate asc")
                .find(StepModel.class);
    }

    /**
     * MARK ==========================================================================================
     * MARK   主页最新数据
     * MARK ==========================================================================================
     */

    public HeartModel getLastHeart(String user_ID) {
        // Not filtered by device or family member, so the newest reading from any source wins.
        // Returns null when none exist.
        return DataSupport
                .where("user_id = ?", user_ID)
                .order("heartDate desc")
                .findFirst(HeartModel.class);
    }

    /**
     * The newest readings, oldest first: BpFragment shows the last element as the newest and
     * draws the list as a chart in time order.
     */
    public List<BpModel> getLastsBp(String user_ID) {
        // Sorting descending with a limit keeps the 7 newest. Sorting ascending would keep the 7
        // oldest instead. The reverse then puts them oldest first.
        List<BpModel> bpModels = DataSupport
                .where("user_id = ?", user_ID)
                .order("bpDate desc")
                .limit(LASTS_SIZE)
                .find(BpModel.class);
        Collections.reverse(bpModels);
        return bpModels;
    }

    /**
     * The newest readings of the device, oldest first (as getLastsBp).
     */
    public List<BoModel> getLastsBo(String user_ID, String device_ID) {
        // Filtered by device too, unlike getLastsBp.
        List<BoModel> boModels = DataSupport
                .where("user_id = ? and device_id = ?", user_ID, device_ID)
                .order("boDate desc")
                .limit(LASTS_SIZE)
                .find(BoModel.class);
        Collections.reverse(boModels);
        return boModels;
    }

    /**
     * The newest readings, newest first (TempFragment seeds its view with element 0), with their
     * min, max and average.
     */
    public DBBean.MonthTemp getTempLastsModel(String user_ID) {
        // Not reversed, unlike getLastsBp and getLastsBo. Element 0 is the newest.
        return getMonthTemp(DataSupport
                .where("user_id = ?", user_ID)
                .order("tempDate desc")
                .limit(LASTS_SIZE)
                .find(TempModel.class));
    }

    /**
     * MARK ==========================================================================================
     * MARK   历史 (按月, 最新在前)
     * MARK ==========================================================================================
     * days runs from the first day (days[0], from 00:00:00) to the last (days[last], to 23:59:59);
     * user is the family member. An empty days list gives an empty result.
     */

    public DBBean.MonthHeart getHeartGroupTotalModel(String user_ID, int user, List<String> days) {
        DBBean.MonthHeart monthHeart = new DBBean.MonthHeart();
        // With no days, heartModels is never set, and the max, min and average keep their
        // defaults.
        if (days.size() > 0) {
            // user is sent as text, e.g. 2 becomes "2", to fill the string placeholder.
            List<HeartModel> heartModels = DataSupport
                    .where("user_id = ? and user = ? and heartDate between ? and ?", user_ID, user + "",
                            startTime(days) + "", endTime(days) + "")
                    .order("heartDate desc")
                    .find(HeartModel.class);
            monthHeart.setHeartModels(heartModels);
            if (heartModels.size() > 0) {
                // Seeded from the first row rather than 0, so 0 does not stand in as the minimum.
                int max = heartModels.get(0).getHeartRateMax();
                int min = heartModels.get(0).getHeartRateMin();
                double all = 0;
                for (HeartModel heartModel : heartModels) {
                    max = Math.max(max, heartModel.getHeartRateMax());
                    min = Math.min(min, heartModel.getHeartRateMin());
                    all += heartModel.getHeartRateAvg();
                }
                monthHeart.setMaxHeartRate(max);
                monthHeart.setMinHeartRate(min);
                // A plain mean of each row's average, not weighted. For example, rows averaging 70
                // and 80 give 75.0.
                monthHeart.setAverageHeartRate(all / heartModels.size());
            }
        }
        return monthHeart;
    }

    public DBBean.MonthTemp getTempGroupTotalModel(String user_ID, int user, List<String> days) {
        // An empty list gives a MonthTemp whose max, min and average are all 0.
        if (days.size() == 0) {
            return getMonthTemp(new ArrayList<TempModel>());
        }
        return getMonthTemp(DataSupport
                .where("user_id = ? and user = ? and tempDate between ? and ?", user_ID, user + "",
                        startTime(days) + "", endTime(days) + "")
                .order("tempDate desc")
                .find(TempModel.class));
    }

    public List<BpModel> getBpGroupTotalModel(String user_ID, int user, List<String> days) {
        if (days.size() == 0) {
            return new ArrayList<>();
        }
        return DataSupport
                .where("user_id = ? and user = ? and bpDate between ? and ?", user_ID, user + "",
                        startTime(days) + "", endTime(days) + "")
                .order("bpDate desc")
                .find(BpModel.class);
    }

    public List<BoModel> getMonthBo(String user_ID, String device_ID, List<String> days) {
        if (days.size() == 0) {
            return new ArrayList<>();
        }
        // Compares "yyyy-MM-dd" day text instead of timestamps. Text order equals date order for
        // this format, but days must be ascending.
        return DataSupport
                .where("user_id = ? and device_id = ? and boDay between ? and ?", user_ID, device_ID,
                        days.get(0), days.get(days.size() - 1))
                .order("boDate desc")
                .find(BoModel.class);
    }

    /**
     * days must be sorted ascending, since only the first and last entries set the range.
     */
    private long startTime(List<String> days) {
        return TimeUtil.TimeYMDHMSTolong(days.get(0) + " 00:00:00");
    }

    private long endTime(List<String> days) {
        // Ends at 23:59:59, so the whole last day is inside the inclusive between range.
        return TimeUtil.TimeYMDHMSTolong(days.get(days.size() - 1) + " 23:59:59");
    }

    /**
     * Wraps the readings with their min, max and average temperature (all 0 for none).
     */
    private DBBean.MonthTemp getMonthTemp(List<TempModel> tempModels) {
        DBBean.MonthTemp monthTemp = new DBBean.MonthTemp();
        monthTemp.setTempModels(tempModels);
        if (tempModels.size() > 0) {
            // Seeded from the first reading so the minimum is not stuck at 0.
            float max = tempModels.get(0).getUserTemp();
            float min = max;
            double all = 0;
            for (TempModel tempModel : tempModels) {
                max = Math.max(max, tempModel.getUserTemp());
                min = Math.min(min, tempModel.getUserTemp());
                all += tempModel.getUserTemp();
            }
            monthTemp.setMaxTemp(max);
            monthTemp.setMinTemp(min);
            // For example, 36.5, 36.7 and 36.9 give an average of 36.7.
            monthTemp.setAverageTemp(all / tempModels.size());
        }
        return monthTemp;
    }

    /**
     * MARK ==========================================================================================
     * MARK   上传: rows of the user not yet on the server, in the order they were stored
     * MARK ==========================================================================================
     */

    private <T> List<T> unsent(Class<T> modelClass, String user_ID) {
        // The query compares isNetwork with "0", the form in which a false flag matches. There is
        // no order clause.
        return DataSupport.where("user_id = ? and isNetwork = ?", user_ID, "0").find(modelClass);
    }

    public List<HeartModel> getNetHrList(String user_ID) {
        return unsent(HeartModel.class, user_ID);
    }

    public List<BpModel> getNetBPList(String user_ID) {
        return unsent(BpModel.class, user_ID);
    }

    public List<TempModel> getNetTempList(String user_ID) {
        return unsent(TempModel.class, user_ID);
    }

    public List<EcgGroupModel> getNetEcgGroupList(String user_ID) {
        return unsent(EcgGroupModel.class, user_ID);
    }

    public List<SleepModel> getNetSleep(String user_ID) {
        return unsent(SleepModel.class, user_ID);
    }

    public List<StepModel> getNetSectionStep(String user_ID) {
        return unsent(StepModel.class, user_ID);
    }

    public List<BoModel> getNetBOList(String user_ID) {
        return unsent(BoModel.class, user_ID);
    }

    /**
     * MARK ==========================================================================================
     * MARK   下载: is a pulled record already stored (by its time)?
     * MARK ==========================================================================================
     */

    public HeartModel getNetHasHr(String times) {
        // Matched by timestamp text alone, across all users and devices.
        return DataSupport.where("heartDate = ?", times).findFirst(HeartModel.class);
    }

    public BpModel getNetHasBp(String times) {
        return DataSupport.where("bpDate = ?", times).findFirst(BpModel.class);
    }

    public TempModel getNetHasTemp(String times) {
        return DataSupport.where("tempDate = ?", times).findFirst(TempModel.class);
    }

    public EcgGroupModel getNetHasEcgGroup(String start_time) {
        return DataSupport.where("start_time = ?", start_time).findFirst(EcgGroupModel.class);
    }

    /**
     * Blood oxygen, step and sleep rows pulled from the server keep its time_string as updateDate.
     */
    public BoModel getNetHasBo(String time_string) {
        // time_string must be given exactly as stored in updateDate.
        return DataSupport.where("updateDate = ?", time_string).findFirst(BoModel.class);
    }

    public StepModel getNetHasSectionStep(String time_string) {
        return DataSupport.where("updateDate = ?", time_string).findFirst(StepModel.class);
    }

    public SleepModel getNetHasSleep(String time_string) {
        return DataSupport.where("updateDate = ?", time_string).findFirst(SleepModel.class);
    }

    /**
     * MARK ==========================================================================================
     * MARK   删除
     * MARK ==========================================================================================
     */

    public void delHeart(HeartModel heartModel) {
        // Deletes only this row. The model must already be stored for the delete to find it.
        heartModel.delete();
    }

    public void delBp(BpModel bpModel) {
        bpModel.delete();
    }

    public void delTemp(TempModel tempModel) {
        tempModel.delete();
    }

    /**
     * Deletes the ECG record: the group row and its waveform rows (same user and start_time).
     */
    public void delECG(EcgGroupModel ecgGroupModel) {
        // Waveform rows are matched by user and start_time as text. Rows with the same start time
        // under another user are kept.
        DataSupport.deleteAll(EcgModel.class, "user_id = ? and start_time = ?",
                ecgGroupModel.getUser_id(), ecgGroupModel.getStart_time() + "");
        ecgGroupModel.delete();
    }
}

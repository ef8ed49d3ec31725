/*
 * Carries a bundle of query results inside an event object. The constructor records which
 * EventEnum values the bundle is tagged with, and the rest of the state is filled through setters
 * or by adding to the lists the getters hand out. Every list-valued getter creates an empty
 * ArrayList on first call when its field is null, so callers can append without a null check.
 * Single-object getters return null until something is set. The nested MonthStep, MonthHeart and
 * MonthTemp classes hold aggregate numbers beside their record lists, and nothing here computes or
 * checks those numbers against the lists.
 */
package com.lorretra.manridyblelib.EventBean.bean.db;

import com.lorretra.manridyblelib.EventBean.EventBean;
import com.lorretra.manridyblelib.EventBean.bean.EventEnum;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;
import java.util.List;

public class DBBean extends EventBean {
    /**
     * Held by reference as passed in, and getEventEnums returns this same array, so element
     * changes made through either side are seen by the other.
     */
    private EventEnum[] eventEnums;
    /**
     * Starts at 0 and changes only through setCount; no other method in this class reads or
     * updates it.
     */
    private int count = 0;
    private List<StepModel> stepModels;
    private MonthStep monthStep;
    private List<SleepModel> sleepModels;
    private SleepTotalModel sleepTotalModel;
    private List<SleepTotalModel> sleepTotalModels;
    private List<BoModel> boModels;
    private List<BpModel> bpModels;
    private TotalStepsDBBean totalStepsDBBean;
    private TotalSleepsDBBean totalSleepsDBBean;
    /**
     * Unlike the list fields, this and the other single-object fields stay null until a setter
     * runs, so callers of their getters must handle null.
     */
    private HeartModel lastsHeart;
    private MonthTemp monthTemp;
    private MonthHeart monthHeart;
    private Day30Step day30Step;
    private ArrayList<WavesBean.WaveData> waveData;
    private EcgGroupModel ecgGroupModel;
    private List<EcgModel> ecgModels;
    private List<EcgGroupModel> ecgGroupModels;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HeartModel getLastsHeart() {
        return lastsHeart;
    }

    public void setLastsHeart(HeartModel lastsHeart) {
        this.lastsHeart = lastsHeart;
    }

    public MonthTemp getMonthTemp() {
        return monthTemp;
    }

    public void setMonthTemp(MonthTemp monthTemp) {
        this.monthTemp = monthTemp;
    }

    public MonthHeart getMonthHeart() {
        return monthHeart;
    }

    public void setMonthHeart(MonthHeart monthHeart) {
        this.monthHeart = monthHeart;
    }

    /**
     * The caller receives the live field rather than a copy, so elements it adds stay in this
     * bean. Every list getter in this class follows the same pattern.
     */
    public ArrayList<WavesBean.WaveData> getWaveData() {
        if (waveData == null){
            waveData = new ArrayList<>();
        }
        return waveData;
    }

    /**
     * Passing null here clears the field, and the next getWaveData call then creates a fresh empty
     * list rather than returning null.
     */
    public void setWaveData(ArrayList<WavesBean.WaveData> waveData) {
        this.waveData = waveData;
    }

    public EcgGroupModel getEcgGroupModel() {
        return ecgGroupModel;
    }

    public void setEcgGroupModel(EcgGroupModel ecgGroupModel) {
        this.ecgGroupModel = ecgGroupModel;
    }

    public List<EcgModel> getEcgModels() {
        if (ecgModels == null){
            ecgModels = new ArrayList<>();
        }
        return ecgModels;
    }

    public void setEcgModels(List<EcgModel> ecgModels) {
        this.ecgModels = ecgModels;
    }

    public List<EcgGroupModel> getEcgGroupModels() {
        if (ecgGroupModels == null){
            ecgGroupModels = new ArrayList<>();
        }
        return ecgGroupModels;
    }

    public void setEcgGroupModels(List<EcgGroupModel> ecgGroupModels) {
        this.ecgGroupModels = ecgGroupModels;
    }

    public Day30Step getDay30Step() {
        return day30Step;
    }

    public void setDay30Step(Day30Step day30Step) {
        this.day30Step = day30Step;
    }

    public EventEnum[] getEventEnums() {
        return eventEnums;
    }

    public TotalStepsDBBean getTotalStepsDBBean() {
        return totalStepsDBBean;
    }

    public void setTotalStepsDBBean(TotalStepsDBBean totalStepsDBBean) {
        this.totalStepsDBBean = totalStepsDBBean;
    }

    public TotalSleepsDBBean getTotalSleepsDBBean() {
        return totalSleepsDBBean;
    }

    public void setTotalSleepsDBBean(TotalSleepsDBBean totalSleepsDBBean) {
        this.totalSleepsDBBean = totalSleepsDBBean;
    }

    /**
     * This is the only constructor, so every instance starts with an event tag array; the array is
     * stored without a null check.
     */
    public DBBean(EventEnum[] eventEnums) {
        this.eventEnums = eventEnums;
    }

    public void setEventEnums(EventEnum[] eventEnums) {
        this.eventEnums = eventEnums;
    }

    /**
     * The first call on an empty bean creates and keeps a new list, so two calls return the same
     * object. For example, adding one model through the first reference makes size() on the second
     * return 1.
     */
    public List<SleepTotalModel> getSleepTotalModels() {
        if (sleepTotalModels == null) {
            sleepTotalModels = new ArrayList<>();
        }
        return sleepTotalModels;
    }

    public void setSleepTotalModels(List<SleepTotalModel> sleepTotalModels) {
        this.sleepTotalModels = sleepTotalModels;
    }

    public List<BoModel> getBoModels() {
        if (boModels == null) {
            boModels = new ArrayList<>();
        }
        return boModels;
    }

    public void setBoModels(List<BoModel> boModels) {
        this.boModels = boModels;
    }

    public List<BpModel> getBpModels() {
        if (bpModels == null) {
            bpModels = new ArrayList<>();
        }
        return bpModels;
    }

    public void setBpModels(List<BpModel> bpModels) {
        this.bpModels = bpModels;
    }

    public List<SleepModel> getSleepModels() {
        if (sleepModels == null) {
            sleepModels = new ArrayList<>();
        }
        return sleepModels;
    }

    public void setSleepModels(List<SleepModel> sleepModels) {
        this.sleepModels = sleepModels;
    }

    public SleepTotalModel getSleepTotalModel() {
        return sleepTotalModel;
    }

    public void setSleepTotalModel(SleepTotalModel sleepTotalModel) {
        this.sleepTotalModel = sleepTotalModel;
    }

    public MonthStep getMonthStep() {
        return monthStep;
    }

    public void setMonthStep(MonthStep monthStep) {
        this.monthStep = monthStep;
    }

    public List<StepModel> getStepModels() {
        if (stepModels == null) {
            stepModels = new ArrayList<>();
        }
        return stepModels;
    }

    /**
     * Replaces the list reference rather than copying elements, so later changes to the caller's
     * list show up through getStepModels.
     */
    public void setStepModels(List<StepModel> stepModels) {
        this.stepModels = stepModels;
    }



    /**
     * Four int totals that start at 0 and are only written through setters, so a fresh instance
     * reads as all zeros rather than as missing data.
     */
    public static class MonthStep {
        private int stepNum = 0;
        private int stepMi = 0;
        private int stepKa = 0;
        private int stepCount = 0;

        public int getStepNum() {
            return stepNum;
        }

        public void setStepNum(int stepNum) {
            this.stepNum = stepNum;
        }

        public int getStepMi() {
            return stepMi;
        }

        public void setStepMi(int stepMi) {
            this.stepMi = stepMi;
        }

        public int getStepKa() {
            return stepKa;
        }

        public void setStepKa(int stepKa) {
            this.stepKa = stepKa;
        }

        public int getStepCount() {
            return stepCount;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }
    }

    /**
     * Minimum, maximum and average sit beside the record list but are set independently. An
     * untouched instance reads 0 for all three, which cannot be told apart from real zero
     * readings.
     */
    public static class MonthHeart{
        private int maxHeartRate;
        private int minHeartRate;
        private double averageHeartRate;
        private List<HeartModel> heartModels;

        /**
         * Creates and keeps the list on first use, so heart records can be appended directly
         * through the returned reference.
         */
        public List<HeartModel> getHeartModels() {
            if (heartModels == null){
                heartModels = new ArrayList<>();
            }
            return heartModels;
        }

        public void setHeartModels(List<HeartModel> heartModels) {
            this.heartModels = heartModels;
        }

        public int getMaxHeartRate() {
            return maxHeartRate;
        }

        public void setMaxHeartRate(int maxHeartRate) {
            this.maxHeartRate = maxHeartRate;
        }

        public int getMinHeartRate() {
            return minHeartRate;
        }

        public void setMinHeartRate(int minHeartRate) {
            this.minHeartRate = minHeartRate;
        }

        public double getAverageHeartRate() {
            return averageHeartRate;
        }

        public void setAverageHeartRate(double averageHeartRate) {
            this.averageHeartRate = averageHeartRate;
        }
    }

    /**
     * Mirrors MonthHeart for temperature, with float bounds and a double average. The three
     * numbers default to 0.0 and are not derived from tempModels.
     */
    public static class MonthTemp{
        private float maxTemp;
        private float minTemp;
        private double averageTemp;
        private List<TempModel> tempModels;

        /**
         * Same lazy creation as getHeartModels: a null field becomes a kept empty ArrayList.
         */
        public List<TempModel> getTempModels() {
            if (tempModels == null){
                tempModels = new ArrayList<>();
            }
            return tempModels;
        }

        public void setTempModels(List<TempModel> tempModels) {
            this.tempModels = tempModels;
        }

        public float getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(float maxTemp) {
            this.maxTemp = maxTemp;
        }

        public float getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(float minTemp) {
            this.minTemp = minTemp;
        }

        public double getAverageTemp() {
            return averageTemp;
        }

        public void setAverageTemp(double averageTemp) {
            this.averageTemp = averageTemp;
        }
    }
}

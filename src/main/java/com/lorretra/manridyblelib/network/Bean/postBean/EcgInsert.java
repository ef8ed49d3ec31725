/*
 * Groups a user's ECG records under the PathsEnum.ecg_insert tag as a userId, a signs string and a
 * list of EcgInsertJson entries. Each entry keeps every scalar reading as a String, heart-rate
 * figures and times included, so callers format numbers before setting them. Each entry also keeps
 * its samples as an ArrayList of WavesBean.WaveData in xn. Getters and setters pass references
 * straight through, so lists shared with a caller are not copied.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.ArrayList;
import java.util.List;

public class EcgInsert extends Bean {

    private String userId;
    /**
     * Holds exactly the list passed to setEcgParam, not a copy; null until then.
     */
    private List<EcgInsertJson> ecgParam;
    /**
     * signs is a single String for the whole batch, separate from any per-entry field.
     */
    private String signs;

    public EcgInsert() {
        super(PathsEnum.ecg_insert);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this bean's content.
     */
    public List<EcgInsertJson> getEcgParam() {
        return ecgParam;
    }

    public void setEcgParam(List<EcgInsertJson> ecgParam) {
        this.ecgParam = ecgParam;
    }

    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    /**
     * Static, so one ECG record can be built on its own before it is added to ecgParam; all fields
     * start null, and unset ones stay null rather than taking a default.
     */
    public static class EcgInsertJson {
        /**
         * Heart-rate values are held as text, e.g. "72" rather than 72, so each setter takes
         * whatever String the caller formatted.
         */
        private String heartrate;
        private String maxHeartrate;
        private String minHeartrate;
        private String avgHeartrate;
        private String user;
        private String deviceId;
        /**
         * startTime, endTime and updated are free-form strings; no format or ordering between them
         * is checked here.
         */
        private String startTime;
        private String endTime;
        private String updated;
        private String speed;
        private String signal;
        private String bl;
        private String blf;
        private String lpf;
        private String nmt;
        /**
         * Declared as ArrayList, so setXn needs that concrete type rather than any List, and the
         * list is stored by reference.
         */
        private ArrayList<WavesBean.WaveData> xn;

        public String getHeartrate() {
            return heartrate;
        }

        public void setHeartrate(String heartrate) {
            this.heartrate = heartrate;
        }

        public String getMaxHeartrate() {
            return maxHeartrate;
        }

        public void setMaxHeartrate(String maxHeartrate) {
            this.maxHeartrate = maxHeartrate;
        }

        public String getMinHeartrate() {
            return minHeartrate;
        }

        public void setMinHeartrate(String minHeartrate) {
            this.minHeartrate = minHeartrate;
        }

        public String getAvgHeartrate() {
            return avgHeartrate;
        }

        public void setAvgHeartrate(String avgHeartrate) {
            this.avgHeartrate = avgHeartrate;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getSignal() {
            return signal;
        }

        public void setSignal(String signal) {
            this.signal = signal;
        }

        public String getBl() {
            return bl;
        }

        public void setBl(String bl) {
            this.bl = bl;
        }

        public String getBlf() {
            return blf;
        }

        public void setBlf(String blf) {
            this.blf = blf;
        }

        public String getLpf() {
            return lpf;
        }

        public void setLpf(String lpf) {
            this.lpf = lpf;
        }

        public String getNmt() {
            return nmt;
        }

        public void setNmt(String nmt) {
            this.nmt = nmt;
        }

        /**
         * Returns the same ArrayList that setXn stored, not a copy.
         */
        public ArrayList<WavesBean.WaveData> getXn() {
            return xn;
        }

        public void setXn(ArrayList<WavesBean.WaveData> xn) {
            this.xn = xn;
        }
    }
}

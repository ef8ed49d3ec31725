/*
 * Holds a list of EcgData entries, each pairing a list of WavesBean.WaveData points with two long
 * times, on top of DATABean's fields.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import com.lorretra.manridyblelib.msql.DataBean.WavesBean;

import java.util.ArrayList;

public class PullEcgData_Bean extends DATABean {

    private ArrayList<EcgData> data;

    /**
     * Null until setData is called, so callers check before iterating.
     */
    public ArrayList<EcgData> getData() {
        return data;
    }

    public void setData(ArrayList<EcgData> data) {
        this.data = data;
    }


    public static class EcgData{
        /**
         * setXn stores the list reference it is given, so changes to that list elsewhere show up
         * here.
         */
        private ArrayList<WavesBean.WaveData> xn;
        private long updated;
        private long start_time;

        public long getUpdated() {
            return updated;
        }

        public void setUpdated(long updated) {
            this.updated = updated;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public ArrayList<WavesBean.WaveData> getXn() {
            return xn;
        }

        public void setXn(ArrayList<WavesBean.WaveData> xn) {
            this.xn = xn;
        }
    }
}

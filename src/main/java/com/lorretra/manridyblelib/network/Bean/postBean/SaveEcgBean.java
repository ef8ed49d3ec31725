/*
 * Collects ECG records under the PathsEnum.save_ecg tag as one user_id plus an ArrayList of
 * EcgData. Unlike EcgInsert, each EcgData holds its numeric fields as int and its times as long,
 * with its samples in doc as WavesBean.WaveData entries. Several ints start from non-zero
 * defaults, so an entry that is never fully filled in still carries those values.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.ArrayList;

public class SaveEcgBean extends Bean {
    private String user_id;
    private ArrayList<EcgData> list;

    public SaveEcgBean() {
        super(PathsEnum.save_ecg);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ArrayList<EcgData> getList() {
        return list;
    }

    public void setList(ArrayList<EcgData> list) {
        this.list = list;
    }

    public static class EcgData {
        /**
         * signs is an int here, while EcgInsert keeps its signs as a String.
         */
        private int signs;
        /**
         * speed and signal start at 0, which is also what an int field gets with no initializer.
         */
        private int speed = 0;
        private int signal = 0;
        /**
         * blf, lpf and nmt start at -1 instead, so a new EcgData reports -1 for each until its
         * setter runs; setBlf(0) can therefore be told apart from never calling it.
         */
        private int blf = -1;
        private int lpf = -1;
        private int nmt = -1;
        private String devicesid;
        /**
         * Times are long; whatever unit the caller uses is stored unchanged, and unset ones read
         * 0.
         */
        private long starttime;
        private long endtime;
        private long updatedate;
        private String visitorsname;
        /**
         * Samples are held by reference in a concrete ArrayList; getDoc returns that same list.
         */
        private ArrayList<WavesBean.WaveData> doc;

        public int getSigns() {
            return signs;
        }

        public void setSigns(int signs) {
            this.signs = signs;
        }

        public int getSpeed() {
            return speed;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public int getSignal() {
            return signal;
        }

        public void setSignal(int signal) {
            this.signal = signal;
        }

        public int getBlf() {
            return blf;
        }

        public void setBlf(int blf) {
            this.blf = blf;
        }

        public int getLpf() {
            return lpf;
        }

        public void setLpf(int lpf) {
            this.lpf = lpf;
        }

        public int getNmt() {
            return nmt;
        }

        public void setNmt(int nmt) {
            this.nmt = nmt;
        }

        public String getDevicesid() {
            return devicesid;
        }

        public void setDevicesid(String devicesid) {
            this.devicesid = devicesid;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getVisitorsname() {
            return visitorsname;
        }

        public void setVisitorsname(String visitorsname) {
            this.visitorsname = visitorsname;
        }

        public ArrayList<WavesBean.WaveData> getDoc() {
            return doc;
        }

        public void setDoc(ArrayList<WavesBean.WaveData> doc) {
            this.doc = doc;
        }

        public long getUpdatedate() {
            return updatedate;
        }

        public void setUpdatedate(long updatedate) {
            this.updatedate = updatedate;
        }
    }
}

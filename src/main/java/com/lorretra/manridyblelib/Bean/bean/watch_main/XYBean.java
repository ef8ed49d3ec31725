/*
 * Stores an origin point plus x/y positions for the time, date, step and heart-rate elements of a
 * template, all starting at zero. Each position is written as a pair through one setter and read
 * back through separate x and y getters.
 */
package com.lorretra.manridyblelib.Bean.bean.watch_main;

/**
 * 模板坐标位置信息设置
 */
public class XYBean {
    // 原点
    private int xinit = 0, yinti = 0,
            timex = 0, timey = 0,
            datex = 0, datey = 0,
            stepx = 0, stepy = 0,
            hrx = 0, hry = 0;

    /**
     * Both coordinates are always overwritten together. Nothing here checks their range or relates
     * the element positions to the origin.
     */
    public void setInit(int xinit, int yinti) {
        this.xinit = xinit;
        this.yinti = yinti;
    }

    public int getXinit() {
        return xinit;
    }

    public int getYinti() {
        return yinti;
    }

    public void setTime(int timex, int timey) {
        this.timex = timex;
        this.timey = timey;
    }

    public void setDate(int datex, int datey) {
        this.datex = datex;
        this.datey = datey;
    }

    public void setStep(int stepx, int stepy) {
        this.stepx = stepx;
        this.stepy = stepy;
    }

    public void setHr(int hrx, int hry) {
        this.hrx = hrx;
        this.hry = hry;
    }

    public int getTimex() {
        return timex;
    }

    public int getTimey() {
        return timey;
    }

    public int getDatex() {
        return datex;
    }

    public int getDatey() {
        return datey;
    }

    public int getStepx() {
        return stepx;
    }

    public int getStepy() {
        return stepy;
    }

    public int getHrx() {
        return hrx;
    }

    public int getHry() {
        return hry;
    }
}

/*
 * Holds step, mileage and calorie totals with the number of days that went into them. Every field
 * starts at 0, so a fresh object reads as zero days and zero totals.
 */
package com.lorretra.manridyblelib.EventBean.bean.db;

/**
 * Step, mileage and calorie totals over the last days, and how many days were counted.
 */
public class Day30Step {
    private int stepNum = 0;
    private int stepMileage = 0;
    private int stepCalorie = 0;
    private int num = 0;

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getStepMileage() {
        return stepMileage;
    }

    public void setStepMileage(int stepMileage) {
        this.stepMileage = stepMileage;
    }

    public int getStepCalorie() {
        return stepCalorie;
    }

    public void setStepCalorie(int stepCalorie) {
        this.stepCalorie = stepCalorie;
    }

    /**
     * When no day was counted this is 0, so dividing a total by it to get a per-day value needs a
     * check first.
     */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

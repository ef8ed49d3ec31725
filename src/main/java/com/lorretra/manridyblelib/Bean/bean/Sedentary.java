package com.lorretra.manridyblelib.Bean.bean;

/**
 * Sedentary alert setting; times "HH:mm", space in minutes.
 */
public class Sedentary {
    private boolean sedentaryOnOff;
    private boolean sedentaryNap;
    private String startTime;
    private String endTime;
    private String napStartTime;
    private String napEndTime;
    private int space;

    public Sedentary(boolean sedentaryOnOff, boolean sedentaryNap, String startTime, String endTime,
                     String napStartTime, String napEndTime, int space) {
        this.sedentaryOnOff = sedentaryOnOff;
        this.sedentaryNap = sedentaryNap;
        this.startTime = startTime;
        this.endTime = endTime;
        this.napStartTime = napStartTime;
        this.napEndTime = napEndTime;
        this.space = space;
    }

    public boolean isSedentaryOnOff() {
        return sedentaryOnOff;
    }

    public boolean isSedentaryNap() {
        return sedentaryNap;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNapStartTime() {
        return napStartTime;
    }

    public String getNapEndTime() {
        return napEndTime;
    }

    public int getSpace() {
        return space;
    }
}

/*
 * A mutable step record: the five-argument constructor sets the device identity and setters fill
 * in the rest. stepDate is kept as a long and wrapped in a new Date on each read, so a caller that
 * changes the returned Date leaves the record unchanged.
 */
package com.lorretra.manridyblelib.Bean.bean;

import java.util.Date;

/**
 * Steps of a day, a section or a run from the device. Converted to StepModel through Gson, so
 * the field names are StepModel's; stepDate is kept as epoch ms.
 */
public class Sport {
    private String user_id;
    private String bluetooth_name;
    private String firmware_id;
    private String device_id;
    private String edition_name;
    private String project_name;
    private long stepDate;
    private String stepDay;
    private int stepNum;
    private int stepMileage;
    private int stepCalorie;
    private int stepTime;
    private int stepType;
    private int sportMode;
    private int hisLength;
    private int hisCount;
    private long updateDate;

    /**
     * Leaves every identity field null, so each must be set through a setter.
     */
    public Sport() {
    }

    /**
     * Sets the identity fields shared by every record of one device; project_name is set
     * separately through setProject_name.
     */
    public Sport(String uid, String btName, String firmwareId, String address, String edition) {
        this.user_id = uid;
        this.bluetooth_name = btName;
        this.firmware_id = firmwareId;
        this.device_id = address;
        this.edition_name = edition;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * Builds a new Date from the stored milliseconds on each call; a record whose date was never
     * set gives the epoch start, because stepDate defaults to 0.
     */
    public Date getStepDate() {
        return new Date(stepDate);
    }

    /**
     * Keeps only the millisecond value, so later changes to the passed Date do not reach the
     * record; a null date throws NullPointerException.
     */
    public void setStepDate(Date stepDate) {
        this.stepDate = stepDate.getTime();
    }

    public String getStepDay() {
        return stepDay;
    }

    public void setStepDay(String stepDay) {
        this.stepDay = stepDay;
    }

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

    public void setStepTime(int stepTime) {
        this.stepTime = stepTime;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public void setSportMode(int sportMode) {
        this.sportMode = sportMode;
    }

    /**
     * Record count (remaining count in the section and run replies).
     */
    public int getHisLength() {
        return hisLength;
    }

    /**
     * Callers that use the section and run replies store a remaining count here rather than a
     * total, so the same field means different things by reply type.
     */
    public void setHisLength(int hisLength) {
        this.hisLength = hisLength;
    }

    /**
     * This record's 0-based index.
     */
    public void setHisCount(int hisCount) {
        this.hisCount = hisCount;
    }
}

package com.lorretra.manridyblelib.Bean.bean;

/**
 * One sleep record from the device. Converted to SleepModel through Gson, so the field names are
 * SleepModel's. Times are "yyyy-MM-dd HH:mm".
 */
public class Sleep {
    /**
     * The conversion to SleepModel matches fields by name. A field renamed here no longer reaches
     * SleepModel.
     */
    private String user_id;
    private String bluetooth_name;
    private String firmware_id;
    private String device_id;
    private String edition_name;
    private String project_name;
    private String sleepDay;
    private int sleepLength;
    private int sleepNum;
    private String sleepStartTime;
    private String sleepEndTime;
    private int sleepDataType;
    private int sleepDeep;
    private int sleepLight;
    private int sleepAwake;
    /**
     * Nothing in this class sets updateDate, so a constructed Sleep carries 0.
     */
    private long updateDate;
    private String s_sleep_data;

    /**
     * sleepLength is the record count, sleepNum this record's 0-based index; sleepDataType 1..3
     * (4 for the statistics).
     */
    public Sleep(String uid, String btName, String firmwareId, String address, String edition,
                 String sleepDay, int sleepLength, int sleepNum, String sleepStartTime, String sleepEndTime,
                 int sleepDataType, int sleepDeep, int sleepLight, int sleepAwake) {
        this.user_id = uid;
        this.bluetooth_name = btName;
        this.firmware_id = firmwareId;
        // device_id holds the device address.
        this.device_id = address;
        this.edition_name = edition;
        this.sleepDay = sleepDay;
        this.sleepLength = sleepLength;
        this.sleepNum = sleepNum;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.sleepDataType = sleepDataType;
        this.sleepDeep = sleepDeep;
        this.sleepLight = sleepLight;
        this.sleepAwake = sleepAwake;
    }

    /**
     * project_name is not set by the constructor; it is set only through this setter.
     */
    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    /**
     * The raw packet as hex, kept for the logs.
     */
    public void setS_sleep_data(String s_sleep_data) {
        this.s_sleep_data = s_sleep_data;
    }
}

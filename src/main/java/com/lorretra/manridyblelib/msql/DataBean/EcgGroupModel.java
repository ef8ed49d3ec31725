/*
 * Summary row for one ECG measurement session: heart-rate statistics, connection and filter
 * values, and user and device identifiers, persisted through BaseDataSupport. The start time is
 * stamped when the object is created. saveModel stamps the end time, fills in the identifiers and
 * then calls saveToDate. The recorded span therefore runs from construction to the saveModel call.
 * Fields with declared defaults keep them unless a setter overwrites them: empty strings, the
 * project name, 0 for the counters and -1 for blf, lpf and nmt.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 心电结果数据库表
 */

public class EcgGroupModel extends BaseDataSupport {
    /**
     * An int that is separate from the string user_id; saveModel sets only user_id, so this stays
     * 0 unless setUser is called.
     */
    private int user;
    private String bluetooth_name ="";
    private String firmware_id =""; //固件id
    private String project_name ="HealthMeter"; //项目名称
    /**
     * Starts false; only setNetwork changes it.
     */
    private boolean isNetwork = false;
    private String user_id;
    private String device_id;
    private String edition_name;

    /**
     * These four statistics are filled only through setters; saveModel stores whatever they hold,
     * which is 0 if they were never set.
     */
    private int maxHeartrate;
    private int minHeartrate;
    private int avgHeartrate;
    private int heartRate;
    /**
     * status_connection, speed and signal default to 0 and are written only by their setters.
     */
    private int status_connection =0;
    /**
     * The 0 here is replaced at once by the constructor; end_time keeps its 0 until saveModel
     * runs.
     */
    private long start_time =0;
    private long end_time =0;
    private int speed =0;
    private int signal=0;
    /**
     * blf, lpf and nmt start at -1 rather than 0, so a value never set stays distinct from a set
     * 0.
     */
    private int blf =-1;
    private int lpf =-1;
    private int nmt =-1;

    /**
     * Stamps wall-clock milliseconds. For example, an object built at 1000 ms and saved at 61000
     * ms records a 60000 ms session.
     */
    public EcgGroupModel() {
        start_time = System.currentTimeMillis();
    }

    /**
     * Assigns end_time and all identifiers before saveToDate, so the stored row holds both
     * timestamps; arguments are stored as given, nulls included.
     */
    public void saveModel(String user_id, String bluetooth_name, String firmware_id, String device_id, String edition_name) {
        this.end_time = System.currentTimeMillis();
        this.user_id = user_id;
        this.bluetooth_name = bluetooth_name;
        this.firmware_id = firmware_id;
        this.device_id = device_id;
        this.edition_name = edition_name;
        // Persists through BaseDataSupport; it must come last, or the values assigned above would
        // be missing from what it writes.
        saveToDate();
    }



    public int getMaxHeartrate() {
        return maxHeartrate;
    }

    public void setMaxHeartrate(int maxHeartrate) {
        this.maxHeartrate = maxHeartrate;
    }

    public int getMinHeartrate() {
        return minHeartrate;
    }

    public void setMinHeartrate(int minHeartrate) {
        this.minHeartrate = minHeartrate;
    }

    public int getAvgHeartrate() {
        return avgHeartrate;
    }

    public void setAvgHeartrate(int avgHeartrate) {
        this.avgHeartrate = avgHeartrate;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getBluetooth_name() {
        return bluetooth_name;
    }

    public void setBluetooth_name(String bluetooth_name) {
        this.bluetooth_name = bluetooth_name;
    }

    public String getFirmware_id() {
        return firmware_id;
    }

    public void setFirmware_id(String firmware_id) {
        this.firmware_id = firmware_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public boolean isNetwork() {
        return isNetwork;
    }

    public void setNetwork(boolean network) {
        isNetwork = network;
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

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getStatus_connection() {
        return status_connection;
    }

    public void setStatus_connection(int status_connection) {
        this.status_connection = status_connection;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * Overrides the stamp taken at construction, for example when rebuilding a session with a
     * known start.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}

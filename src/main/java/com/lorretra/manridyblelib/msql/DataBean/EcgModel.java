/*
 * Stores the raw ECG waveform of one session as a JSON string, together with the user id, device
 * id and start time, persisted through BaseDataSupport. The only constructor takes all four
 * values.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 心电数据库表
 */

public class EcgModel extends BaseDataSupport {
    private String user_id;
    private String device_id;
    private long start_time =0;
    private String waves_json;

    /**
     * Stores the arguments as given; nothing checks for null or that waves_json is valid JSON.
     */
    public EcgModel(String user_id, String device_id, long start_time, String waves_json) {
        this.user_id = user_id;
        this.device_id = device_id;
        this.start_time = start_time;
        this.waves_json = waves_json;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getWaves_json() {
        return waves_json;
    }

    public void setWaves_json(String waves_json) {
        this.waves_json = waves_json;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }
}

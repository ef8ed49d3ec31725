package com.lorretra.manridyblelib.network.Bean;

/**
 * Fields of the signed "key=value&..." string of the old pull requests; the field names are the
 * keys.
 */
public class SignSetSBean {
    /**
     * The names are the keys of the signed string. Renaming a field changes what is signed, so
     * keep the snake case.
     */
    private String user_id;
    private String device_id;
    private String user_token;
    private String start_time;
    private String end_time;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}

package com.lorretra.manridyblelib.network.Bean.ResponseBean;

/**
 * Answer whose data is one string (the recovered password, or the uploaded photo's URL).
 */
public class CH_Bean extends DATABean {
    /**
     * Stays null when the answer has no "data" key, so check isOk() before reading it.
     */
    private String data;

    public String getData() {
        return data;
    }
}

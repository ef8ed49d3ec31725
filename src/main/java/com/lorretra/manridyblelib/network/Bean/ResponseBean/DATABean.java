package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import com.lorretra.manridyblelib.network.Bean.ErrorCode;

/**
 * Status header of the server's answers; status 200 is a good answer.
 */
public class DATABean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A missing status field leaves the int at 0, so such an answer is never ok.
     */
    public boolean isOk() {
        return status == ErrorCode.okCode;
    }
}

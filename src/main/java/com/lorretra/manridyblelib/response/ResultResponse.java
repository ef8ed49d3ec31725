package com.lorretra.manridyblelib.response;

/**
 * Status header of the account answers; 200 is a good answer.
 */
public class ResultResponse {
    /**
     * Defaults to 0 when the answer has no status, which never counts as a good answer.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}

package com.lorretra.manridyblelib.response;

/**
 * Body of a non-2xx answer; status 201-203 means a wrong account or password.
 */
public class ErrorResponse {
    /**
     * Stays 0 unless the parsed error body sets it.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}

/*
 * Carries one failed request back to its caller as a numeric code, a text message and the endpoint
 * that failed. Each value is set through a plain setter with no checks.
 */
package com.lorretra.manridyblelib.network.Bean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * A failed request: errorCode is the server's status, or ErrorCode.Network / Other.
 */
public class FailBean {
    private int errorCode;
    private String message;
    /**
     * Stays null until setPathsEnum is called, because the class gives it no default.
     */
    private PathsEnum pathsEnum;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PathsEnum getPathsEnum() {
        return pathsEnum;
    }

    public void setPathsEnum(PathsEnum pathsEnum) {
        this.pathsEnum = pathsEnum;
    }
}

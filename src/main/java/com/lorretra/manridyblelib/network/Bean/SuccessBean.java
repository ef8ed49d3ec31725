package com.lorretra.manridyblelib.network.Bean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * A successful request: the parsed bean of its path (SetResponse), or for a download the saved
 * path in message.
 */
public class SuccessBean {
    private PathsEnum pathsEnum;
    private String message;
    private Object dataBean;

    public PathsEnum getPathsEnum() {
        return pathsEnum;
    }

    public void setPathsEnum(PathsEnum pathsEnum) {
        this.pathsEnum = pathsEnum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Unchecked cast: the caller picks T. A wrong type fails with ClassCastException at the
     * caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDataBean() {
        return (T) dataBean;
    }

    public void setDataBean(Object dataBean) {
        this.dataBean = dataBean;
    }
}

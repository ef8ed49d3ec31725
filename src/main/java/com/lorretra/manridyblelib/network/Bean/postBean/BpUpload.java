/*
 * Request object for a blood-pressure upload: the constructor fixes the endpoint to bp_upload
 * through Bean. The caller fills userId and a list of BpUploadData rows, each one reading with its
 * device, values, time and user as strings.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.List;

/**
 * JSON body of bp/upload: the user's readings, stored by the server per user and time.
 */
public class BpUpload extends Bean {
    private String userId;
    /**
     * Keeps the caller's list reference as given, and null leaves the field unset.
     */
    private List<BpUploadData> bpParam;

    /**
     * Every instance targets bp_upload; there is no way to pick another endpoint.
     */
    public BpUpload() {
        super(PathsEnum.bp_upload);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBpParam(List<BpUploadData> bpParam) {
        this.bpParam = bpParam;
    }

    public static class BpUploadData {
        private String deviceId;
        private String sp;
        private String dp;
        private String pulse;
        private String time;
        private String user;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setSp(String sp) {
            this.sp = sp;
        }

        public void setDp(String dp) {
            this.dp = dp;
        }

        public void setPulse(String pulse) {
            this.pulse = pulse;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}

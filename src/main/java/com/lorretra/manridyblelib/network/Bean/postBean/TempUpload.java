/*
 * Request object for a temperature upload: the constructor binds it to temp_upload. The caller
 * sets userId and a list of TempUploadData rows, each with device, temperature, time and user as
 * strings.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.List;

/**
 * JSON body of temp/upload: the user's readings, stored by the server per user and time.
 */
public class TempUpload extends Bean {
    private String userId;
    private List<TempUploadData> tempParam;

    public TempUpload() {
        super(PathsEnum.temp_upload);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the list reference itself, so later changes the caller makes to that list show up in
     * this object too.
     */
    public void setTempParam(List<TempUploadData> tempParam) {
        this.tempParam = tempParam;
    }

    public static class TempUploadData {
        private String deviceId;
        private String temp;
        private String time;
        private String user;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}

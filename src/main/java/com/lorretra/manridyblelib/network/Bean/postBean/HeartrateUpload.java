/*
 * Request object for a heart-rate upload: the constructor fixes the endpoint to heartrate_upload,
 * and the caller sets userId plus a list of HeartrateData rows. Each row carries the current,
 * average, maximum and minimum rate, together with device, user and time, all as strings.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

import java.util.List;

/**
 * JSON body of heartrate/upload: the user's readings, stored by the server per user and time.
 */
public class HeartrateUpload extends Bean {
    private String userId;
    /**
     * Stores the list reference itself, so later changes the caller makes to that list show up in
     * this object.
     */
    private List<HeartrateData> heartrateParam;

    /**
     * The endpoint is fixed here, so building the object is enough to choose the path.
     */
    public HeartrateUpload() {
        super(PathsEnum.heartrate_upload);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setHeartrateParam(List<HeartrateData> heartrateParam) {
        this.heartrateParam = heartrateParam;
    }

    public static class HeartrateData {
        private String user;
        private String deviceId;
        private String heartrate;
        /**
         * Average, maximum and minimum are separate strings, and nothing here checks how they
         * relate to each other.
         */
        private String avgHeartrate;
        private String maxHeartrate;
        private String minHeartrate;
        private String time;

        public void setUser(String user) {
            this.user = user;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setHeartrate(String heartrate) {
            this.heartrate = heartrate;
        }

        public void setAvgHeartrate(String avgHeartrate) {
            this.avgHeartrate = avgHeartrate;
        }

        public void setMaxHeartrate(String maxHeartrate) {
            this.maxHeartrate = maxHeartrate;
        }

        public void setMinHeartrate(String minHeartrate) {
            this.minHeartrate = minHeartrate;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

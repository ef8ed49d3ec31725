package com.lorretra.manridyblelib.EventBean.bean;

/**
 * Progress of a watch-face image send, posted as JSON: sendState 1 sending, 0 done, -1 failed.
 */
public class SendWatchPhotoBean {
    /**
     * The field names are the JSON keys, so renaming them changes what listeners receive.
     */
    private double progress;
    private int sendState;

    public SendWatchPhotoBean(double progress, int sendState) {
        this.progress = progress;
        this.sendState = sendState;
    }
}

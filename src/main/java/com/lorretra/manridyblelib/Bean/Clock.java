package com.lorretra.manridyblelib.Bean;

/**
 * One alarm: time "HH:mm" and whether it is on.
 */
public class Clock {
    private String time;
    private boolean onOff;

    /**
     * The time is kept as given; its "HH:mm" form is not checked.
     */
    public Clock(String time, boolean onOff) {
        this.time = time;
        this.onOff = onOff;
    }

    public String getTime() {
        return time;
    }

    public boolean getOnOff() {
        return onOff;
    }
}

package com.lorretra.manridyblelib.Bean.bean;

import com.lorretra.manridyblelib.msql.DataBean.SedentaryModel;

/**
 * Sedentary alert setting sent to the device; the same fields as the stored SedentaryModel
 * (times "HH:mm", space in minutes).
 */
public class Sedentary extends SedentaryModel {

    public Sedentary(boolean sedentaryOnOff, boolean sedentaryNap, String startTime, String endTime,
                     String napStartTime, String napEndTime, int space) {
        // Adds nothing to SedentaryModel, so a Sedentary can be passed wherever a SedentaryModel
        // is expected.
        super(sedentaryOnOff, sedentaryNap, startTime, endTime, napStartTime, napEndTime, space);
    }
}

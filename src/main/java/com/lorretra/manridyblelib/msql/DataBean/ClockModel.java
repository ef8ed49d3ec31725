package com.lorretra.manridyblelib.msql.DataBean;

import org.litepal.crud.DataSupport;

/**
 * 闹钟数据库表, one row per alarm slot (IbandDB.getClock reads them in slot order).
 */

public class ClockModel extends DataSupport {
    /**
     * "HH:mm"
     */
    private String time;
    /**
     * Alarm on/off flag for this slot; which slot it is comes only from its row position.
     */
    private boolean clockOnOFF;

    public String getTime() {
        return time;
    }

    public boolean isClockOnOFF() {
        return clockOnOFF;
    }
}

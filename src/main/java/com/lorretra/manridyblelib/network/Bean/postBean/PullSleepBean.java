/*
 * Bean tagged PathsEnum.pull_sleep whose single payload is the sign string, null until setSign
 * assigns it.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class PullSleepBean extends Bean{

    private String sign;

    public PullSleepBean() {
        super(PathsEnum.pull_sleep);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

/*
 * Bean tagged PathsEnum.pull_heart whose single payload is the sign string, null until setSign
 * assigns it.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class PullHeartBean extends Bean {

    private String sign;

    public PullHeartBean() {
        super(PathsEnum.pull_heart);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

/*
 * Bean tagged PathsEnum.pull_bloodpress whose single payload is the sign string, null until
 * setSign assigns it.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class PullBpBean extends Bean {

    private String sign;

    public PullBpBean() {
        super(PathsEnum.pull_bloodpress);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

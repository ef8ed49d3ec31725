/*
 * Bean tagged PathsEnum.pull_oxgen whose single payload is the sign string, null until setSign
 * assigns it.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class PullBoBean extends Bean {

    private String sign;

    public PullBoBean() {
        super(PathsEnum.pull_oxgen);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

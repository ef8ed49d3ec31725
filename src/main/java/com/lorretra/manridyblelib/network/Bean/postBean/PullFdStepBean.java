/*
 * Bean tagged PathsEnum.pull_fd_step whose single payload is the sign string, which stays null
 * until setSign assigns it.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class PullFdStepBean extends Bean{
    private String sign;

    public PullFdStepBean() {
        super(PathsEnum.pull_fd_step);
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}

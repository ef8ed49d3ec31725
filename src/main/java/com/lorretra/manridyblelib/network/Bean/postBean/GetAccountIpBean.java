/*
 * Plain account holder that extends no Bean, so it has no PathsEnum tag.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

public class GetAccountIpBean {
    public String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}

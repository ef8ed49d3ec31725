/*
 * Bean tagged PathsEnum.editInfo_1 whose only payload is an account string, which stays null until
 * setAccount is called.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class EditInfo_1Bean extends Bean {

    private String account;

    public EditInfo_1Bean() {
        super(PathsEnum.editInfo_1);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}

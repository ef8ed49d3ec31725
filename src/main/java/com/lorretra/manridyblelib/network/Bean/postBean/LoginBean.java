/*
 * Request object fixed to the login endpoint; account and password have getters only, so they are
 * filled by a parser or left null.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Account and password of the old GET login.
 */
public class LoginBean extends Bean {
    private String account;
    private String password;

    public LoginBean() {
        super(PathsEnum.login);
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}

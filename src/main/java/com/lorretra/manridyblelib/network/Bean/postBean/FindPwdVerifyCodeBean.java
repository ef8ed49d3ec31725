/*
 * Request object bound to FindPwd_verifyCode, whose path is user/find/password; the caller sets
 * account and code and reads them back through the getters.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Account and code of the password recovery.
 */
public class FindPwdVerifyCodeBean extends Bean {
    private String account;
    private String code;

    public FindPwdVerifyCodeBean() {
        super(PathsEnum.FindPwd_verifyCode);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

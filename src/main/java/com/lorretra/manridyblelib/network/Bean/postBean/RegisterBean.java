package com.lorretra.manridyblelib.network.Bean.postBean;

/**
 * JSON body of user/register; the code becomes the account's recovery code.
 */
public class RegisterBean {
    private String account;
    private String password;
    /**
     * Keep this code: password recovery through FindPwdVerifyCodeBean sends it back with the
     * account.
     */
    private String code;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

package com.lorretra.manridyblelib.network.Bean.postBean;

/**
 * JSON body of user/update/password: the old password and the new one.
 */
public class ChancePasswordBean {
    /**
     * Not a Bean: it carries no path, so the caller supplies the path when posting.
     */
    private String account;
    private String password;
    private String newPassword;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

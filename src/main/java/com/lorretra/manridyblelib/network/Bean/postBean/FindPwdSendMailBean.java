/*
 * Bean tagged PathsEnum.FindPwd_sendMail holding one email string, which stays null until setEmail
 * stores a value.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class FindPwdSendMailBean extends Bean {

    private String email;

    public FindPwdSendMailBean() {
        super(PathsEnum.FindPwd_sendMail);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

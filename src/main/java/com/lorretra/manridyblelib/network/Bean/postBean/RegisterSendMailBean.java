/*
 * Bean tagged PathsEnum.Register_sendMail holding one email string, null until setEmail stores a
 * value, which it accepts as given.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

public class RegisterSendMailBean extends Bean {
    private String email;
    public RegisterSendMailBean() {
        super(PathsEnum.Register_sendMail);
    }
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

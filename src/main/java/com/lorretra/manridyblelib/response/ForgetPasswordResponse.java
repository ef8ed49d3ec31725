package com.lorretra.manridyblelib.response;

/**
 * Answer of user/find/password: data is the account's password.
 */
public class ForgetPasswordResponse extends ResultResponse {
    /**
     * Left null unless the parsed answer carries a data field.
     */
    private String data;

    public String getData() {
        return data;
    }
}

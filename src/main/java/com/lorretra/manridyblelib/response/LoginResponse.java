package com.lorretra.manridyblelib.response;

import com.lorretra.manridyblelib.network.Bean.ResponseBean.Login_Bean;

/**
 * Answer of user/login: the session token and the account's profile (the same profile as Login_Bean's).
 */
public class LoginResponse extends ResultResponse {
    /**
     * Left null unless the parsed answer carries it, so check the status before using it.
     */
    private String token;
    /**
     * The same LoginData type as Login_Bean's, so both answers fill the same profile fields.
     */
    private Login_Bean.LoginData data;

    public String getToken() {
        return token;
    }

    public Login_Bean.LoginData getData() {
        return data;
    }
}

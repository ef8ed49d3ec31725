/*
 * Parses the login answer: the status header comes from DATABean, and the user's profile arrives
 * as a LoginData object. All of that object's fields are strings, numeric ones such as weight,
 * height and age included.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import com.google.gson.annotations.SerializedName;

/**
 * Login answer of the LorretraUrl path; same shape as LoginResponse.
 */
public class Login_Bean extends DATABean {
    /**
     * Binds the JSON key "data" to loginData, so renaming the Java field does not change which key
     * is parsed.
     */
    @SerializedName("data")
    private LoginData loginData;

    public LoginData getLoginData() {
        return loginData;
    }

    public static class LoginData {
        private String id;
        private String account;
        private String nickName;
        private String sex;
        private String weight;
        private String height;
        private String age;
        private String tuXiang;

        public String getId() {
            return id;
        }

        public String getAccount() {
            return account;
        }

        public String getNickName() {
            return nickName;
        }

        public String getSex() {
            return sex;
        }

        public String getWeight() {
            return weight;
        }

        public String getHeight() {
            return height;
        }

        public String getAge() {
            return age;
        }

        public String getTuXiang() {
            return tuXiang;
        }
    }
}

package com.lorretra.manridyblelib.response;

/**
 * Answer of user/login: the session token and the account's profile.
 */
public class LoginResponse extends ResultResponse {
    private String token;
    private Data data;

    public String getToken() {
        return token;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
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

/*
 * Holds the profile fields of an info update, all as strings. It does not extend Bean, so it
 * carries no endpoint of its own.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

/**
 * JSON body of user/update/info (sex "1" boy, "0" girl).
 */
public class EditInfoBean {
    /**
     * account has a setter but no getter, unlike every other field here.
     */
    private String account;
    private String nickName;
    private String age;
    private String sex;
    /**
     * height and weight are free strings, and no unit or range is checked here.
     */
    private String height;
    private String weight;

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

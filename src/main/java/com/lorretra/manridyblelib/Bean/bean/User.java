package com.lorretra.manridyblelib.Bean.bean;

/**
 * Body data read back from the device, sent on as JSON.
 */
public class User {
    private String sex;
    private String age;
    private int height;
    private String weight;

    /**
     * sex, age and weight are text and height is a number; all are kept as given.
     */
    public User(String sex, String age, int height, String weight) {
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }
}

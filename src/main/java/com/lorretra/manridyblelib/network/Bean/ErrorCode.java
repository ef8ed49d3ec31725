/*
 * Names numeric result codes: each enum value carries its int, and the static int fields below
 * repeat those same numbers.
 */
package com.lorretra.manridyblelib.network.Bean;

public enum ErrorCode {
    Ok(200),//正确请求
    Other(-100),//其他未知错误
    LogOut(-1),//需要退出重新登陆
    Network(2),//网络连接错误
    Verification_Code(3),//验证码错误
    Code12005(12005),
    Code12003(12003),
    Code10003(10003),
    Code14200(14200),
    Code11200(11200),
    Code11005(11005),
    Code14002(14002),
    Code14003(14003),
    ;
    /**
     * These are compile-time constants, so unlike getCode() they can be case labels in a switch
     * over an int. Each one must be kept equal to its enum value by hand, because nothing ties the
     * two together.
     */
    public static final int LogOutCode  = -1;
    public static final int NetworkCode  = 2;
    public static final int VerificationCode  = 3;
    public static final int okCode  = 200;
    public static final int OtherCode  = -100;
    public static final int CodeName12005  = 12005;
    public static final int CodeName10003  = 10003;
    public static final int CodeName14200  = 14200;
    public static final int CodeName12003  = 12003;
    public static final int CodeName11200  = 11200;
    public static final int CodeName11005  = 11005;
    public static final int CodeName14002  = 14002;
    public static final int CodeName14003  = 14003;

    private int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so a code set here is seen everywhere that
     * constant is used.
     */
    public void setCode(int code) {
        this.code = code;
    }
}

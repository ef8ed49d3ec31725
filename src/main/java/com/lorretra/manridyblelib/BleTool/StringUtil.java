package com.lorretra.manridyblelib.BleTool;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 空校验
     * @param string 字符
     * @return true/false
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    /**
     * 用户名校验
     * @param string 用户名，5到20位
     * @return true/false
     */
    public static boolean isUserName(String string) {
        if (string == null || "".equals(string))
            return false;
        if (string.length() < 5) return false;
        if (string.length() > 20) return false;
        return true;
    }

    /**
     * 密码校验
     * @param string 密码，6到20位
     * @return true/false
     */
    public static boolean isPassWord(String string) {
        if (string == null || "".equals(string)) return false;
        if (string.length() < 6) return false;
        if (string.length() > 20) return false;
        return true;
    }

    /**
     * 邮箱校验
     * @param string 邮箱
     * @return true/false
     */
    public static boolean isEmail(String string) {
        if (string == null || "".equals(string))
            return false;
        String regEx = "\\w+@(\\w+\\.)+[a-z]{2,3}";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);
        if (m.matches()) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * int 型整形校验
     * @param str 字符串
     * @return true/false
     */
    public static boolean isInt(String str) {
        // Only the digits 0-9 are allowed, with no sign. An empty string matches, and null throws.
        Pattern pattern = Pattern.compile("[0-9]*"); // 判断是否只含数字
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {

            return false;
        }
        return true;
    }

    /**
     * String 转 int
     * @param str int型字符串
     * @return int，非数字返回0
     */
    public static int orInt(String str) {
        int nullint = 0;
        try {
            // An empty string or a number too large for int throws inside the try, so the result
            // is 0. Negative numbers also give 0.
            if(isInt(str)) nullint = Integer.valueOf(str);
        } catch (Exception e) {
        }
        return nullint;
    }

    /**
     * String 转 Float
     * @param s Float型字符串
     * @return float
     */
    public static float orFloat(String s) {
        try {
            // Accepts anything Float.valueOf takes, including "NaN" and exponents. Null or bad
            // input gives 0.
            return Float.valueOf(s);
        } catch (Exception e) {
            return  0;
        }
    }


}

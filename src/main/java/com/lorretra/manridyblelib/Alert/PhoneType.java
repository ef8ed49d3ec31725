/*
 * Two kinds of caller identity: a phone number or a name.
 */
package com.lorretra.manridyblelib.Alert;

public enum PhoneType {
    PHONE_NUMBER, //电话号码
    PHONE_NAME//名称
}

/*
 * Maps each endpoint constant to a relative path fixed at construction. getUrl joins that path to
 * the shared base in Paths, so the same constant yields a different full URL once the base
 * changes.
 */
package com.lorretra.manridyblelib.network;

/**
 * Server endpoints. getUrl() is built from Paths.CORE_IP on every call, because CORE_IP changes
 * after launch. Paths that get path parameters appended do not end with "/".
 */
public enum PathsEnum {
    /**
     * Other has an empty path, so its getUrl returns just the base URL.
     */
    Other(""),
    heweather("api/heweather"),
    WeChatRegist("api/WeChatRegist"),
    WeChatQuery("api/WeChatQuery"),
    deviceList("api/deviceList"),
    DeviceXml("api/DeviceXml"),
    DeviceBin("api/DeviceBin"),
    DeviceBin2("api/DeviceBin2"),
    getDiyIbandpicData("api/getDiyIbandpicData"),
    getGoodsData("api/getGoodsData"),
    getBluetoothGoodsData("api/getBluetoothGoodsData"),
    getApptsData("api/getApptsData"),
    Register_sendMail("api/Register_sendMail"),
    FindPwd_sendMail("api/FindPwd_sendMail"),
    /**
     * Constant names and paths do not always match: FindPwd_verifyCode sends to user/find/password
     * and editInfo_1 to user/upload/tuxiang, so go by the string.
     */
    FindPwd_verifyCode("user/find/password"),
    register("user/register"),
    login("user/login"),
    userInfo("api/userInfo"),
    editInfo("user/update/info"),
    editInfo_1("user/upload/tuxiang"),
    update_password("user/update/password"),
    uploadify("api/uploadify"),
    getEditionData("api/getEditionData"),
    getSurveyData("api/getSurveyData"),
    save_heart("api/save_heart"),
    save_fd_step("api/save_fd_step"),
    save_bloodpress("api/save_bloodpress"),
    save_oxgen("api/save_oxgen"),
    save_sleep("api/save_sleep"),
    save_ecg("api/save_ecg"),
    pull_heart("api/pull_heart"),
    pull_fd_step("api/pull_fd_step"),
    pull_bloodpress("api/pull_bloodpress"),
    pull_oxgen("api/pull_oxgen"),
    pull_sleep("api/pull_sleep"),
    ecg_insert("ecg/insert"),
    /**
     * The heart-rate and ECG month queries put select first, while BpSelect and TempSelect put it
     * after the subject.
     */
    HeartrateSelect("select/heartrate/months"),
    pull_ecg_data("ecg/select"),
    BpSelect("bp/select/months"),
    TempSelect("temp/select/months"),
    EcgSelect("select/ecg/months"),
    heartrate_upload("heartrate/upload"),
    bp_upload("bp/upload"),
    temp_upload("temp/upload"),
    heartrate_delect("heartrate/delect"),
    bp_delect("bp/delect"),
    temp_delect("temp/delect"),
    ecg_delect("ecg/delect");

    private String path;

    PathsEnum(String path) {
        this.path = path;
    }

    /**
     * Plain concatenation with no separator added: a base ending in a slash plus user/login gives
     * base/user/login, so the slash must come from the base.
     */
    public String getUrl() {
        return Paths.CORE_IP + path;
    }
}

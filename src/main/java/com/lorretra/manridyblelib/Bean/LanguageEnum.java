/*
 * Maps each supported language to a numeric ID from 0 to 12 and to its name written in that
 * language. Default has ID 0 and an empty name. The setters change the shared enum constant
 * itself, so any change is seen everywhere that constant is used in the process.
 */
package com.lorretra.manridyblelib.Bean;

public enum LanguageEnum {
    Default(0, ""), // 默认
    Chinese(1, "简体中文"), // 简体中文
    English(2, "English"), // 英语
    Japanese(3, "日本語"), // 日语
    French(4, "Français"), // 法语
    German(5, "Deutsch"), // 德语
    Korean(6, "한국어"), // 韩语
    Italian(7, "Italiano"), // 意大利
    Russian(8, "Русский"), // 俄语
    Traditional(9, "繁體中文"), // 繁体中文
    Dutch(10, "Nederlands"), // 荷兰
    Portuguese(11, "Português"), // 葡萄牙
    Spanish(12, "Español"); // 西语

    LanguageEnum(int LanguageID, String LanguageName) {
        this.LanguageID = LanguageID;
        this.LanguageName = LanguageName;
    }

    private int LanguageID;
    private String LanguageName;

    public int getLanguageID() {
        return LanguageID;
    }

    /**
     * Enum constants are single shared instances, so changing the ID here affects every user of
     * this constant, for example when IDs are compared or sent.
     */
    public void setLanguageID(int languageID) {
        LanguageID = languageID;
    }

    public String getLanguageName() {
        return LanguageName;
    }

    public void setLanguageName(String languageName) {
        LanguageName = languageName;
    }
}

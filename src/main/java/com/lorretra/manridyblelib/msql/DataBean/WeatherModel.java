package com.lorretra.manridyblelib.msql.DataBean;

import org.litepal.crud.DataSupport;

/**
 * 天气数据库表: rows 1..3 are today and the next two days (SetResponse writes them, SyncSysData
 * sends them to the device). Values are kept as the weather service gives them (strings).
 */

public class WeatherModel extends DataSupport {
    /**
     * All values are stored as the text received. An empty or non-numeric temperature is kept as
     * it is.
     */
    private String weatherRegime;
    private String maxTemperature;
    private String minTemperature;
    private String nowTemperature;
    private String city;
    private String country;
    private String day;

    public String getWeatherRegime() {
        return weatherRegime;
    }

    public void setWeatherRegime(String weatherRegime) {
        this.weatherRegime = weatherRegime;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public void setMaxTemperature(String maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public void setMinTemperature(String minTemperature) {
        this.minTemperature = minTemperature;
    }

    /**
     * Setters only fill the object. The row changes when the caller saves it.
     */
    public void setNowTemperature(String nowTemperature) {
        this.nowTemperature = nowTemperature;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDay(String day) {
        this.day = day;
    }
}

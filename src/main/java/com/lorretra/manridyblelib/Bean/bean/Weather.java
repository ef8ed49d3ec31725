/*
 * Weather value whose fields are set only in the constructor and read through getters. Each
 * forecast entry is itself a Weather, so an entry could carry its own nested list.
 */
package com.lorretra.manridyblelib.Bean.bean;

import java.util.List;

/**
 * A day's weather for the device, with the following days' forecasts.
 */
public class Weather {
    private int weatherRegime;
    private int maxTemperature;
    private int minTemperature;
    private int nowTemperature;
    /**
     * The reference is kept as passed rather than copied, so later changes to the caller's list
     * show through getForecastWeathers; it may be null if the caller passes none.
     */
    private List<Weather> forecastWeathers;

    public Weather(int weatherRegime, int maxTemperature, int minTemperature, int nowTemperature,
                   List<Weather> forecastWeathers) {
        this.weatherRegime = weatherRegime;
        this.maxTemperature = maxTemperature;
        this.minTemperature = minTemperature;
        this.nowTemperature = nowTemperature;
        this.forecastWeathers = forecastWeathers;
    }

    public int getWeatherRegime() {
        return weatherRegime;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }

    public int getNowTemperature() {
        return nowTemperature;
    }

    public List<Weather> getForecastWeathers() {
        return forecastWeathers;
    }
}

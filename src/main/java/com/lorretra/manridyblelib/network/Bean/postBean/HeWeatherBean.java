/*
 * Request object fixed to the heweather endpoint. latitude, longitude, key and lang have only
 * getters, so nothing in this class assigns them.
 */
package com.lorretra.manridyblelib.network.Bean.postBean;

import com.lorretra.manridyblelib.network.PathsEnum;

/**
 * Location, key and language of the weather request (path parameters).
 */
public class HeWeatherBean extends Bean {
    private String latitude;
    private String longitude;
    private String key;
    private String lang;

    public HeWeatherBean() {
        super(PathsEnum.heweather);
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getKey() {
        return key;
    }

    public String getLang() {
        return lang;
    }
}

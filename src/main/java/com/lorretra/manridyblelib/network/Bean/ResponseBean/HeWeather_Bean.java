/*
 * Mirrors the forecast JSON as nested plain classes that Gson fills by field name: a list of
 * HeWeather6 entries, each with a Basic location block and a list of daily forecasts. Only getters
 * exist, so values come solely from parsing.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import java.util.List;

/**
 * Weather forecast answer (key "HeWeather6"); SetResponse saves three days of it.
 */
public class HeWeather_Bean {
    /**
     * The field name must match the JSON key exactly, capital H included; the list is null if the
     * key is absent.
     */
    private List<HeWeather6> HeWeather6;

    public List<HeWeather6> getHeWeather6() {
        return HeWeather6;
    }

    public static class HeWeather6 {
        private Basic basic;
        private List<Daily_forecast> daily_forecast;

        public Basic getBasic() {
            return basic;
        }

        public List<Daily_forecast> getDaily_forecast() {
            return daily_forecast;
        }
    }

    public static class Basic {
        private String cnty;
        private String location;

        public String getCnty() {
            return cnty;
        }

        public String getLocation() {
            return location;
        }
    }

    public static class Daily_forecast {
        /**
         * Every forecast value stays the string that was sent, and nothing here converts dates or
         * temperatures.
         */
        private String date;
        private String cond_code_d;
        private String tmp_max;
        private String tmp_min;

        public String getDate() {
            return date;
        }

        public String getCond_code_d() {
            return cond_code_d;
        }

        public String getTmp_max() {
            return tmp_max;
        }

        public String getTmp_min() {
            return tmp_min;
        }
    }
}

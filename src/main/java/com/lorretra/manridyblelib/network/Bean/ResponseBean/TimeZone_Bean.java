/*
 * Holds a list of time zone entries and turns each entry's stored offset text into a float when it
 * is read. The zone offset getter is the only method with logic; every other accessor just stores
 * or returns a field.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

import com.lorretra.manridyblelib.BleTool.TimeUtil;

import java.util.ArrayList;

public class TimeZone_Bean extends DATABean {
    private ArrayList<ZoneBean> data;

    public ArrayList<ZoneBean> getData() {
        return data;
    }

    public void setData(ArrayList<ZoneBean> data) {
        this.data = data;
    }

    /**
     * Inner (non-static) class, so each ZoneBean needs an enclosing TimeZone_Bean instance to be
     * created.
     */
    public class ZoneBean{
        private String id;//时区ID
        private String cityname_cn;//中文时区
        private String cityname_en;//英文时区
        private String cityname_en_sx;//英文时区缩写
        private String countryname_cn;//国家
        private String countryname_en;//国家缩写
        private String timezone;//时区
        private String is_dst;//是否夏令时

        public String getCityname_en_sx() {
            return cityname_en_sx;
        }

        public void setCityname_en_sx(String cityname_en_sx) {
            this.cityname_en_sx = cityname_en_sx;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCityname_cn() {
            return cityname_cn;
        }

        public void setCityname_cn(String cityname_cn) {
            this.cityname_cn = cityname_cn;
        }

        public String getCityname_en() {
            return cityname_en;
        }

        public void setCityname_en(String cityname_en) {
            this.cityname_en = cityname_en;
        }

        public String getCountryname_cn() {
            return countryname_cn;
        }

        public void setCountryname_cn(String countryname_cn) {
            this.countryname_cn = countryname_cn;
        }

        public String getCountryname_en() {
            return countryname_en;
        }

        public void setCountryname_en(String countryname_en) {
            this.countryname_en = countryname_en;
        }

        /**
         * Parses the stored text with Float.valueOf. When is_dst is exactly "0" that parsed value
         * is returned; otherwise it is passed through TimeUtil.getTimeZone first. Example:
         * timezone "5.5" with is_dst "0" gives 5.5f. A null is_dst throws NullPointerException,
         * and a null or non-numeric timezone throws from Float.valueOf.
         */
        public float getTimezone() {
            if (is_dst.equals("0")) {
                return Float.valueOf(timezone);
            } else {
                return TimeUtil.getTimeZone(Float.valueOf(timezone));
            }
        }

        /**
         * Takes text while the getter returns a float, so a round trip changes type: set "8" and,
         * with is_dst "0", get 8.0f.
         */
        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public String getIs_dst() {
            return is_dst;
        }

        public void setIs_dst(String is_dst) {
            this.is_dst = is_dst;
        }
    }
}

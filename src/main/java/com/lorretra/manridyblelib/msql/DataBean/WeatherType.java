/*
 * Sorts Chinese weather descriptions into six public string arrays: rain, sand, sunny, overcast
 * and wind, snow, and fog. A caller can find a category by checking which array contains a
 * description. The array references are final, but their elements can still be reassigned.
 */
package com.lorretra.manridyblelib.msql.DataBean;

/**
 * 手环天气数据类型
 */

public class WeatherType {
    public static final String[] WeatherRain = {"阵雨","强阵雨","雷阵雨","强雷阵雨",
            "雷阵雨伴有冰雹","小雨","中雨","大雨","极端降雨","毛毛雨/细雨",
            "暴雨","大暴雨","特大暴雨","冻雨","小到中雨","中到大雨",
            "大到暴雨","暴雨到大暴雨","大暴雨到特大暴雨","雨"};
    public static final String[] WeatherSand = {"扬沙","浮尘","沙尘暴","强沙尘暴"};
    /**
     * Besides sunny, this group also holds the hot, cold and unknown descriptions.
     */
    public static final String[] WeatherSunny = {"晴","热","冷","未知"};
    /**
     * Besides cloud and overcast, this group holds every wind description, from calm up to storm
     * and tornado.
     */
    public static final String[] WeatherOvercast = {"多云","少云","晴间多云","阴",
            "有风","平静","微风","和风","清风","强风/劲风","疾风","大风","烈风",
            "风暴","狂爆风","飓风","龙卷风","热带风暴"};
    public static final String[] WeatherSnow = {"小雪","中雪","大雪","暴雪",
            "雨夹雪","雨雪天气","阵雨夹雪","阵雪","小到中雪","中到大雪",
            "大到暴雪","雪"};
    public static final String[] WeatherFoggy = {"薄雾","雾","霾","浓雾",
            "强浓雾","中度霾","重度霾","严重霾","大雾","特强浓雾"};
}

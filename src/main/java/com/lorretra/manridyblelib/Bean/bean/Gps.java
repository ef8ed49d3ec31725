/*
 * Holds one decoded GPS packet. It has setters only, so its values leave the object only when its
 * fields are serialized, and each field name becomes a key in that output.
 */
package com.lorretra.manridyblelib.Bean.bean;

/**
 * One GPS packet, sent on as JSON.
 */
public class Gps {
    /**
     * GPS time as text; BitUtil.bytesToDate type 2 gives this form, "yyyy-MM-dd HH:mm", and type 3
     * gives the "yyyy-MM-dd" day.
     */
    private String gpsDate;
    private String day;
    private float mapLat;
    private float mapLong;
    private int mapLatType;
    private int mapLongType;
    private int mapState;
    private int mapLength;
    private int mapNum;

    public void setGpsDate(String gpsDate) {
        this.gpsDate = gpsDate;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMapLat(float mapLat) {
        this.mapLat = mapLat;
    }

    public void setMapLong(float mapLong) {
        this.mapLong = mapLong;
    }

    public void setMapLatType(int mapLatType) {
        this.mapLatType = mapLatType;
    }

    public void setMapLongType(int mapLongType) {
        this.mapLongType = mapLongType;
    }

    public void setMapState(int mapState) {
        this.mapState = mapState;
    }

    public void setMapLength(int mapLength) {
        this.mapLength = mapLength;
    }

    public void setMapNum(int mapNum) {
        this.mapNum = mapNum;
    }
}

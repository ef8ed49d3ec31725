/*
 * Holds picture fields, a color field for four of those pictures, plus width, height, two ids and
 * an edition name, all as text on top of DATABean's fields. Every accessor passes its value
 * through unchanged.
 */
package com.lorretra.manridyblelib.network.Bean.ResponseBean;

public class GetDiyIbandpicData_Bean extends DATABean {

    /**
     * All fields are Strings that start as null. Nothing links a picture to its color, so setting
     * one never sets the other.
     */
    private String edition_name;
    private String id;
    private String time_pic;
    private String date_pic;
    private String step_pic;
    private String heartrate_pic;
    /**
     * background_pic is the only picture field with no matching color field.
     */
    private String background_pic;
    /**
     * width and height are text, so integer use needs Integer.parseInt. "240" gives 240, but null
     * or non-digit text throws NumberFormatException, so a missing size must be checked first.
     */
    private String width;
    private String height;
    private String time_pic_color;
    private String date_pic_color;
    private String step_pic_color;
    private String heartrate_pic_color;
    /**
     * goods_firmware_id is kept apart from id; neither is copied into or compared with the other
     * here.
     */
    private String goods_firmware_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime_pic() {
        return time_pic;
    }

    public void setTime_pic(String time_pic) {
        this.time_pic = time_pic;
    }

    public String getDate_pic() {
        return date_pic;
    }

    public void setDate_pic(String date_pic) {
        this.date_pic = date_pic;
    }

    public String getStep_pic() {
        return step_pic;
    }

    public void setStep_pic(String step_pic) {
        this.step_pic = step_pic;
    }

    public String getHeartrate_pic() {
        return heartrate_pic;
    }

    public void setHeartrate_pic(String heartrate_pic) {
        this.heartrate_pic = heartrate_pic;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public void setBackground_pic(String background_pic) {
        this.background_pic = background_pic;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getTime_pic_color() {
        return time_pic_color;
    }

    public void setTime_pic_color(String time_pic_color) {
        this.time_pic_color = time_pic_color;
    }

    public String getDate_pic_color() {
        return date_pic_color;
    }

    public void setDate_pic_color(String date_pic_color) {
        this.date_pic_color = date_pic_color;
    }

    public String getStep_pic_color() {
        return step_pic_color;
    }

    public void setStep_pic_color(String step_pic_color) {
        this.step_pic_color = step_pic_color;
    }

    public String getHeartrate_pic_color() {
        return heartrate_pic_color;
    }

    public void setHeartrate_pic_color(String heartrate_pic_color) {
        this.heartrate_pic_color = heartrate_pic_color;
    }

    public String getGoods_firmware_id() {
        return goods_firmware_id;
    }

    public void setGoods_firmware_id(String goods_firmware_id) {
        this.goods_firmware_id = goods_firmware_id;
    }

    /**
     * The accessors for edition_name come last, although the field is declared first.
     */
    public String getEdition_name() {
        return edition_name;
    }

    public void setEdition_name(String edition_name) {
        this.edition_name = edition_name;
    }
}

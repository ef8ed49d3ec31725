/*
 * Holds the four watch-face colours (time, date, step and heart rate), each starting as a
 * ColorBean built with three zero arguments. The setters copy the A, R, G and B values into the
 * existing instance instead of replacing it, so a reference taken from a getter keeps seeing later
 * changes and the caller's object is never kept.
 */
package com.lorretra.manridyblelib.Bean.bean.watch_main;

/**
 * 表盘颜色设置
 */
public class ColorAllBean {
    private ColorBean time_color = new ColorBean(0,0,0);
    private ColorBean date_color = new ColorBean(0,0,0);
    private ColorBean step_color = new ColorBean(0,0,0);
    private ColorBean hr_color = new ColorBean(0,0,0);

    public ColorBean getTime_color() {
        return time_color;
    }

    /**
     * The same copy pattern is used in all four setters. A null argument throws
     * NullPointerException on the first getter call, before any component of the stored colour has
     * changed.
     */
    public void setTime_color(ColorBean time_color) {
        this.time_color.setA(time_color.getA());
        this.time_color.setR(time_color.getR());
        this.time_color.setG(time_color.getG());
        this.time_color.setB(time_color.getB());
    }

    public ColorBean getDate_color() {
        return date_color;
    }

    public void setDate_color(ColorBean date_color) {
        this.date_color.setA(date_color.getA());
        this.date_color.setR(date_color.getR());
        this.date_color.setG(date_color.getG());
        this.date_color.setB(date_color.getB());
    }

    public ColorBean getStep_color() {
        return step_color;
    }

    public void setStep_color(ColorBean step_color) {
        this.step_color.setA(step_color.getA());
        this.step_color.setR(step_color.getR());
        this.step_color.setG(step_color.getG());
        this.step_color.setB(step_color.getB());
    }

    public ColorBean getHr_color() {
        return hr_color;
    }

    public void setHr_color(ColorBean hr_color) {
        this.hr_color.setA(hr_color.getA());
        this.hr_color.setR(hr_color.getR());
        this.hr_color.setG(hr_color.getG());
        this.hr_color.setB(hr_color.getB());
    }
}

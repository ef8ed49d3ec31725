package com.lorretra.manridyblelib.Bean.bean.watch_main;

/**
 * A watch-face colour as alpha, red, green, blue (0..255 each).
 */
public class ColorBean {
    private int a;
    private int r;
    private int g;
    private int b;

    /**
     * Alpha is left at 0.
     */
    public ColorBean(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Split of an ARGB int; a 6-digit RGB value gives alpha 0.
     */
    public ColorBean(int color) {
        // >>> keeps alpha within 0..255, where >> would give -1 for 0xFF alpha. For example,
        // 0x80FF0000 gives a 128, r 255, g 0, b 0.
        this.a = color >>> 24;
        this.r = (color >> 16) & 0xFF;
        this.g = (color >> 8) & 0xFF;
        this.b = color & 0xFF;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getR() {
        return r;
    }

    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }
}

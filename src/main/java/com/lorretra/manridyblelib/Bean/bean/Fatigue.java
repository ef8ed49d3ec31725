package com.lorretra.manridyblelib.Bean.bean;

/**
 * Holds two int values, ty and fa, each with a getter and setter; toString always returns an empty
 * string.
 */
public class  Fatigue {
    private int ty;
    private int fa;

    public void setTy(int ty) {
        this.ty = ty;
    }

    public void setFa(int fa) {
        this.fa = fa;
    }

    public int getTy() {
        return ty;
    }

    public int getFa() {
        return fa;
    }

    @Override
    public String toString() {
        return "";
    }
}

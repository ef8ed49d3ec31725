package com.lorretra.healthmeter.tool;

/**
 * Unit conversions for the profile screen; whole numbers, so they match the picker items.
 */
public class CheckUtil {

    public static int cmToIn(int cm) {
        // e.g. 170 cm / 2.54 = 66.93, rounded to 67 in; inToCm(67) = 170.18, which gives back 170.
        return (int) Math.round(cm / 2.54);
    }

    public static int kgToLb(double kg) {
        // e.g. 70 kg gives 154.32, rounded to 154 lb.
        return (int) Math.round(kg * 2.2046226);
    }

    public static int inToCm(double in) {
        return (int) Math.round(in * 2.54);
    }

    public static int lbToKg(double lb) {
        return (int) Math.round(lb / 2.2046226);
    }
}

package com.lorretra.healthmeter.tool;

/**
 * Unit conversions for the profile screen; whole numbers, so they match the picker items.
 */
public class CheckUtil {

    public static int cmToIn(int cm) {
        return (int) Math.round(cm / 2.54);
    }

    public static int kgToLb(double kg) {
        return (int) Math.round(kg * 2.2046226);
    }
}

package com.lorretra.manridyblelib.Bean.bean;

/**
 * High and low pressure of the device's blood-pressure calibration (reply 0x38).
 */
public class BPValue {
    private int hp;
    private int lp;

    public BPValue(byte hp, byte lp) {
        // & 0xFF reads the bytes unsigned, so 0xB4 gives 180, not -76.
        this.hp = hp & 0xFF;
        this.lp = lp & 0xFF;
    }
}

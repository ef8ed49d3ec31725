package com.lorretra.healthmeter;

/**
 * Build settings: the store this build is published on.
 */
public final class ConfigurationParameter {
    /**
     * Store codes that publishPlatform takes; the two values must stay different.
     */
    public static final int YingYongBao = 1;
    public static final int Google = 2;

    /**
     * YingYongBao shows the agreement box on the login screen, and login needs it ticked;
     * any store but Google also sets up the Bugly upgrade check.
     */
    public static int publishPlatform = YingYongBao;
}

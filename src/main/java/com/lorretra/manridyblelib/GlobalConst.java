package com.lorretra.manridyblelib;

/**
 * Values held for the whole session.
 */
public class GlobalConst {
    /**
     * Token of the logged-in user, set at login and at start-up from the stored user.
     */
    public static String token;
}

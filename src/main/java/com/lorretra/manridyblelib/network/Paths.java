package com.lorretra.manridyblelib.network;

/**
 * Base URL of the app's own server, read at call time. It starts from the same default as
 * UserSPTool.getServer(); the application start points it at the stored server setting.
 */
public class Paths {
    /**
     * Must stay non-final and end with "/", since the paths are appended to it directly.
     */
    public static String CORE_IP = "http://api.server.example/";
}

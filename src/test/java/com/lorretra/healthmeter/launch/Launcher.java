package com.lorretra.healthmeter.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app in its host:  mvn -q test-compile exec:java  [-Dlaunch.login=true] [-Dlaunch.screenshot=PATH]
 * main() runs the Robolectric-hosted AppLaunch outside of Surefire.
 */
public final class Launcher {
    public static void main(String[] args) {
        // the same setting surefire passes through its argLine
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            // The property is set only when unset, so a -D on the command line still wins.
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(AppLaunch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader());
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // The exit code, 1 on any failure, lets a script tell the result. The call also stops any
        // threads the run left behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

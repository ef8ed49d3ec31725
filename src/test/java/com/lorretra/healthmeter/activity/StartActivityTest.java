/*
 * Drives the splash screen with the test holding the main looper's clock. afterSplash advances
 * that clock in two steps and follows whatever activity the splash asked to start. The second test
 * first registers an account and signs in through the real Login screen, so that a user is stored
 * before the splash is opened.
 */
package com.lorretra.healthmeter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.user.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: the splash hands on to Login without a stored user and to Main with one. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @After
    public void end() {
        AppHost.end();
    }

    private static Activity afterSplash() {
        Activity start = AppHost.open(StartActivity.class);
        // The clock moves 1000 ms, and nothing may have started yet. Then 600 ms more brings it to
        // 1600 ms, past the 1.5 s hand-off, so the delay is checked from both sides.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull("no page before 1.5 s", shadowOf(start).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return AppHost.follow(start);
    }

    @Test
    public void splashOpensLoginWithoutAStoredUser() {
        assertEquals(LoginActivity.class, afterSplash().getClass());
    }

    @Test
    public void splashOpensMainForTheStoredUser() throws Exception {
        AppHost.serve();
        AppHost.register("walker01", "secret123", "1357");
        // Signing in leaves the user stored. Main is finished so that the splash opened next
        // starts with no other screen open.
        AppHost.login("walker01", "secret123").finish();
        assertEquals(MainActivity.class, afterSplash().getClass());
    }
}

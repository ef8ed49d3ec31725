package com.lorretra.healthmeter.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Test help for the account screens: pages kept with their controller (to resume or recreate them), and the toast a tap leads to. */
public final class UserScreens {
    private UserScreens() {
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> page = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The page the given one started, opened as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no page started by " + from.getClass().getSimpleName(), intent);
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view and gives the text of the toast that follows (the server's reply may come first). */
    public static String toast(View view) {
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        AppHost.waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills the Login form and taps Login; gives the toast. */
    public static String logIn(LoginActivity login, String account, String password) {
        AppHost.type(login.findViewById(R.id.edit_user_name), account);
        AppHost.type(login.findViewById(R.id.edit_pass_word), password);
        return toast(login.findViewById(R.id.bt_login));
    }
}

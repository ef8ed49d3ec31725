package com.lorretra.healthmeter.activity.user;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test help for the account screens: the page a tap started, with its controller, and the toast a tap leads to. */
public final class UserScreens {
    private UserScreens() {
    }

    /** The page the given one started, opened as Android would. */
    public static <T extends Activity> ActivityController<T> next(Activity from) {
        // Fails here, naming the page, when the tap started no page at all.
        ActivityController<T> page = AppHost.started(from);
        assertNotNull("no page started by " + from.getClass().getSimpleName(), page);
        return page;
    }

    /** Taps the view and gives the text of the toast that follows (the server's reply may come first). */
    public static String toast(View view) {
        // Counted before the tap, so a toast an earlier step left showing is not taken for this
        // one.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        // A wait, not a check right after the click: the toast may only come once the server has
        // answered.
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

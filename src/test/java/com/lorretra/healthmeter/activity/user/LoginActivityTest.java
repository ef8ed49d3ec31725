/*
 * Tests the Login screen's links, login, refusals and server lookup. setUp starts the server and
 * registers walker01 with code 1357. Each test then opens Login through AppHost and reads the
 * outcome from toasts, started activities, stored preferences and IbandDB.
 */
package com.lorretra.healthmeter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.TextActivity;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.GlobalConst;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Paths;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 3, 4 and 5 on the Login screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The base URL returned by AppHost.serve. The lookup test points Paths.CORE_IP at it and
     * expects the lookup to store it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.serve();
        AppHost.register("walker01", "secret123", "1357");
    }

    @After
    public void end() {
        AppHost.end();
    }

    /** Job 3; the text page keeps its text when Android recreates it (S9). */
    @Test
    public void statementLinksOpenTheirTextPage() {
        // A new Login screen is opened for each link, so the second link is found on an unchanged
        // screen.
        for (int id : new int[]{R.string.title_agreement, R.string.title_privacy_policy}) {
            LoginActivity login = AppHost.open(LoginActivity.class);
            TextView tv = login.findViewById(R.id.tv);
            Spanned text = (Spanned) tv.getText();
            // Finds where the link's title appears in the statement text; the clickable span
            // covers that spot.
            int at = text.toString().indexOf(login.getString(id));
            // Clicks the first clickable span over the title's first character, as a tap on the
            // link would.
            text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tv);
            ActivityController<TextActivity> page = UserScreens.next(login);
            // Recreating the text page checks that its title survives.
            page.recreate();
            assertEquals(id == R.string.title_agreement ? "用户协议" : "APP隐私政策",
                    ((TextView) page.get().findViewById(R.id.tv_title)).getText().toString());
        }
    }

    /** Job 4: the user is stored with its token and Main opens. */
    @Test
    public void loginStoresTheUserAndOpensMain() {
        MainActivity main = AppHost.login("walker01", "secret123");
        assertEquals(MainActivity.class, main.getClass());
        UserModel user = IbandDB.getInstance().getUser_Name("walker01");
        // The token must not be empty, and the same value must be in GlobalConst and in the
        // preferences' login user.
        assertTrue(user.getToken().length() > 0);
        assertEquals(user.getToken(), GlobalConst.token);
        assertEquals(user.getToken(), new UserSPTool(main).getLoginUser().getToken());
    }

    /** Job 4's refusals: the agreement box, the field formats (nothing sent), a wrong password. */
    @Test
    public void badFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = AppHost.open(LoginActivity.class);
        // The agreement box is still unticked, so the statement hint comes before any field is
        // checked.
        assertEquals(login.getString(R.string.hint_statement), UserScreens.logIn(login, "walker01", "secret123"));
        login.findViewById(R.id.lin_YinYongBao).performClick();
        // An empty account is refused for its format.
        assertEquals(login.getString(R.string.FormatAccountError), UserScreens.logIn(login, "", "secret123"));
        // "12345" has five characters, too few for the password.
        assertEquals(login.getString(R.string.PSWLengthError), UserScreens.logIn(login, "walker01", "12345"));
        // Neither format refusal sent a request, so no wait dialog was shown.
        assertNull("no request, no wait dialog", ShadowDialog.getLatestDialog());
        // A well-formed but wrong password reaches the server and is refused.
        assertEquals(login.getString(R.string.nameOrPSWError), UserScreens.logIn(login, "walker01", "secret999"));
        // No activity was started, so Main never opened.
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** Job 5: 2 s after typing, the account's server is looked up and kept in the server setting. */
    @Test
    public void typedAccountLooksUpItsServerAndKeepsIt() {
        UserSPTool sp = new UserSPTool(AppHost.app());
        // The server setting is emptied first, so only the lookup can fill it.
        sp.setServer("");
        // Lookup requests go to Paths.CORE_IP, so it is pointed at the test server.
        Paths.CORE_IP = server;
        LoginActivity login = AppHost.open(LoginActivity.class);
        AppHost.type(login.findViewById(R.id.edit_user_name), "walker01");
        // Moves the clock on 2 s so the lookup, delayed after typing, fires.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The lookup reply arrives off the main thread, so the test polls until the setting holds
        // the server.
        AppHost.waitFor("the server lookup", () -> server.equals(sp.getServer()));
        assertEquals(server, Paths.CORE_IP);
    }
}

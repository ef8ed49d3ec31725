/*
 * Tests registration, password recovery and password change. setUp registers walker01 with code
 * 1357 and starts the Login screen, which the tests keep as a controller. Each flow starts from a
 * click, takes the activity started next through UserScreens.next, fills its fields and reads the
 * toast its button gives. The tests then pause and resume Login to see what the other screen
 * passed back into its form.
 */
package com.lorretra.healthmeter.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.setting.SettingActivity;
import com.lorretra.healthmeter.view.EdteText.SmartEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 6, 7 and 8: register, recover a forgotten password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Pausing and resuming this controller makes Login show the account and password handed back
     * by Register or Forget.
     */
    private ActivityController<LoginActivity> login;

    @Before
    public void setUp() throws Exception {
        AppHost.serve();
        AppHost.register("walker01", "secret123", "1357");
        login = AppHost.start(LoginActivity.class, new Intent(AppHost.app(), LoginActivity.class));
    }

    @After
    public void end() {
        AppHost.end();
    }

    /**
     * Fills ids[i] with values[i], so values needs at least as many entries as ids.
     */
    private static void fill(Activity page, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) AppHost.type(page.findViewById(ids[i]), values[i]);
    }

    /**
     * SmartEditText returns its text as a String, so it is compared directly with string literals.
     */
    private static String field(Activity page, int id) {
        return ((SmartEditText) page.findViewById(id)).getText();
    }

    /**
     * The order here (name, password, repeated password, code) must match the order of the values
     * passed to fill.
     */
    private static final int[] REGISTER = {R.id.edit_user_name, R.id.edit_pass_word, R.id.edit_pass_word_2, R.id.edit_code};

    /** Job 6: the new account fills the Login form once and logs in. */
    @Test
    public void registeredAccountLogsIn() {
        login.get().findViewById(R.id.lin_register).performClick();
        RegisterActivity register = UserScreens.<RegisterActivity>next(login.get()).get();
        // The name, "runner02", differs from the account registered in setUp.
        fill(register, REGISTER, "runner02", "pass4567", "pass4567", "2468");
        assertEquals(register.getString(R.string.registeredSuccess), UserScreens.toast(register.findViewById(R.id.bt_register)));
        // On success the register screen finishes, which returns to Login.
        assertTrue(register.isFinishing());
        // Login must show both fields filled once it resumes, with no typing.
        LoginActivity page = login.pause().resume().get();
        assertEquals("runner02", field(page, R.id.edit_user_name));
        assertEquals("pass4567", field(page, R.id.edit_pass_word));
        // The agreement box must be ticked, or login stops at the statement hint.
        page.findViewById(R.id.lin_YinYongBao).performClick();
        assertEquals(page.getString(R.string.loginSuccess), UserScreens.toast(page.findViewById(R.id.bt_login)));
        // A successful login starts Main.
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 6's refusals: two different passwords (nothing sent), an existing account. */
    @Test
    public void registerRefusesMismatchAndExistingAccount() {
        RegisterActivity register = AppHost.open(RegisterActivity.class);
        // The two passwords differ, so the mismatch is refused before the server is asked.
        fill(register, REGISTER, "walker01", "pass4567", "pass9999", "2468");
        assertEquals(register.getString(R.string.twoPSWDifferent), UserScreens.toast(register.findViewById(R.id.bt_register)));
        // Same passwords, but the name is setUp's existing account, so this time the server's
        // refusal comes back.
        fill(register, REGISTER, "walker01", "pass4567", "pass4567", "2468");
        assertEquals(register.getString(R.string.haveAccount), UserScreens.toast(register.findViewById(R.id.bt_register)));
        // Neither refusal closes the screen.
        assertFalse(register.isFinishing());
    }

    /** Job 7: a wrong code is refused, the registration code gives the password back into the Login form; the account survives recreation (S9). */
    @Test
    public void forgottenPasswordComesBackWithTheCode() {
        // The account is typed before the Forget screen opens.
        AppHost.type(login.get().findViewById(R.id.edit_user_name), "walker01");
        login.get().findViewById(R.id.tv_forget).performClick();
        ActivityController<ForgetPassWordActivity> forget = UserScreens.next(login.get());
        // Recreated before use, which checks that the account typed on Login is still there
        // afterwards.
        forget.recreate();
        ForgetPassWordActivity page = forget.get();
        // "9999" is not the registration code, which is 1357.
        AppHost.type(page.findViewById(R.id.edit_code), "9999");
        assertEquals(page.getString(R.string.CodeError), UserScreens.toast(page.findViewById(R.id.bt_next)));
        AppHost.type(page.findViewById(R.id.edit_code), "1357");
        // The toast text is not checked. The test checks that the screen finishes and that Login's
        // password field is filled.
        UserScreens.toast(page.findViewById(R.id.bt_next));
        assertTrue(page.isFinishing());
        assertEquals("secret123", field(login.pause().resume().get(), R.id.edit_pass_word));
    }

    /** Job 8 from Main's Settings: a wrong old password is refused; then only the new password logs in. */
    @Test
    public void changedPasswordReplacesTheOldOne() {
        MainActivity main = AppHost.login("walker01", "secret123");
        main.findViewById(R.id.title_right).performClick();
        SettingActivity settings = UserScreens.<SettingActivity>next(main).get();
        settings.findViewById(R.id.si_change_pw).performClick();
        ChangePassWordActivity change = UserScreens.<ChangePassWordActivity>next(settings).get();
        // The fields are the old password, the new password and the repeated new password.
        int[] ids = {R.id.edit_pass_word, R.id.edit_new_pass_word, R.id.edit_new_pass_word_2};
        fill(change, ids, "secret999", "newpass1", "newpass1");
        // The server's refusal of a wrong old password shows as this literal text, not as a string
        // resource.
        assertEquals("失败", UserScreens.toast(change.findViewById(R.id.button)));
        fill(change, ids, "secret123", "newpass1", "newpass1");
        assertEquals(change.getString(R.string.changePSWSuccess), UserScreens.toast(change.findViewById(R.id.button)));
        // A new Login screen is opened, and its agreement box is ticked before the attempt.
        LoginActivity page = AppHost.open(LoginActivity.class);
        page.findViewById(R.id.lin_YinYongBao).performClick();
        // The old password is now refused.
        assertEquals(page.getString(R.string.nameOrPSWError), UserScreens.logIn(page, "walker01", "secret123"));
        // The new password opens Main.
        assertEquals(MainActivity.class, AppHost.login("walker01", "newpass1").getClass());
    }
}

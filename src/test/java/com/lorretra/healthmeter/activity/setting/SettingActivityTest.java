/*
 * Tests the Settings screen and the screens opened from it. setUp starts the server, registers
 * walker01, logs in and taps Main's right title button, so every test begins on Settings with Main
 * behind it. The profile tests open UserInfoActivity through the user-icon row, set rows through
 * their NumDialogs and check the UserModel stored in IbandDB. The logout tests follow the started
 * activities from Settings to the splash and on to Login. Dialogs are found as Robolectric's
 * latest dialog, so each step works on the dialog that the click before it opened.
 */
package com.lorretra.healthmeter.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.StartActivity;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.user.LoginActivity;
import com.lorretra.healthmeter.activity.user.UserInfoActivity;
import com.lorretra.healthmeter.activity.user.UserScreens;
import com.lorretra.healthmeter.dialog.PhotoDialog;
import com.lorretra.healthmeter.view.item.SettingItem;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.msql.DataBean.UserModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.stubs.server.HealthServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings reached from Main after a login: jobs 9, 10 and 17, and the logout of a lost user (S14). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * The base URL returned by AppHost.serve. The photo test checks that the uploaded photo's
     * address starts with it.
     */
    private String server;
    /**
     * Kept so the logout test can check that Main finishes as well.
     */
    private MainActivity main;
    /**
     * A controller, not an activity, so tests can pause and resume Settings to make it load the
     * stored user again.
     */
    private ActivityController<SettingActivity> settings;

    @Before
    public void setUp() throws Exception {
        server = AppHost.serve();
        AppHost.register("walker01", "secret123", "1357");
        main = AppHost.login("walker01", "secret123");
        main.findViewById(R.id.title_right).performClick();
        settings = UserScreens.next(main);
    }

    @After
    public void end() {
        AppHost.end();
    }

    /**
     * Depends on setUp having opened Settings; the click starts the profile screen.
     */
    private UserInfoActivity userInfo() {
        settings.get().findViewById(R.id.lin_user_icon).performClick();
        return UserScreens.<UserInfoActivity>next(settings.get()).get();
    }

    /** Taps a profile row and picks the value in its NumDialog. */
    private static void pick(Activity page, int row, String value) {
        page.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.np_num);
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals(value, ((SettingItem) page.findViewById(row)).getContent());
    }

    /**
     * The default icon is also a bitmap, so a bitmap drawable alone does not prove a photo is
     * shown. The resource id separates the default icon from a loaded photo.
     */
    private static boolean photoShown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.ic_user_default;
    }

    /** Job 9: name, sex, age, height, weight and a gallery photo are saved, uploaded and shown. */
    @Test
    public void profileAndPhotoAreSavedAndShown() throws Exception {
        // Before anything is picked, the icon is the default one.
        UserInfoActivity info = userInfo();
        assertFalse(photoShown(info.findViewById(R.id.iv_user_icon)));
        ((EditText) info.findViewById(R.id.ed_user_name)).setText("Walker");
        pick(info, R.id.si_sex, info.getString(R.string.girl));
        pick(info, R.id.si_age, "42");
        pick(info, R.id.si_height, "172");
        pick(info, R.id.si_weight, "68");
        // The camera permission is granted beforehand, so tapping the icon row opens the photo
        // dialog with no permission request.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA);
        info.findViewById(R.id.lin_user_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // Any real PNG will do. The relative path resolves against the working directory the tests
        // run in.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap-xxhdpi/ic_launcher.png"));
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Makes the content resolver return these bytes when the app opens the picked Uri.
        shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
        // Answers the gallery intent the app started for a result, as a gallery returning the
        // chosen image's Uri.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        AppHost.waitFor("the picked photo", () -> photoShown(info.findViewById(R.id.iv_user_icon)));

        info.findViewById(R.id.title_right).performClick();
        // The stored photo changes from the local pick to an address on the server only after the
        // upload, so the test waits for that.
        AppHost.waitFor("the photo upload", () -> IbandDB.getInstance().getUser_Name("walker01").getPhoto().startsWith(server));
        UserModel user = IbandDB.getInstance().getUser_Name("walker01");
        assertEquals("Walker", user.getRealname());
        // The sex row was set to "girl", which is stored as 0.
        assertEquals(0, user.getSex());
        assertEquals(42, user.getUserAge());
        assertEquals(172, user.getHeight());
        assertEquals(68, user.getWeight());
        // Downloads the photo from its stored address and compares bytes, which proves the server
        // kept the exact file.
        try (InputStream in = new URL(user.getPhoto()).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
        // Pausing and resuming Settings makes it read the saved name and photo again.
        SettingActivity page = settings.pause().resume().get();
        assertEquals("Walker", ((TextView) page.findViewById(R.id.ed_user_name)).getText().toString());
        AppHost.waitFor("the served photo in Settings", () -> photoShown(page.findViewById(R.id.iv_user_icon)));
    }

    /** Job 9 with imperial units: the inches and pounds picked are saved as cm and kg, and shown again as picked. */
    @Test
    public void imperialProfileIsSavedInCmAndKg() {
        // Unit 1 makes the profile rows show inches and pounds.
        new Ble2SPTool(AppHost.app()).setUnit(1);
        UserInfoActivity info = userInfo();
        // For example, 67 in × 2.54 = 170.18 cm and 150 lb × 0.4536 ≈ 68.04 kg, which match the
        // stored 170 and 68 below.
        pick(info, R.id.si_height, "67");
        pick(info, R.id.si_weight, "150");
        assertEquals(info.getString(R.string.saveSuccess), UserScreens.toast(info.findViewById(R.id.title_right)));
        UserModel user = IbandDB.getInstance().getUser_Name("walker01");
        assertEquals("170 68", user.getHeight() + " " + user.getWeight());
        // A new profile screen converts the stored cm and kg back, and the test expects the picked
        // values again.
        UserInfoActivity again = AppHost.open(UserInfoActivity.class);
        assertEquals("67 150", ((SettingItem) again.findViewById(R.id.si_height)).getContent() + " "
                + ((SettingItem) again.findViewById(R.id.si_weight)).getContent());
    }

    /** Job 9's camera permission, answered as Android answers the request: a refusal shows no photo choice, a grant does. */
    @Test
    public void cameraAnswerReachesThePhotoChoice() {
        UserInfoActivity info = userInfo();
        // The denial comes first, on the same screen, so a photo dialog left over from the grant
        // cannot make the denial case pass.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            info.findViewById(R.id.lin_user_icon).performClick();
            // Android delivers a permission request as an activity started for a result. The reply
            // carries the requested names and their answers in these extras.
            shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
            // Runs the posted permission callback before the latest dialog is checked.
            ShadowLooper.idleMainLooper();
            Dialog shown = ShadowDialog.getLatestDialog();
            // After a denial the latest dialog may be null or some other dialog, and instanceof is
            // then false.
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, shown instanceof PhotoDialog && shown.isShowing());
        }
    }

    /** Job 9's save when the server can't be reached: reported, nothing stored. */
    @Test
    public void failedSaveIsReported() {
        UserInfoActivity info = userInfo();
        ((EditText) info.findViewById(R.id.ed_user_name)).setText("Walker");
        // The server is stopped after the name is typed, so the save request is the first call
        // that fails.
        HealthServer.stop();
        assertEquals(info.getString(R.string.activity_send_fail), UserScreens.toast(info.findViewById(R.id.title_right)));
        // The registered user's real name is still empty, so the failed save stored nothing.
        assertEquals("", IbandDB.getInstance().getUser_Name("walker01").getRealname());
    }

    /** Job 10 without a bound device: the session is gone and the splash hands on to Login. */
    @Test
    public void logoutReturnsToLogin() {
        settings.get().findViewById(R.id.si_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the logout's posted work run before the session and the activities are checked.
        ShadowLooper.idleMainLooper();
        assertNull(new UserSPTool(AppHost.app()).getLoginUser());
        assertTrue(main.isFinishing() && settings.get().isFinishing());
        afterLogout();
    }

    /** S14: Settings opened for a login user whose record is gone logs out instead of crashing. */
    @Test
    public void missingUserRecordLogsOut() {
        // Only the database rows are removed. The login user kept in preferences stays, which is
        // the case this test covers.
        DataSupport.deleteAll(UserModel.class);
        // Resuming makes Settings look up the login user's record again and find none.
        settings.pause().resume();
        assertNull(new UserSPTool(AppHost.app()).getLoginUser());
        afterLogout();
    }

    private void afterLogout() {
        // The splash must be the activity Settings started after the logout.
        Activity start = AppHost.follow(settings.get());
        assertEquals(StartActivity.class, start.getClass());
        // Moves the clock on 1.6 s so the splash's delayed hand-off runs, after which it starts
        // Login.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class, AppHost.follow(start).getClass());
    }

    /** Job 17: About shows the app name and version. */
    @Test
    public void aboutShowsNameAndVersion() {
        // The About row starts AboutActivity, which is taken from the activities Settings started.
        settings.get().findViewById(R.id.si_about).performClick();
        AboutActivity about = UserScreens.<AboutActivity>next(settings.get()).get();
        assertEquals(about.getString(R.string.label_about), ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Health Meter", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertFalse(about.isFinishing());
    }
}

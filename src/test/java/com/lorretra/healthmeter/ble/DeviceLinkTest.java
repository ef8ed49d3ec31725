/*
 * Drives the app end to end against a simulated wearable to check binding, connecting,
 * reconnecting, unbinding and the commands sent over the link. Each test gets a signed-in, usually
 * bound user through BleHost, then acts through page clicks, broadcasts or the library's commands
 * and events. After each action it runs the service's queued work with AppHost.runService or idles
 * the main looper, and only then inspects the device, the stored binding or the shown views. Every
 * test shares the one StandInDevice field, and the @After method takes that device out of range
 * and ends the app host.
 */
package com.lorretra.healthmeter.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.StartActivity;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.setting.SettingActivity;
import com.lorretra.healthmeter.activity.user.LoginActivity;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.Bean.Clock;
import com.lorretra.manridyblelib.BleTool.Ble2SPTool;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.setClockEvent;
import com.lorretra.manridyblelib.main.ServiceCommand;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.SwDeviceModel;
import com.lorretra.manridyblelib.notification.NotificationReceiver;
import com.lorretra.stubs.device.StandInDevice;

import me.weyye.hipermission.PermissionView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 12-16, 37, 39: binding, connecting, reconnecting and unbinding the wearable. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private final StandInDevice device = new StandInDevice();

    @After
    public void end() {
        // Switching the device off first drops the link before the app host is torn down.
        BleHost.end(device);
    }

    /**
     * Looked up afresh on each call, from the logged-in user's stored record, so it shows what the
     * app saved most recently rather than a cached copy.
     */
    private static BleBase binding() {
        return IbandDB.getInstance().getUser(new UserSPTool(AppHost.app()).getLoginUser()).getDeviceJson(new Gson());
    }

    @Test
    public void bindFromTheEcgPageConnectsSyncsAndSendsTheLanguage() throws Exception {
        // The bind path runs through BleHost: ECG button, permission allowed, device picked from
        // the scan, then the wait for the first sync.
        MainActivity main = BleHost.bound(device);
        assertTrue(device.isConnected());
        assertEquals(View.GONE, main.findViewById(R.id.button).getVisibility());
        assertEquals(device.address, binding().getAddress());
        assertEquals("0003", binding().getFirmware_id());
        assertEquals("1.0.0", binding().getEdition_name());
        assertEquals(main.getString(R.string.hint_connect_success), ShadowToast.getTextOfLatestToast());
        // Reads two bytes starting at offset 2 of the first frame the device received with type
        // 0x34, and compares them with the app's lang string.
        assertEquals(main.getString(R.string.lang), new String(device.written(0x34).get(0), 2, 2));
        // The server's feature record comes in asynchronously after the connect, so this waits for
        // it instead of checking once.
        AppHost.waitFor("the device's features from the server", () -> DataSupport.where("bluetooth_name = ? and firmware_id = ?",
                StandInDevice.NAME, "0003").findFirst(SwDeviceModel.class) != null);
    }

    @Test
    public void theSettingsRowBindsAndTheCardShowsNameConnectionAndBattery() throws Exception {
        MainActivity main = BleHost.signedIn();
        // The battery level is set before the bind so the connected device reports it.
        device.battery(57);
        main.findViewById(R.id.title_right).performClick();
        SettingActivity settings = AppHost.follow(main);
        settings.findViewById(R.id.rl_device).performClick();
        BleHost.allow(settings);
        // pick resumes Settings as Android would, so the card is refreshed by Settings' own resume
        // code.
        BleHost.pick(settings, device);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rel_binding).getVisibility());
        assertEquals(StandInDevice.NAME, ((TextView) settings.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(settings.getString(R.string.deviceConnected), ((TextView) settings.findViewById(R.id.tv_device_connect_state)).getText().toString());
        // The battery value arrives through service work queued after the connect; the connection
        // state is shown before that work runs.
        AppHost.runService();
        TextView battery = settings.findViewById(R.id.tv_device_battery);
        AppHost.waitFor("the battery", () -> "57%".equals(battery.getText().toString()));
    }

    @Test
    public void theServiceStartedAgainReconnectsToTheBoundDevice() throws Exception {
        BleHost.bound(device);
        // The notification's close action stops the service; the idle and runService calls below
        // let that shutdown finish before the link is checked.
        AppHost.app().sendBroadcast(NotificationReceiver.Close());
        ShadowLooper.idleMainLooper();
        AppHost.runService();
        assertFalse(device.isConnected());
        // Opening Main again starts the service; its second run reconnects to the stored binding
        // without a new scan.
        MainActivity main = AppHost.open(MainActivity.class);
        AppHost.runService();
        BleHost.synced(main);
        assertTrue(device.isConnected());
        assertTrue(notificationLine(R.id.tv2).startsWith(main.getString(R.string.hint_sync_last)));
    }

    @Test
    public void aConnectForTheDeviceAlreadyLinkedLeavesTheLinkWorking() throws Exception {
        MainActivity main = BleHost.bound(device);
        // This sends a connect command for the address that is already connected.
        ServiceCommand.connect(AppHost.app(), binding());
        AppHost.runService();
        // A BP reading that reaches the BP page shows the existing link still carries data after
        // the redundant connect.
        device.measureBp(131, 86, 69);
        AppHost.waitFor("the BP page", () -> "131".equals(((TextView) main.findViewById(R.id.tv_hp)).getText().toString()));
    }

    @Test
    public void sixAlarmsGoOutInTheTwelveAlarmPackets() throws Exception {
        BleHost.bound(device);
        // The bind already wrote frames to the device; clearing them leaves only the alarm frames
        // to count.
        device.written.clear();
        List<Clock> clocks = new ArrayList<>();
        // Clock i gets the time "0i:30"; clocks 0 to 4 are on and clock 5 is off.
        for (int i = 0; i < 6; i++) clocks.add(new Clock("0" + i + ":30", i < 5));
        EventTool.post(new setClockEvent(binding(), clocks));
        ShadowLooper.idleMainLooper();
        // Six alarms produce three frames of type 0x01.
        List<byte[]> frames = device.written(0x01);
        assertEquals(3, frames.size());
        // The second frame carries the sixth clock, and its second byte is asserted to be 0x81.
        assertEquals((byte) 0x81, frames.get(1)[1]);
        assertEquals(2, frames.get(1)[2]); // the sixth clock, off
        assertEquals(0, frames.get(1)[3]);
        // Bytes 7 and 8 are joined big-endian: "05:30" for the sixth clock gives 0x05 and 0x30,
        // which is 0x0530.
        assertEquals(0x0530, (frames.get(1)[7] & 0xFF) << 8 | frames.get(1)[8] & 0xFF);
        // The third frame's byte 2 is 0, unlike the second frame's 2.
        assertEquals(0, frames.get(2)[2]);
    }

    /** A line of the service's notification, as the notification shade shows it. */
    private static String notificationLine(int id) {
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the first notification's RemoteViews into a throwaway parent, the way the shade
        // would, so its TextViews can be read.
        View shown = shadowOf(manager).getAllNotifications().get(0).contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void bluetoothOffShowsTheDialogAndTurningItOnReconnects() throws Exception {
        MainActivity main = BleHost.bound(device);
        // This only changes the adapter state and sends the broadcast; the device side drops the
        // link afterwards, so the next line waits for that.
        BleHost.bluetooth(false);
        AppHost.waitFor("the link to drop", () -> !device.isConnected());
        assertEquals(main.getString(R.string.hint_bluetooth_close), BleHost.hint(main));
        // The dialog asking to turn Bluetooth back on is the most recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's button sits inside a PermissionView, so it is found by type: first the
        // PermissionView, then the first Button inside it.
        find(find(dialog.getWindow().getDecorView(), PermissionView.class), Button.class).performClick();
        AppHost.runService();
        // Clicking the button asks the adapter to enable Bluetooth, but the app's receiver only
        // reacts to the state broadcast sent on the next line.
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Once Bluetooth is reported on, the dialog closes and the app reconnects and syncs.
        BleHost.bluetooth(true);
        assertFalse(dialog.isShowing());
        BleHost.synced(main);
        assertTrue(device.isConnected());
    }

    /** The first view of the type in the tree. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Pre-order, depth-first search: the view itself is checked before its children, and the
        // first match in child order wins.
        if (type.isInstance(view)) return type.cast(view);
        // A view that is not a ViewGroup fails the loop condition, so the loop never casts it.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        // Returns null when nothing in the tree matches; callers here chain calls on the result
        // without a null check.
        return null;
    }

    @Test
    public void logoutWithABoundDeviceUnbindsAndReturnsToLogin() throws Exception {
        MainActivity main = BleHost.bound(device);
        // Main has a 500 ms guard against double starts after the bind, so the Settings tap has to
        // wait.
        BleHost.pause();
        main.findViewById(R.id.title_right).performClick();
        SettingActivity settings = AppHost.follow(main);
        logout(settings);
        StartActivity start = AppHost.follow(settings);
        // Start forwards to Login only after a delay, so the looper is advanced two seconds before
        // the page it started is checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class, AppHost.follow(start).getClass());
    }

    /** The service closed from its notification while Settings is open starts again with Settings' next command. */
    @Test
    public void logoutAfterTheServiceWasClosedAndStartedAgainStillUnbinds() throws Exception {
        MainActivity main = BleHost.bound(device);
        BleHost.pause();
        main.findViewById(R.id.title_right).performClick();
        SettingActivity settings = AppHost.follow(main);
        // Closing the service while Settings stays open checks that the logout command still
        // reaches a newly started service.
        AppHost.app().sendBroadcast(NotificationReceiver.Close());
        ShadowLooper.idleMainLooper();
        AppHost.runService();
        logout(settings);
    }

    /** Confirms the logout in Settings: the device is unbound and the session ends. */
    private void logout(SettingActivity settings) {
        // A confirmation dialog opens first; only its positive button starts the logout.
        settings.findViewById(R.id.si_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two rounds of service work run before the checks: the disconnect, the unbind and the
        // session end have to finish first.
        AppHost.runService();
        AppHost.runService();
        assertFalse(device.isConnected());
        // Both the stored binding and the logged-in user must be cleared, so the next sign-in
        // starts unbound.
        assertNull(new Ble2SPTool(AppHost.app()).getBindingDevice());
        assertNull(new UserSPTool(AppHost.app()).getLoginUser());
    }
}

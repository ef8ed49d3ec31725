package com.lorretra.healthmeter.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.activity.setting.SettingActivity;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.manridyblelib.Alert.AlertReceiver;
import com.lorretra.manridyblelib.BleTool.BleSPTool;
import com.lorretra.manridyblelib.BleTool.ManSPTool;
import com.lorretra.manridyblelib.main.AppNotificationListenerService;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.manridyblelib.notification.NotificationReceiver;
import com.lorretra.stubs.device.StandInDevice;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Jobs 33-36 (and U1): calls, SMS and other apps' notifications reach the wearable as alert frames
 * (type 0x08) once the device's features from the server have switched the alerts on. The phone's
 * part is played by Robolectric: the call state with its broadcast, an SMS_RECEIVED broadcast with
 * a real PDU, the contacts' PhoneLookup, and the notification system handing a posted notification
 * to the app's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAlertTest {
    /**
     * ANNA is in the contacts and STRANGER is not; STRANGER's spaces and dash show that the number
     * reaches the device as digits only.
     */
    private static final String ANNA = "+4915112345678", STRANGER = "+49 30 9876-543";
    private final StandInDevice device = new StandInDevice();

    /** The phone's contacts as PhoneLookup answers them: one contact, Anna. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            // The lookup URI ends with the number; only ANNA's exact form finds a row, and any
            // other number gets an empty cursor, read as no contact.
            if (ANNA.equals(uri.getLastPathSegment())) cursor.addRow(new Object[]{"Anna"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contacts() {
        // Registered before each test under the contacts authority, so the app's PhoneLookup
        // queries land on Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void end() {
        BleHost.end(device);
    }

    /** Bound; the server's answer comes in after the first connect and switches the alerts on at the next one. */
    private MainActivity alertsOn() throws Exception {
        MainActivity main = BleHost.bound(device);
        // Both come from the server: three app-push entries, and isInform_function on the device's
        // row.
        AppHost.waitFor("the device's features from the server", () -> new ManSPTool(AppHost.app()).getAppPush().getData().size() == 3
                && SmartWearDB.getInstance().getSwDevice(StandInDevice.NAME, "0003", "1.0.0").isInform_function());
        // The features apply at the next connect: the device stays out of range until the app
        // searches, then comes back and syncs.
        device.off();
        AppHost.waitFor("the app to search", () -> main.getString(R.string.hint_device_searching).equals(BleHost.hint(main)));
        device.on();
        BleHost.synced(main);
        // Drops everything before the alerts, so only frames from the test's own steps count.
        device.written.clear();
        return main;
    }

    /** The alert frames the device received with this operation. */
    private List<byte[]> alerts(int op) {
        List<byte[]> list = new ArrayList<>();
        // Byte 1 of an alert frame is its operation.
        for (byte[] frame : device.written(0x08)) if (frame[1] == op) list.add(frame);
        return list;
    }

    /** The text after the length byte at index at. */
    private static String text(byte[] frame, int at, boolean utf16) {
        // The length byte counts bytes: "Anna" is 8 in UTF-16BE and 4 in ASCII.
        return new String(frame, at + 1, frame[at], utf16 ? StandardCharsets.UTF_16BE : StandardCharsets.US_ASCII);
    }

    /** The phone's call state changes: its listeners hear it and the broadcast goes out. */
    private static void call(int state, String number) {
        // setCallState reaches registered listeners, but receivers only hear the broadcast, so
        // both are sent.
        shadowOf((TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        AppHost.app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
    }

    /** An SMS as the network delivers it: an SMS-DELIVER PDU (no SMSC, sender international, UCS-2 text). */
    private static void sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Drops the "+" and pads an odd digit count with F: "4915112345678" has 13 digits and
        // becomes "4915112345678F".
        String digits = from.substring(1) + (from.length() % 2 == 0 ? "F" : "");
        // No SMSC, the SMS-DELIVER first octet, the address length in digits (13 for ANNA), and
        // 0x91 for an international number.
        pdu.writeBytes(new byte[]{0, 0x04, (byte) (from.length() - 1), (byte) 0x91});
        // Each pair of digits is written nibble-swapped: "49" becomes 0x94.
        for (int i = 0; i < digits.length(); i += 2) pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Protocol 0, coding 0x08 for UCS-2, seven timestamp bytes, then the text's length in
        // bytes.
        pdu.writeBytes(new byte[]{0, 0x08, 0x52, 0x10, 0x21, 0x21, 0x43, 0x65, 0, (byte) body.length});
        pdu.writeBytes(body);
        AppHost.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void beforeTheDevicesFeaturesSwitchTheAlertsOnNothingIsForwarded() throws Exception {
        BleHost.bound(device);
        device.written.clear();
        call(TelephonyManager.CALL_STATE_RINGING, ANNA);
        sms(ANNA, "Call me back");
        assertEquals(0, device.written(0x08).size());
    }

    @Test
    public void aCallRingsOnTheDeviceWithTheContactsNameOrTheNumberAndStopsWhenItEnds() throws Exception {
        alertsOn();
        call(TelephonyManager.CALL_STATE_RINGING, ANNA);
        // Op 1 rings; byte 2 is 1 when the contact's name follows in UTF-16, and 2 for a bare
        // number in ASCII.
        assertEquals(1, alerts(1).get(0)[2]);
        assertEquals("Anna", text(alerts(1).get(0), 3, true));
        assertEquals(0, alerts(0).size());
        BleHost.pause(); // the receiver takes a call state 500 ms after the last one
        call(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(3, alerts(0).get(0)[2]);
        BleHost.pause();
        call(TelephonyManager.CALL_STATE_RINGING, STRANGER);
        // The latest ring, since the first call's ring is still in the list.
        byte[] ring = alerts(1).get(alerts(1).size() - 1);
        assertEquals(2, ring[2]);
        assertEquals("49309876543", text(ring, 3, false));
        // Counted first, because the earlier call already left a stop frame.
        int stops = alerts(0).size();
        call(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertTrue(alerts(0).size() > stops);
    }

    /** Whether the device's event reached this method of AlertReceiver (the bus logs where a subscriber stopped). */
    private static boolean reached(String method) {
        return ShadowLog.getLogsForTag("EventBus").stream().anyMatch(l -> l.msg.contains(AlertReceiver.class.getName() + "." + method + "("));
    }

    @Test
    public void answerAndHangUpOnTheDeviceReachThePhonesCallControl() throws Exception {
        BleHost.bound(device);
        device.send(0xFC, 0x08, 0x03, 0x01);
        device.send(0xFC, 0x08, 0x03, 0x00);
        ShadowLooper.idleMainLooper();
        // Android 15 has no ITelephony.answerRingingCall/endCall: the platform refuses there (NoSuchMethodError)
        assertTrue(ShadowLog.getLogsForTag("AlertReceiver").stream().anyMatch(l -> l.msg.startsWith("answerRingingCall() called")));
        assertTrue(reached("end"));
    }

    @Test
    public void smsAlertsCarrySenderAndTextInChunksWithANewIdEachAndAtMost8ChunksForFirmware0003() throws Exception {
        alertsOn();
        sms(ANNA, "Running late, see you at eight");
        // 60 characters, of which only the first 48 arrive: the 8 chunks allowed for firmware
        // 0003.
        sms("+4930111222", "0123456789".repeat(6));
        List<byte[]> names = alerts(2), chunks = alerts(3);
        assertEquals(2, names.size());
        // Byte 2 is the message id, a new one per SMS; byte 3 is 1 for a contact name in UTF-16
        // and 0 for a number in ASCII.
        assertEquals(1, names.get(0)[2]);
        assertEquals(1, names.get(0)[3]);
        assertEquals("Anna", text(names.get(0), 4, true));
        assertEquals(2, names.get(1)[2]);
        assertEquals(0, names.get(1)[3]);
        // The number goes out without its "+".
        assertEquals("4930111222", text(names.get(1), 4, false));
        StringBuilder first = new StringBuilder(), second = new StringBuilder();
        // Chunks are told apart by the message id in byte 2, and joined in the order they were
        // sent.
        for (byte[] c : chunks) (c[2] == 1 ? first : second).append(text(c, 3, true));
        assertEquals("Running late, see you at eight", first.toString());
        assertEquals("0123456789".repeat(6).substring(0, 48), second.toString());
    }

    /** An app posts a notification; the listener hears it. */
    private static void post(AppNotificationListenerService listener, String pkg, CharSequence title, CharSequence text) {
        Notification n = new Notification.Builder(AppHost.app(), "inbox").setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 7, null, 10100, 0, n, Process.myUserHandle(), null, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The app alert's text the device received. */
    private String appText() {
        StringBuilder text = new StringBuilder();
        // Each chunk's text has its length at byte 4; chunks join in the order sent.
        for (byte[] c : alerts(5)) text.append(text(c, 4, true));
        return text.toString();
    }

    @Test
    public void anAppsNotificationReachesTheDeviceOnlyWhenThatAppIsSwitchedOn() throws Exception {
        alertsOn();
        AppNotificationListenerService listener = Robolectric.buildService(AppNotificationListenerService.class).create().get();
        // switched on by the device's features, listed but off, not listed
        for (String pkg : new String[]{"com.android.messaging", "com.example.chat", "com.example.game"}) {
            post(listener, pkg, "Anna", "Lunch at noon?");
        }
        // Three posts give one alert: only the switched-on app gets through.
        assertEquals(1, alerts(4).size());
        assertEquals(1, alerts(4).get(0)[3]);
        // Title and text are joined with ":".
        assertEquals("Anna:Lunch at noon?", appText());
        // styled title and text, as messaging apps post them
        device.written.clear();
        SpannableString title = new SpannableString("Anna"), text = new SpannableString("Lunch at noon?");
        // Spans on the title and text must not change what is sent: the styling is dropped and the
        // words are kept.
        title.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        text.setSpan(new StyleSpan(Typeface.ITALIC), 0, 5, 0);
        post(listener, "com.android.messaging", title, text);
        assertEquals("Anna:Lunch at noon?", appText());
    }

    /** Logged out (the device unbound) and in again: an SMS before the next bind has nowhere to go, and SMS alerts stay on. */
    @Test
    public void anSmsWhileNoDeviceIsBoundLeavesSmsAlertsOn() throws Exception {
        MainActivity main = alertsOn();
        BleHost.pause();
        main.findViewById(R.id.title_right).performClick();
        SettingActivity settings = AppHost.follow(main);
        settings.findViewById(R.id.si_logout).performClick(); // unbinds the device
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.runService();
        AppHost.runService();
        // Logged in again with no bind after it, so the SMS has no device to go to.
        AppHost.login("walker01", "secret123");
        AppHost.runService();
        sms(ANNA, "Running late");
        assertTrue(new BleSPTool(AppHost.app()).getAlertSMS());
    }

    /** The call-state listener a phone-state broadcast attached goes with the service. */
    @Test
    public void theStoppedServiceNoLongerListensToTheCallState() {
        ((MyApplication) AppHost.app()).startService();
        AppHost.runService();
        // The broadcast makes the app attach its call-state listener.
        call(TelephonyManager.CALL_STATE_IDLE, null);
        TelephonyManager phone = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(phone).getEventFlags());
        AppHost.app().sendBroadcast(NotificationReceiver.Close());
        ShadowLooper.idleMainLooper();
        AppHost.runService();
        // Stopping the service removed the listener: no phone events are listened to any more.
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
    }
}

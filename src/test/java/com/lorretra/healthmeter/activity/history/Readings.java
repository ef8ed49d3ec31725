package com.lorretra.healthmeter.activity.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Host side of the history tests: an account whose readings another phone of it uploaded to the
 * stand-in server (through its upload endpoints), signed in on this phone, whose service then
 * pulls them. Times are seconds after the start of the current month.
 */
public final class Readings {
    /**
     * Every upload and select below sends uid, so it stays null until signIn has run.
     */
    public static final String ACCOUNT = "walker02", PASSWORD = "secret123";
    public static String uid;

    private Readings() {
    }

    /** Start of the current month plus the given seconds, in ms. */
    public static long at(int seconds) {
        // Any field not reset here keeps today's value, so only the day and time are moved back to
        // midnight of the 1st.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // The seconds are widened to long before the multiply. A negative value reaches back into
        // last month: at(-86400) is midnight of the last day of the previous month.
        return c.getTimeInMillis() + seconds * 1000L;
    }

    /** Serves, registers and signs in on the Login screen; the service is not run yet. */
    public static MainActivity signIn() throws Exception {
        // The server must be up before the account is registered, and the login must come before
        // uid can be read from the stored user.
        AppHost.serve();
        AppHost.register(ACCOUNT, PASSWORD, "1357");
        MainActivity main = AppHost.login(ACCOUNT, PASSWORD);
        uid = IbandDB.getInstance().getUser_Name(ACCOUNT).getUid();
        return main;
    }

    /** The readings another phone of the account uploaded: member 0 (default) and 1 (father), this month and last. */
    public static void seed() throws Exception {
        // The father's readings sit at 120 s, between member 0's two readings at 60 s and 180 s.
        // This makes 180 s the newest reading of member 0 (82 bpm, 131/85, 37.2). The 66 bpm
        // reading is the one from last month.
        post("heartrate/upload", "heartrateParam", hr(at(60), 70, 0) + "," + hr(at(180), 82, 0) + ","
                + hr(at(120), 95, 1) + "," + hr(at(-86400), 66, 0));
        post("bp/upload", "bpParam", bp(at(60), 118, 76, 0) + "," + bp(at(180), 131, 85, 0) + "," + bp(at(120), 150, 95, 1));
        post("temp/upload", "tempParam", temp(at(60), 36.4f, 0) + "," + temp(at(180), 37.2f, 0) + "," + temp(at(120), 38.5f, 1));
        // Three segments of one session, from 240 s to 300 s, for member 0. Member 1 gets a
        // single-segment session.
        for (int seg = 0; seg < 3; seg++) ecg(at(240), at(300), seg, 0);
        ecg(at(360), at(400), 0, 1);
    }

    /** Runs the service Main asked for; its GetDataThread pulls the server's history into the phone. */
    public static void pull() {
        AppHost.runService();
        // The pull counts as finished once the uploaded-data record for uid exists.
        AppHost.waitFor("the history pull", () -> SmartWearDB.getInstance().getUserManDataUp(uid) != null);
    }

    /** Signs in with the seeded history pulled, and opens the history screen of Main's page (0 HR/ECG, 1 BP, 2 temperature). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T history(int page) throws Exception {
        // History must be seeded and pulled before the screen opens, so that it reads the pulled
        // rows.
        MainActivity main = signIn();
        seed();
        pull();
        ((ViewPager) main.findViewById(R.id.m_view_pager)).setCurrentItem(page, false);
        main.findViewById(R.id.title_left).performClick();
        // The cast is unchecked: a wrong T only fails as a ClassCastException in the caller.
        return (T) AppHost.follow(main);
    }

    /** The list (R.id.rv) of the screen's fragment of the given type. */
    public static View list(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView().findViewById(R.id.rv);
        }
        // Reached only when no fragment of that type is attached.
        throw new AssertionError(type);
    }

    /** The texts of the given view in the list's rows, top down. */
    public static List<String> rows(View list, int id) {
        // Runs pending layout first. Only rows laid out as children are read, so off-screen items
        // are missing.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = (RecyclerView) list;
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    /** Picks a month in the DateDialog the screen shows (month 1-based). */
    public static void pickMonth(int year, int month) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((NumberPicker) d.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) d.findViewById(R.id.np_month)).setValue(month - 1);
        d.findViewById(R.id.bt_sure).performClick();
    }

    /** Picks a family member in the NumDialog the screen shows. */
    public static void pickMember(int label) {
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker np = d.findViewById(R.id.np_num);
        // This assumes the picker's values start at 0, so the index of a displayed label is its
        // value.
        np.setValue(Arrays.asList(np.getDisplayedValues()).indexOf(AppHost.app().getString(label)));
        d.findViewById(R.id.bt_sure).performClick();
    }

    /** Confirms the delete dialog a long press opened. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static String hr(long time, int avg, int user) {
        // Values are sent as strings. Max and min are avg ± 10, so 82 gives 92 and 72.
        return String.format("{\"user\":\"%d\",\"deviceId\":\"C0:11:22:33:44:55\",\"heartrate\":\"%d\",\"avgHeartrate\":\"%d\","
                + "\"maxHeartrate\":\"%d\",\"minHeartrate\":\"%d\",\"time\":\"%d\"}", user, avg, avg, avg + 10, avg - 10, time);
    }

    private static String bp(long time, int sp, int dp, int user) {
        // The pulse is always 70.
        return String.format("{\"user\":\"%d\",\"deviceId\":\"C0:11:22:33:44:55\",\"sp\":\"%d\",\"dp\":\"%d\",\"pulse\":\"70\","
                + "\"time\":\"%d\"}", user, sp, dp, time);
    }

    private static String temp(long time, float t, int user) {
        // The US locale keeps the decimal point: 36.4 would print as "36,4" in comma-decimal
        // locales.
        return String.format(java.util.Locale.US, "{\"user\":\"%d\",\"deviceId\":\"C0:11:22:33:44:55\",\"temp\":\"%.1f\","
                + "\"time\":\"%d\"}", user, t, time);
    }

    /** One waveform segment (450 samples) of an ECG session, as the phone posts it to ecg/insert. */
    private static void ecg(long start, long end, int seg, int user) throws Exception {
        StringBuilder xn = new StringBuilder();
        // Samples are 10000 + seg·100 + i mod 40, so seg 2, i 41 gives 10201. A comma goes before
        // every sample but the first.
        for (int i = 0; i < 450; i++) xn.append(i == 0 ? "" : ",").append("{\"x\":").append(10000 + seg * 100 + i % 40).append('}');
        // "updated" is start + seg·2000 ms, so each segment of one session carries its own time:
        // seg 2 gives start + 4000.
        AppHost.send("POST", "ecg/insert", String.format("{\"userId\":\"%s\",\"signs\":\"0\",\"ecgParam\":[{\"heartrate\":\"75\",\"user\":\"%d\","
                + "\"deviceId\":\"C0:11:22:33:44:55\",\"startTime\":\"%d\",\"endTime\":\"%d\",\"updated\":\"%d\",\"speed\":\"250\","
                + "\"signal\":\"80\",\"bl\":\"0\",\"blf\":\"1\",\"lpf\":\"1\",\"nmt\":\"0\",\"xn\":[%s]}]}", uid, user, start, end,
                start + seg * 2000L, xn));
    }

    private static void post(String path, String key, String items) throws Exception {
        // The items must already be comma-joined JSON objects; they are wrapped in the array named
        // by key.
        AppHost.send("POST", path, "{\"userId\":\"" + uid + "\",\"" + key + "\":[" + items + "]}");
    }

    /** The rows the server holds for the account: path is a select endpoint, e.g. "bp/select/months". */
    public static JsonArray onServer(String path) {
        try {
            // startTime 0 and endTime Long.MAX_VALUE cover every row. Failures are rethrown
            // unchecked so callers need not declare them.
            String reply = AppHost.send("GET", path + "?startTime=0&endTime=" + Long.MAX_VALUE + "&userId=" + uid, null);
            return JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

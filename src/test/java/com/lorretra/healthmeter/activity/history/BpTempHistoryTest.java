/*
 * Opens the blood-pressure and temperature history screens and waits until their summary views
 * show the current month. Each test then deletes a row with a long press and a confirm, and checks
 * three places: the list, the local IbandDB record and the server's month list. The third test
 * points Paths.CORE_IP at an unknown path so that the delete request fails.
 */
package com.lorretra.healthmeter.activity.history;

import static com.lorretra.healthmeter.activity.history.Readings.at;
import static com.lorretra.healthmeter.activity.history.Readings.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.network.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Jobs 30 and 31: blood-pressure and temperature history per month, with delete by long press. */
@RunWith(RobolectricTestRunner.class)
public class BpTempHistoryTest {

    @After
    public void end() {
        AppHost.end();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The index counts the views the RecyclerView has laid out, which matches the adapter position
     * only while the list is unscrolled. Readings.confirm answers the dialog that the long press
     * opens.
     */
    private static void deleteRow(Activity a, int row) {
        ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(row).performLongClick();
        Readings.confirm();
    }

    @Test
    public void bloodPressureMonthAndDelete() throws Exception {
        BpHistoryActivity bp = Readings.history(1);
        // The month arrives from the network on another thread, so reading the views before this
        // wait would see the screen's earlier text.
        AppHost.waitFor("this month", () -> text(bp, R.id.tv_last_bp).equals("131/85"));
        assertEquals(asList("131/85", "118/76"), rows(bp.findViewById(R.id.rv), R.id.tv_content));
        deleteRow(bp, 0);
        AppHost.waitFor("the month without it", () -> text(bp, R.id.tv_last_bp).equals("118/76"));
        assertEquals(asList("118/76"), rows(bp.findViewById(R.id.rv), R.id.tv_content));
        // The local lookup is keyed by the reading's time as a string; null means the row is gone
        // from the phone.
        assertNull(IbandDB.getInstance().getNetHasBp(at(180) + ""));
        // The delete request runs in the background, so the server's list is polled until it is
        // down to two entries.
        AppHost.waitFor("the server without it", () -> Readings.onServer("bp/select/months").size() == 2);
        // a month without readings
        bp.findViewById(R.id.lin_date).performClick();
        Readings.pickMonth(2019, 12);
        // For a month with no readings, the screen shows 0/0 rather than clearing the field.
        AppHost.waitFor("an empty month", () -> text(bp, R.id.tv_last_bp).equals("0/0"));
        assertEquals("2019-12", text(bp, R.id.tv_date));
    }

    @Test
    public void temperatureMonthAndDelete() throws Exception {
        TempHistoryActivity temp = Readings.history(2);
        AppHost.waitFor("this month", () -> summary(temp).equals("37.2 36.4 37.2"));
        assertEquals(asList("37.2", "36.4"), rows(temp.findViewById(R.id.rv), R.id.tv_content));
        deleteRow(temp, 1);
        // Deleting row 1, 36.4, leaves only 37.2, so last, min and max all read 37.2.
        AppHost.waitFor("the month without it", () -> summary(temp).equals("37.2 37.2 37.2"));
        assertNull(IbandDB.getInstance().getNetHasTemp(at(60) + ""));
        AppHost.waitFor("the server without it", () -> Readings.onServer("temp/select/months").size() == 2);
    }

    private static String summary(TempHistoryActivity t) {
        return text(t, R.id.tv_last) + " " + text(t, R.id.tv_min) + " " + text(t, R.id.tv_max);
    }

    /** The server answers the delete with a failure status: the app logs it and keeps the record here as well. */
    @Test
    public void aDeleteTheServerRefusesLeavesTheRecordOnTheServer() throws Exception {
        TempHistoryActivity temp = Readings.history(2);
        AppHost.waitFor("this month", () -> summary(temp).equals("37.2 36.4 37.2"));
        String server = Paths.CORE_IP;
        // With "closed/" added in front of every path, no request reaches a known endpoint and the
        // server answers 404.
        Paths.CORE_IP = server + "closed/";
        deleteRow(temp, 0);
        // The wait keys on the app's log because a failed delete changes nothing on screen.
        AppHost.waitFor("the refusal", () -> ShadowLog.getLogsForTag("TEMP_RESPONSE").stream().anyMatch(l -> l.msg.contains("\"errorCode\": 404")));
        // The address is restored before onServer queries the server.
        Paths.CORE_IP = server;
        assertEquals(asList("37.2", "36.4"), rows(temp.findViewById(R.id.rv), R.id.tv_content));
        // Three entries remain, against two after a delete that succeeds.
        assertEquals(3, Readings.onServer("temp/select/months").size());
    }
}

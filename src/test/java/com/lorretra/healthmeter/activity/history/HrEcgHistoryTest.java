/*
 * Each test opens the heart-rate and ECG history screen and waits until the month's summary reads
 * last 82, min 60 and max 92. The tests switch months with the date picker, delete a heart-rate
 * record or an ECG session by long press and confirm, or switch the family member. They check the
 * rows of the fragment lists, local IbandDB lookups and the server's month lists. The last test
 * shows that the chosen member carries over to the temperature history screen.
 */
package com.lorretra.healthmeter.activity.history;

import static com.lorretra.healthmeter.activity.history.Readings.at;
import static com.lorretra.healthmeter.activity.history.Readings.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.history.fragment.EcgHistoryFragment;
import com.lorretra.healthmeter.activity.history.fragment.HrHistoryFragment;
import com.lorretra.manridyblelib.msql.IbandDB;

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 24, 25, 26 and 32: heart-rate and ECG history per month and family member, with deletes. */
@RunWith(RobolectricTestRunner.class)
public class HrEcgHistoryTest {
    private HrEcgHistoryActivity h;

    @Before
    public void open() throws Exception {
        h = Readings.history(0);
        AppHost.waitFor("this month", () -> summary().equals("82 60 92"));
    }

    @After
    public void end() {
        AppHost.end();
    }

    /**
     * The order is last, min, max, matching the strings the waits compare against.
     */
    private String summary() {
        return text(R.id.tv_last_hr) + " " + text(R.id.tv_min_hr) + " " + text(R.id.tv_max_hr);
    }

    private String text(int id) {
        return ((TextView) h.findViewById(id)).getText().toString();
    }

    /**
     * Finds the list shown by the given fragment tab of this screen.
     */
    private View list(Class<? extends Fragment> type) {
        return Readings.list(h, type);
    }

    @Test
    public void showsAMonthOfHeartRateAndEcgSessionsNewestFirst() {
        // Newest first: 82 is also the last value in the summary.
        assertEquals(asList("82", "70"), rows(list(HrHistoryFragment.class), R.id.tv_content));
        h.findViewById(R.id.tv_ecg).performClick();
        assertEquals(asList("00:04:00-00:05:00"), rows(list(EcgHistoryFragment.class), R.id.tv_title));
        Calendar last = Calendar.getInstance();
        // The month that holds at(-86400), which the test expects to differ from the current one.
        last.setTimeInMillis(at(-86400));
        h.findViewById(R.id.lin_date).performClick();
        // Calendar.MONTH counts from 0, so 1 is added to get the 1-12 month the picker and the
        // label use; for example, MONTH 2 gives 3 and the label ends "-03".
        Readings.pickMonth(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        assertEquals(String.format("%d-%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1), text(R.id.tv_date));
        AppHost.waitFor("last month", () -> summary().equals("66 56 76"));
        // The ECG tab reloads asynchronously too, so its emptiness is polled rather than read at
        // once.
        AppHost.waitFor("no session last month", () -> rows(list(EcgHistoryFragment.class), R.id.tv_title).isEmpty());
        // a month without readings
        h.findViewById(R.id.lin_date).performClick();
        Readings.pickMonth(2019, 2);
        // For a month with no readings, every summary field shows 0.
        AppHost.waitFor("an empty month", () -> summary().equals("0 0 0"));
        assertEquals(Collections.emptyList(), rows(list(HrHistoryFragment.class), R.id.tv_content));
    }

    @Test
    public void longPressDeletesAHeartRateRecordHereAndOnTheServer() {
        ((RecyclerView) list(HrHistoryFragment.class)).getChildAt(0).performLongClick();
        Readings.confirm();
        AppHost.waitFor("the list without it", () -> rows(list(HrHistoryFragment.class), R.id.tv_content).equals(asList("70")));
        assertNull(IbandDB.getInstance().getNetHasHr(at(180) + ""));
        // The server's month list must drop from four records to three.
        AppHost.waitFor("the server without it", () -> Readings.onServer("select/heartrate/months").size() == 3);
    }

    @Test
    public void longPressDeletesAnEcgSessionWithoutOpeningIt() {
        h.findViewById(R.id.tv_ecg).performClick();
        View row = ((RecyclerView) list(EcgHistoryFragment.class)).getChildAt(0).findViewById(R.id.lin);
        // the finger rests past the long-press time, then lifts
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertNull("the day view is not opened", shadowOf(h).getNextStartedActivity());
        // The long press opened a confirm dialog, which is answered here.
        Readings.confirm();
        AppHost.waitFor("the list without it", () -> rows(list(EcgHistoryFragment.class), R.id.tv_title).isEmpty());
        assertNull(IbandDB.getInstance().getNetHasEcgGroup(at(240) + ""));
        // One ECG record stays on the server after this session is deleted.
        AppHost.waitFor("the server without it", () -> Readings.onServer("select/ecg/months").size() == 1);
    }

    @Test
    public void theFamilyMemberChangesWhatTheHistoryShows() {
        // The title button opens the member picker.
        h.findViewById(R.id.title_right).performClick();
        Readings.pickMember(R.string.text_father);
        assertEquals(h.getString(R.string.text_father), text(R.id.tv_user));
        AppHost.waitFor("father's month", () -> summary().equals("95 85 105"));
        AppHost.waitFor("father's session", () -> rows(list(EcgHistoryFragment.class), R.id.tv_title).equals(asList("00:06:00-00:06:40")));
        // the member holds for the other history screens (as Main's page 2 opens this one)
        TempHistoryActivity temp = AppHost.open(TempHistoryActivity.class);
        assertEquals(h.getString(R.string.text_father), ((TextView) temp.findViewById(R.id.tv_user)).getText().toString());
        AppHost.waitFor("father's temperatures", () -> ((TextView) temp.findViewById(R.id.tv_last)).getText().toString().equals("38.5"));
    }
}

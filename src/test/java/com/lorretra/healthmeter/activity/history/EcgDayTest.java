/*
 * Opens an ECG session from the ECG tab of the heart-rate history; its waves are not stored
 * locally yet, so the day screen must fetch them. SmartWearDB.ecgSize is a static page size,
 * lowered to 2 here so that three strips span two pages, and set back to 4000 after each test so
 * later tests see it. The first test reopens the same intent to page through the stored strips and
 * drag the seek bar. The second exports the shown samples through the title button and reads the
 * file back through the content resolver.
 */
package com.lorretra.healthmeter.activity.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.history.fragment.EcgHistoryFragment;
import com.lorretra.healthmeter.adapter.history.EcgHistoryTotalAdapter;
import com.lorretra.healthmeter.ble.BleHost;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.SmartWearDB;

import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 27 and 28: an ECG session replayed strip by strip (fetched from the server when only there), and its export. */
@RunWith(RobolectricTestRunner.class)
public class EcgDayTest {
    /**
     * Kept so that the same session can be opened a second time from the phone.
     */
    private Intent tap;
    private EcgHistoryDayActivity day;

    /** Taps the session on the ECG tab; its wave is only on the server (the pull brings groups, not waves). */
    @Before
    public void open() throws Exception {
        // With two strips a page, a three-strip session reads as a page of 2 and then a page of 1.
        SmartWearDB.ecgSize = 2;
        HrEcgHistoryActivity h = Readings.history(0);
        h.findViewById(R.id.tv_ecg).performClick();
        View list = Readings.list(h, EcgHistoryFragment.class);
        AppHost.waitFor("the session row", () -> Readings.rows(list, R.id.tv_title).size() == 1);
        // Zero stored waves here is what later proves the three counted after opening came from
        // the fetch.
        assertEquals("no wave on the phone yet", 0, waves());
        ((RecyclerView) list).getChildAt(0).findViewById(R.id.lin).performClick();
        // Takes the intent the row click asked Android to start, so it can be opened now and again
        // later.
        tap = shadowOf(h).getNextStartedActivity();
        day = AppHost.open(EcgHistoryDayActivity.class, tap);
        // The fetched session shows all three strips at once although a page holds two, so paging
        // applies only to strips read from the phone.
        AppHost.waitFor("the strips from the server", () -> strips(day) == 3);
    }

    @After
    public void end() {
        SmartWearDB.ecgSize = 4000;
        AppHost.end();
    }

    private static int waves() {
        // Counts the wave rows stored for this user at the session's start time.
        return SmartWearDB.getInstance().getEcgTotalModelCount(Readings.uid, new ArrayList<>(Arrays.asList(Readings.at(240))));
    }

    private static int strips(EcgHistoryDayActivity a) {
        return ((RecyclerView) a.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    @Test
    public void pagesThroughTheStripsOfASessionFetchedFromTheServer() {
        assertEquals("基线 低通 10mm/mv 25mm/s", ((TextView) day.findViewById(R.id.text)).getText().toString());
        assertEquals("the fetched waves are kept", 3, waves());
        // opened again, the session comes from the phone, a page (SmartWearDB.ecgSize strips) at a time
        EcgHistoryDayActivity again = AppHost.open(EcgHistoryDayActivity.class, tap);
        // The first page holds two of the three strips, and bt_add being visible marks that more
        // follow.
        AppHost.waitFor("the first page", () -> strips(again) == 2);
        assertEquals(View.VISIBLE, again.findViewById(R.id.bt_add).getVisibility());
        again.findViewById(R.id.bt_add).performClick();
        AppHost.waitFor("the second page", () -> strips(again) == 1);
        // On the last page, add must leave the page unchanged. Otherwise sub would land on page
        // two, with one strip, and the wait below would fail.
        again.findViewById(R.id.bt_add).performClick();
        again.findViewById(R.id.bt_sub).performClick();
        AppHost.waitFor("the first page again", () -> strips(again) == 2);
        // dragging the seek bar scrolls the strips
        View seek = again.findViewById(R.id.seekBar);
        RecyclerView rv = again.findViewById(R.id.rv);
        long t = SystemClock.uptimeMillis();
        // Touches at the bar's vertical middle, dragging from 10% to 90% of its width.
        float y = seek.getHeight() / 2f;
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getWidth() * 0.1f, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, seek.getWidth() * 0.9f, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, seek.getWidth() * 0.9f, y, 0));
        ShadowLooper.idleMainLooper();
        // A positive horizontal offset means the strips scrolled with the bar.
        assertTrue(rv.computeHorizontalScrollOffset() > 0);
    }

    @Test
    public void exportsTheShownSamplesToAViewer() throws Exception {
        day.findViewById(R.id.title_right).performClick();
        AppHost.waitFor("the viewer", () -> shadowOf(day).peekNextStartedActivity() != null);
        Intent view = shadowOf(day).getNextStartedActivity();
        Uri uri = view.getData();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer gets a content URI with read permission rather than a file path.
        assertEquals("content com.lorretra.healthmeter.provider text/plain", uri.getScheme() + " " + uri.getAuthority() + " " + view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        String[] lines = lines(uri);
        assertEquals(3, lines.length);
        // Each strip is one line, so three strips give three lines. The third strip's 450 samples
        // start at 10200.
        assertEquals("10000 10001 10002", lines[0].substring(0, 17));
        assertEquals(450, lines[2].trim().split(" ").length);
        assertTrue(lines[2].startsWith("10200 "));
        // strips whose waves are missing or unreadable add no line; the rest are exported and the wait dialog closes
        List<EcgModel> shown = ((EcgHistoryTotalAdapter) ((RecyclerView) day.findViewById(R.id.rv)).getAdapter()).getEcgModels();
        // One strip gets no waves and one gets unparsable text, to cover both kinds of failure in
        // the export.
        shown.get(0).setWaves_json(null);
        shown.get(1).setWaves_json("no waves");
        BleHost.pause();
        day.findViewById(R.id.title_right).performClick();
        AppHost.waitFor("the viewer again", () -> shadowOf(day).peekNextStartedActivity() != null);
        // The wait dialog must close even though two strips failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        lines = lines(shadowOf(day).getNextStartedActivity().getData());
        assertEquals(1, lines.length);
        assertTrue(lines[0].startsWith("10200 "));
    }

    /** The lines of the file behind the content URI, as a viewer opens it. */
    private static String[] lines(Uri uri) throws Exception {
        File file;
        try (Cursor c = AppHost.app().getContentResolver().query(uri, null, null, null, null)) {
            c.moveToFirst();
            // The file is found by its display name in the app's external files directory.
            // Matching SIZE shows that the provider reports the file that was written.
            file = new File(AppHost.app().getExternalFilesDir(null), c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(c.getLong(c.getColumnIndex(OpenableColumns.SIZE)), file.length());
        }
        // String.split drops trailing empty strings, so a final newline adds no empty line to the
        // count.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).split("\n");
    }
}

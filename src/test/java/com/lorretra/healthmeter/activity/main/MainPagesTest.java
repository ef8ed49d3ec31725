/*
 * Checks what Main's pager shows after a sign-in. Readings signs in, seeds the readings and pulls
 * them through the service, and the test then reads the pages' text views. It drags the pager with
 * real touch events and checks that the title changes with each page. Last, it rebuilds the
 * blood-pressure fragment's view and checks that the values come back.
 */
package com.lorretra.healthmeter.activity.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.history.Readings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 11: the main pager shows the newest stored readings, its title follows the swipe, the hint line the connection. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    @After
    public void end() {
        // JUnit runs this after every test, whether it passed or failed.
        AppHost.end();
    }

    /**
     * Throws a NullPointerException if the id is not in the activity's layout, because
     * findViewById then returns null.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Drags the pager one page to the left with the finger, as a user swipes. */
    private static void swipe(View pager) {
        // All five events share one down time, t. Each event comes 20 ms after the one before, so
        // the gesture moves like a fast finger.
        long t = SystemClock.uptimeMillis();
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        // The finger goes from 90% to 5% of the width at half the height, a long enough leftward
        // drag to turn one page.
        float[] xs = {0.9f * w, 0.85f * w, 0.6f * w, 0.3f * w, 0.05f * w};
        for (int i = 0; i < xs.length; i++) {
            // The first point is the DOWN event, the last is the UP event, and the points between
            // are MOVE events.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, xs[i], y, 0));
        }
        // Moves the main looper clock on by one second so the pager's settle scroll and page
        // change finish.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void pagesShowTheNewestReadingsAndTheTitleFollowsTheSwipe() throws Exception {
        // These checks run before any readings are seeded or pulled.
        MainActivity main = Readings.signIn();
        assertEquals(main.getString(R.string.hint_un_bind), text(main, R.id.tv_sync));
        assertEquals(main.getString(R.string.hint_view_ecg), text(main, R.id.tv_title));
        Readings.seed();
        Readings.pull();
        // The pull runs off the main thread, so the test polls until all three pages are filled.
        // The wait ends once the maximum temperature is no longer "0.0".
        AppHost.waitFor("the newest readings on the pages", () -> "82".equals(text(main, R.id.tv_hr_average))
                && "131".equals(text(main, R.id.tv_hp)) && !"0.0".equals(text(main, R.id.tv_temp_max)));
        // The newest member-0 heart rate is the one at 180 s, whose average is 82. Readings.hr
        // sends min and max as the average minus and plus 10, which gives 72 and 92.
        assertEquals("72 92", text(main, R.id.tv_hr_min) + " " + text(main, R.id.tv_hr_max));
        // The newest member-0 blood pressure is 131/85, at 180 s. The temperature average works
        // out as (36.4+37.2+38.5)/3 ≈ 37.37, which shows as 37.4.
        assertEquals("85", text(main, R.id.tv_lp));
        // the newest temperatures of all members: 36.4, 38.5 (father), 37.2
        assertEquals("36.4 37.4 38.5", text(main, R.id.tv_temp_min) + " " + text(main, R.id.tv_temp_average) + " "
                + text(main, R.id.tv_temp_max));

        View pager = main.findViewById(R.id.m_view_pager);
        swipe(pager);
        assertEquals(main.getString(R.string.hint_view_hp), text(main, R.id.tv_title));
        swipe(pager);
        assertEquals(main.getString(R.string.text_body_temp), text(main, R.id.tv_title));

        // the blood-pressure page's view is made again, as a pager does for a page it let go
        FragmentManager fm = main.getSupportFragmentManager();
        // commitNow runs each transaction at once, so the view is destroyed and created again
        // before the assertion reads it.
        for (Fragment f : fm.getFragments()) {
            if (!(f instanceof BpFragment)) continue;
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        assertEquals("131 85", text(main, R.id.tv_hp) + " " + text(main, R.id.tv_lp));
    }
}

package com.lorretra.healthmeter.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.NotifiedStartActivity;
import com.lorretra.healthmeter.activity.StartActivity;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.stubs.device.StandInDevice;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 38 and 2: the service's ongoing notification shows the link and today's steps; tapping it brings the app back. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final StandInDevice device = new StandInDevice();

    @After
    public void end() {
        BleHost.end(device);
    }

    /** The service's one notification, as the notification shade lays it out. */
    private static View shown() {
        List<Notification> all = shadowOf((NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification, and it must be the foreground service's own.
        assertEquals(1, all.size());
        assertTrue((all.get(0).flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        // Inflated from its RemoteViews, as the shade does, so the lines can be read.
        return all.get(0).contentView.apply(AppHost.app(), new FrameLayout(AppHost.app()));
    }

    private static String line(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    @Test
    public void theOngoingNotificationShowsTheLinkStateAndTodaysSteps() throws Exception {
        // Steps stamped now, so the first sync counts them for today.
        device.steps(System.currentTimeMillis(), 4321, 160, 3100);
        MainActivity main = BleHost.bound(device);
        assertEquals(main.getString(R.string.step_today_complete) + " 4321", line(R.id.tv1));
        assertTrue(line(R.id.tv2).startsWith(main.getString(R.string.hint_sync_last)));
        // the shade here is light (its own title text is near black), so the lines are black
        assertEquals(Color.BLACK, ((TextView) shown().findViewById(R.id.tv1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) shown().findViewById(R.id.tv2)).getCurrentTextColor());
        // a language change later redraws the last sync's time, not the time of the change
        String synced = line(R.id.tv2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(synced, line(R.id.tv2));
        // Out of range: the line switches to the search hint.
        device.off();
        AppHost.waitFor("the search in the notification", () -> main.getString(R.string.hint_device_searching).equals(line(R.id.tv2)));
    }

    /** Taps the notification: the page it opens runs, then goes as Android ends a finished page; what it opened next. */
    private static Intent tap() {
        shown().findViewById(R.id.lin).performClick();
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(NotifiedStartActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NotifiedStartActivity> page = Robolectric.buildActivity(NotifiedStartActivity.class, intent).setup();
        // The page finishes during its own setup; it is then taken down as Android ends a finished
        // page.
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // Null when the tapped page started nothing.
        return shadowOf(AppHost.app()).getNextStartedActivity();
    }

    @Test
    public void tappingTheNotificationStartsTheAppWhenNoPageIsOpenAndOnlyReturnsToItOtherwise() {
        ((MyApplication) AppHost.app()).startService(); // the pages are gone, the service stays
        AppHost.runService();
        // Nothing is bound, so the line shows the unbound hint.
        assertEquals(AppHost.app().getString(R.string.hint_un_bind), line(R.id.tv2));
        Intent next = tap();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // With Start open a page exists, so the next tap must only bring the app back and start
        // nothing.
        AppHost.open(StartActivity.class, next);
        assertNull(tap());
    }
}

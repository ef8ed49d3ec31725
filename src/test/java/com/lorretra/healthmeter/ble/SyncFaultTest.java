package com.lorretra.healthmeter.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.application.MyApplication;
import com.lorretra.manridyblelib.Bean.BleStatus;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.stubs.device.StandInDevice;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The history sync's error paths: a reply with the error bit, a step the device leaves unanswered, a link lost mid-sync. */
@RunWith(RobolectricTestRunner.class)
public class SyncFaultTest {
    private final StandInDevice device = new StandInDevice();
    /**
     * Reading time is an hour back, cut to a whole second: 12:34:56.789 becomes 11:34:56.000.
     */
    private final long t = System.currentTimeMillis() / 1000 * 1000 - 3600_000L;

    @After
    public void end() {
        // Runs after each test, failed ones included, so every test hands its own device to
        // BleHost.end.
        BleHost.end(device);
    }

    /**
     * Reads every BP row stored on the phone; the tests take index 0 as the row the sync wrote.
     */
    private static List<BpModel> bp() {
        return DataSupport.findAll(BpModel.class);
    }

    @Test
    public void failedRepliesSkipTheirStepsAndTheSyncGoesOn() throws Exception {
        // Replies to these two command types carry the error bit. The asserts below show the heart
        // and temperature readings missing, while BP still lands.
        device.failing.add(0x0A);
        device.failing.add(0x40);
        BleHost.bound(device.heart(t, 70).temp(t, 36.9f).bp(t, 121, 79, 65));
        assertEquals(121, bp().get(0).getBpHp());
        // The heart lookup goes through the signed-in user's uid; null means no heart row was
        // stored for that user.
        assertNull(IbandDB.getInstance().getLastHeart(IbandDB.getInstance().getUser(new UserSPTool(AppHost.app()).getLoginUser()).getUid()));
        assertEquals(0, DataSupport.findAll(TempModel.class).size());
    }

    @Test
    public void anOxygenReadingDatedAheadOfThePhoneIsSkippedAndTheSyncGoesOn() throws Exception {
        // This oxygen reading is dated two minutes past the phone's clock.
        BleHost.bound(device.oxygen(System.currentTimeMillis() + 120_000L, 97).bp(t, 121, 79, 65));
        assertEquals(0, DataSupport.findAll(BoModel.class).size());
        assertEquals(121, bp().get(0).getBpHp());
    }

    @Test
    public void anUnansweredStepTimesOutAndTheNextSyncRuns() throws Exception {
        device.silent.add(0x11);
        BleHost.bound(device.bp(t, 121, 79, 65));
        BleStatus status = MyApplication.instance.getDeviceEvent().getBleStatus();
        // After the timeout the sync state is cleared: step number -1 and no sync running.
        assertEquals(-1, status.getSyncNum());
        assertFalse(status.isSync());
        assertEquals(0, bp().size());
        device.silent.clear();
        device.measureBp(133, 91, 72);
        // Two rows means the new sync fetched the reading the timed-out one missed as well as the
        // new measurement.
        AppHost.waitFor("the sync after the measurement", () -> bp().size() == 2);
    }

    @Test
    public void aLinkLostMidSyncIsFoundAgainAndTheSyncCompletes() throws Exception {
        device.silent.add(0x11);
        device.bp(t, 121, 79, 65);
        MainActivity main = BleHost.signedIn();
        main.findViewById(R.id.button).performClick();
        BleHost.allow(main);
        BleHost.pick(main, device);
        // Switching off only once 0x11 has been written makes the link drop while that unanswered
        // step is open.
        AppHost.waitFor("the BP step", () -> !device.written(0x11).isEmpty());
        device.off();
        AppHost.waitFor("the app to search", () -> main.getString(R.string.hint_device_searching).equals(BleHost.hint(main)));
        // Losing the link also shows the not-connected toast.
        assertEquals(main.getString(R.string.hint_un_connect), ShadowToast.getTextOfLatestToast());
        device.silent.clear();
        // Back on and answering again, the device is found; BleHost.synced waits for the finished
        // sync.
        device.on();
        BleHost.synced(main);
        assertEquals(121, bp().get(0).getBpHp());
    }
}

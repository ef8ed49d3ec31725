/*
 * Checks how measurements and stored history from the simulated wearable show up on Main's pages
 * and land in the app's database. Most tests bind the device through BleHost, make the device
 * report a reading or push raw frames, then wait on Main's views or database queries. The history
 * test works the other way: it loads records into the device before the bind, and the first sync
 * after the pick reads them in. Like the other link tests, each test owns one StandInDevice, which
 * the @After method turns off before the app host ends.
 */
package com.lorretra.healthmeter.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.manridyblelib.BleTool.UserSPTool;
import com.lorretra.manridyblelib.msql.DataBean.BoModel;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepModel;
import com.lorretra.manridyblelib.msql.DataBean.SleepTotalModel;
import com.lorretra.manridyblelib.msql.DataBean.StepModel;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.DataBean.WavesBean;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.stubs.device.StandInDevice;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 18-21, 40: measurements run on the wearable and its history, as the app shows and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    /**
     * A fresh device per test instance, so no stored history or connection carries over.
     */
    private final StandInDevice device = new StandInDevice();

    @After
    public void end() {
        BleHost.end(device);
    }

    /**
     * The uid of the logged-in user keys every history query below.
     */
    private static String uid() {
        return IbandDB.getInstance().getUser(new UserSPTool(AppHost.app()).getLoginUser()).getUid();
    }

    /**
     * Reads any TextView on Main by id as plain text.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void liveHeartRateAndEcgShowOnTheEcgPageAndAreSaved() throws Exception {
        MainActivity main = BleHost.bound(device);
        // Runs a live heart-rate measurement; the ECG row counts below show it carries 504
        // samples.
        device.measureHeart(72, 2);
        AppHost.waitFor("the live heart rate", () -> "72".equals(text(main, R.id.tv_hr_average)));
        // The live value is only displayed; nothing is stored until the sync that follows the
        // measurement.
        assertNull(IbandDB.getInstance().getLastHeart(uid()));
        AppHost.waitFor("the sync after the measurement", () -> IbandDB.getInstance().getLastHeart(uid()) != null);
        // The ECG page's caption lists the filter and scale settings; trimming drops any padding
        // around it.
        assertEquals("基线 低通 工频 10mm/mv 25mm/s", text(main, R.id.text).trim());
        assertEquals(72, IbandDB.getInstance().getLastHeart(uid()).getHeartRate());
        List<EcgModel> rows = DataSupport.findAll(EcgModel.class);
        assertEquals(2, rows.size()); // 504 samples: a row at 450, the rest when the device ends the test
        // The group row records the session as a whole and shares its start time with the first
        // stored ECG row.
        EcgGroupModel group = DataSupport.findAll(EcgGroupModel.class).get(0);
        assertEquals(rows.get(0).getStart_time(), group.getStart_time());
        assertEquals(250, group.getSpeed());
    }

    @Test
    public void ecgSessionsAreSavedApartWhateverTheirNumber() throws Exception {
        BleHost.bound(device);
        wave(0xF0, 20); // session 15: 180 samples
        wave(0x20, 50); // session 2 right after it: 450 samples
        ShadowLooper.idleMainLooper();
        List<EcgModel> rows = DataSupport.findAll(EcgModel.class);
        assertEquals(2, rows.size());
        // Each row keeps only its own session's samples: 20 packets of 9 samples give 180, and 50
        // packets give 450.
        assertEquals(180, new Gson().fromJson(rows.get(0).getWaves_json(), WavesBean.class).getSave_waves().size());
        assertEquals(450, new Gson().fromJson(rows.get(1).getWaves_json(), WavesBean.class).getSave_waves().size());
    }

    /** ECG packets of one session (high nibble of the byte after the type), 9 baseline samples each. */
    private void wave(int session, int packets) {
        // A 20-byte frame: byte 0 is the type, byte 1 the session, and bytes 2 to 19 hold nine
        // 16-bit samples.
        int[] frame = new int[20];
        frame[0] = 0x41;
        frame[1] = session;
        for (int s = 0; s < 9; s++) {
            // Each sample is 10000 written big-endian, high byte first.
            frame[2 + s * 2] = 10000 >> 8;
            frame[3 + s * 2] = 10000 & 0xFF;
        }
        // The same frame is sent each time; only the packet count sets a session's sample total.
        for (int p = 0; p < packets; p++) device.send(frame);
    }

    @Test
    public void bloodPressureMeasuredShowsOnTheBpPageAfterTheSync() throws Exception {
        MainActivity main = BleHost.bound(device);
        // BP arrives as systolic, diastolic and heart rate; the page shows the first two, and the
        // stored last row keeps the rate.
        device.measureBp(135, 88, 70);
        AppHost.waitFor("the BP page", () -> "135".equals(text(main, R.id.tv_hp)));
        assertEquals("88", text(main, R.id.tv_lp));
        List<BpModel> bp = IbandDB.getInstance().getLastsBp(uid());
        assertEquals(70, bp.get(bp.size() - 1).getBpHr());
    }

    @Test
    public void temperatureMeasuredShowsOnTheTemperaturePage() throws Exception {
        MainActivity main = BleHost.bound(device);
        // The page shows the temperature with one decimal, and the stored value is compared with a
        // 0.01 tolerance.
        device.measureTemp(36.6f);
        AppHost.waitFor("the temperature page", () -> "36.6".equals(text(main, R.id.tv_temp_max)));
        AppHost.waitFor("the sync", () -> IbandDB.getInstance().getTempLastsModel(uid()).getTempModels().size() == 1);
        assertEquals(36.6f, IbandDB.getInstance().getTempLastsModel(uid()).getTempModels().get(0).getUserTemp(), 0.01f);
    }

    @Test
    public void historySyncFillsTheDatabaseWithProgressInTheHint() throws Exception {
        // t is cut to a whole second and set two hours back; the heart, BP and step dates are
        // later asserted equal to t exactly.
        long hour = 3600_000L, t = System.currentTimeMillis() / 1000 * 1000 - 2 * hour;
        // both phases end yesterday before 20:00 (later counts for the next day), whatever the hour now
        long evening = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 5 * hour;
        // evening is 19:00 yesterday. The phases run 14:00 to 17:00 with type 1 and 17:00 to 19:00
        // with type 2, which are the 180 deep and 120 light minutes asserted below.
        device.heart(t, 64).oxygen(t, 97).bp(t, 129, 84, 66).temp(t, 36.4f).steps(t, 1500, 60, 1100)
                .sleep(evening - 5 * hour, evening - 2 * hour, 1).sleep(evening - 2 * hour, evening, 2);
        // History is loaded into the device before sign-in, so the first sync after this bind
        // reads all of it in.
        MainActivity main = BleHost.signedIn();
        List<String> hints = new ArrayList<>();
        ((TextView) main.findViewById(R.id.tv_sync)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                hints.add(s.toString());
            }
        });
        // The same bind steps as BleHost.bound, split open so the listener is in place before the
        // sync starts.
        main.findViewById(R.id.button).performClick();
        BleHost.allow(main);
        BleHost.pick(main, device);
        BleHost.synced(main);
        // The collected hints are printed in the failure message, so a wrong progress value shows
        // the whole sequence.
        assertTrue(hints.toString(), hints.contains(main.getString(R.string.hint_syncing) + " 42%"));
        HeartModel heart = IbandDB.getInstance().getLastHeart(uid());
        assertEquals(t, heart.getHeartDate());
        assertEquals(64, heart.getHeartRate());
        assertEquals("97.0", DataSupport.findAll(BoModel.class).get(0).getboRate());
        BpModel bp = DataSupport.findAll(BpModel.class).get(0);
        assertEquals(t, bp.getBpDate());
        assertEquals(129, bp.getBpHp());
        assertEquals(36.4f, DataSupport.findAll(TempModel.class).get(0).getUserTemp(), 0.01f);
        StepModel steps = DataSupport.findAll(StepModel.class).get(0);
        assertEquals(t, steps.getStepDate());
        assertEquals(1500, steps.getStepNum());
        // Each sleep phase is stored as its own row, and the night total sums them by type.
        assertEquals(2, DataSupport.findAll(SleepModel.class).size());
        SleepTotalModel night = DataSupport.findAll(SleepTotalModel.class).get(0);
        assertEquals(180, night.getSleepDeep());
        assertEquals(120, night.getSleepLight());
    }

    @Test
    public void findPhoneFromTheDeviceReachesTheApplication() throws Exception {
        BleHost.bound(device);
        // A raw notification frame from the device; the check only concerns whether it reaches the
        // application.
        device.send(0xFC, 0x10, 0x00, 0x01);
        ShadowLooper.idleMainLooper();
        // The application logs the action under this tag, and that log is the only visible sign
        // that the event arrived.
        assertTrue(ShadowLog.getLogsForTag("abc").stream().anyMatch(l -> l.msg.equals("MyApplication=ACTION_FIND_PHONE_START")));
    }
}

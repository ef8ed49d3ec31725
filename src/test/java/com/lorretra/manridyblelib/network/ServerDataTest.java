/*
 * Runs the app's background service against the test server and checks both directions of its data
 * traffic. Uploads cover heart, BP, temperature and ECG rows, and downloads bring an account's
 * history onto the phone. Tests sign in through Readings and seed the server or change
 * Paths.CORE_IP. They then compare LitePal row counts and IbandDB's unsent-row lists with what the
 * server returns. The UserManDataUp time stamp in SmartWearDB records the last pull.
 */
package com.lorretra.manridyblelib.network;

import static com.lorretra.healthmeter.activity.history.Readings.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lorretra.healthmeter.AppHost;
import com.lorretra.healthmeter.R;
import com.lorretra.healthmeter.activity.main.MainActivity;
import com.lorretra.healthmeter.ble.BleHost;
import com.lorretra.healthmeter.activity.history.Readings;
import com.lorretra.manridyblelib.msql.DataBean.BpModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgGroupModel;
import com.lorretra.manridyblelib.msql.DataBean.EcgModel;
import com.lorretra.manridyblelib.msql.DataBean.HeartModel;
import com.lorretra.manridyblelib.msql.DataBean.SmartWear.UserManDataUp;
import com.lorretra.manridyblelib.msql.DataBean.TempModel;
import com.lorretra.manridyblelib.msql.IbandDB;
import com.lorretra.manridyblelib.msql.SmartWearDB;
import com.lorretra.stubs.device.StandInDevice;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** Jobs 22 and 23: the service's threads upload the phone's readings and download the account's history. */
@RunWith(RobolectricTestRunner.class)
public class ServerDataTest {
    /**
     * Set only by the upload test; the others leave it null, hence the check in end().
     */
    private StandInDevice device;

    @After
    public void end() {
        if (device != null) device.off();
        AppHost.end();
    }

    /** Rows of the account on the phone: heart rate, BP, temperature, ECG sessions. */
    private static String stored() {
        // Binds the signed-in account's uid to the placeholder, so each count covers that user
        // only.
        String[] where = {"user_id = ?", Readings.uid};
        // Counts come in the order heart, BP, temperature, ECG session, space-separated, for
        // example "4 3 3 2".
        return DataSupport.where(where).count(HeartModel.class) + " " + DataSupport.where(where).count(BpModel.class) + " "
                + DataSupport.where(where).count(TempModel.class) + " " + DataSupport.where(where).count(EcgGroupModel.class);
    }

    @Test
    public void theHistoryOnTheServerIsDownloadedIntoTheEmptyPhoneOnce() throws Exception {
        Readings.signIn();
        Readings.seed();
        Readings.pull();
        // The seeded history arrives: four heart rows, three BP, three temperature and two ECG
        // sessions.
        assertEquals("4 3 3 2", stored());
        HeartModel newest = IbandDB.getInstance().getLastHeart(Readings.uid);
        assertEquals("82 92 72", newest.getHeartRateAvg() + " " + newest.getHeartRateMax() + " " + newest.getHeartRateMin());
        // getNetHrList lists rows still to upload; an empty list means downloaded rows count as
        // already on the server.
        assertEquals("downloaded rows are not sent back", 0, IbandDB.getInstance().getNetHrList(Readings.uid).size());
        // half an hour after a pull on the 1st, the service's loop pulls that day again: nothing is stored twice
        UserManDataUp stamp = SmartWearDB.getInstance().getUserManDataUp(Readings.uid);
        // Back-dating the stamp to at(0) makes the loop's next pull due.
        stamp.setTime(at(0));
        stamp.save();
        // The stamp moving past at(0) shows that a pull ran.
        AppHost.waitFor("the next pull", () -> SmartWearDB.getInstance().getUserManDataUp(Readings.uid).getTime() > at(0));
        assertEquals("4 3 3 2", stored());
    }

    @Test
    public void aServerAnsweringWithAFailureStatusIsNotAskedAgainForHalfAnHour() throws Exception {
        Readings.signIn();
        Readings.seed();
        // Points requests at a path where the server answers with a failure status.
        Paths.CORE_IP += "closed/";
        Readings.pull();
        assertEquals("0 0 0 0", stored());
        // The failed pull still stamps the current time, so the service waits before asking again.
        assertTrue(System.currentTimeMillis() - SmartWearDB.getInstance().getUserManDataUp(Readings.uid).getTime() < 60_000);
    }

    @Test
    public void aServerAnsweringWithAnEmptyBodyIsNotAskedAgainForHalfAnHour() throws Exception {
        Readings.signIn();
        // Loopback on port 0 takes any free port.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // A length of -1 sends status 200 with no body at all.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            // The app's requests now go to this empty server.
            Paths.CORE_IP = "http://" + empty.getAddress().getHostString() + ":" + empty.getAddress().getPort() + "/";
            Readings.pull();
            assertTrue(System.currentTimeMillis() - SmartWearDB.getInstance().getUserManDataUp(Readings.uid).getTime() < 60_000);
        } finally {
            // Stopped with no delay, even when an assert fails.
            empty.stop(0);
        }
    }

    /** An ECG session kept on the phone, ended an hour ago, with its waveform rows (waves JSON each). */
    private static void recording(long start, String... waves) {
        EcgGroupModel group = new EcgGroupModel();
        group.setUser_id(Readings.uid);
        group.setDevice_id("C0:11:22:33:44:55");
        group.setStart_time(start);
        // Each session lasts 30 s, and its waveform rows are dated 2 s apart from the start.
        group.setEnd_time(start + 30_000);
        group.saveToDate();
        for (int i = 0; i < waves.length; i++) {
            EcgModel row = new EcgModel(Readings.uid, "C0:11:22:33:44:55", start, waves[i]);
            row.setUpdateDate(start + i * 2000L);
            row.saveToDate();
        }
    }

    @Test
    public void anEcgSessionWithNoOrUnreadableWavesHoldsBackNoOther() throws Exception {
        Readings.signIn();
        long t = System.currentTimeMillis() - 3_600_000;
        String waves = "{\"save_waves\":[{\"x\":10000},{\"x\":10040}]}";
        // Three sessions a minute apart: one with no rows, one with a null row before a readable
        // one, and one with a single readable row.
        recording(t);
        recording(t + 60_000, null, waves);
        recording(t + 120_000, waves);
        AppHost.runService();
        // All three must leave the unsent list, while the server ends up with two sessions and two
        // waveform rows.
        AppHost.waitFor("every session sent", () -> IbandDB.getInstance().getNetEcgGroupList(Readings.uid).isEmpty());
        assertEquals(2, Readings.onServer("select/ecg/months").size());
        assertEquals(2, Readings.onServer("ecg/select").size());
    }

    @Test
    public void readingsFromTheDeviceAreUploadedAndMarkedSent() throws Exception {
        // Whole seconds, since the server's times value is compared with t exactly.
        long t = System.currentTimeMillis() / 1000 * 1000 - 3_600_000;
        device = new StandInDevice().heart(t, 64).bp(t, 129, 84, 66).temp(t, 36.4f);
        MainActivity main = Readings.signIn();
        BleHost.bluetooth(true);
        AppHost.runService();
        main.findViewById(R.id.button).performClick();
        BleHost.allow(main);
        BleHost.pick(main, device);
        BleHost.synced(main);
        // The wait below expects this measurement to leave one ECG session with an end time.
        device.measureHeart(72, 2);
        AppHost.waitFor("the ECG recording", () -> DataSupport.where("end_time > ?", "0").count(EcgGroupModel.class) == 1);
        long end = DataSupport.findFirst(EcgGroupModel.class).getEnd_time();
        // PostDataThread leaves a recording alone for its first 10 s
        AppHost.waitFor("a 10 s old recording", () -> System.currentTimeMillis() > end + 10_000);
        IbandDB db = IbandDB.getInstance();
        String uid = Readings.uid;
        // All four unsent lists are empty at once only when every kind of reading has gone up.
        AppHost.waitFor("everything sent", () -> db.getNetHrList(uid).size() + db.getNetBPList(uid).size()
                + db.getNetTempList(uid).size() + db.getNetEcgGroupList(uid).size() == 0);
        JsonObject hr = Readings.onServer("select/heartrate/months").get(0).getAsJsonObject();
        // The server keeps the reading time in milliseconds and the rate as sent.
        assertEquals(t + " 64", hr.get("times").getAsLong() + " " + hr.get("heartrate").getAsString());
        JsonObject bp = Readings.onServer("bp/select/months").get(0).getAsJsonObject();
        assertEquals("129 84 66", bp.get("sp").getAsString() + " " + bp.get("dp").getAsString() + " " + bp.get("pulse").getAsString());
        assertEquals("36.4", Readings.onServer("temp/select/months").get(0).getAsJsonObject().get("temp").getAsString());
        assertEquals(1, Readings.onServer("select/ecg/months").size());
        // Every waveform row on the phone reached the server.
        assertEquals(DataSupport.findAll(EcgModel.class).size(), Readings.onServer("ecg/select").size());
    }
}

package com.lorretra.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lorretra.manridyblelib.Adapter.BleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stand-in for the Bluetooth wearable (heart rate + ECG, blood-pressure cuff, thermometer) on
 * Robolectric's Bluetooth shadows; built with the tests only, not part of the app.
 * While on it advertises as "HealthMeter" to the phone's scans (BluetoothAdapter.startLeScan and
 * BluetoothLeScanner.startScan, from its own thread as a radio would), accepts connectGatt, offers
 * the service BleItem uses (write 0002, notify 0003 + CCCD), keeps every frame the app writes and
 * answers it on the main looper in the layout BleParse reads: firmware "0003" 1.0.0, battery, time,
 * the sync's counts and entries from the readings it holds (handed out once, as a device clears
 * what was read), settings echoed. Measurements stream live frames and end with FC 09 xx.
 * Usage (Bluetooth must be on: shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)):
 * <pre>
 *   StandInDevice device = new StandInDevice();      // on and advertising
 *   device.heart(time, 72).bp(time, 120, 80, 66);    // readings it holds for the next sync
 *   ... the app scans, binds / reconnects; ShadowLooper.idleMainLooper() runs its replies ...
 *   device.measureHeart(75, 2);                      // 2 s of live HR + ECG on the looper clock, then FC 09 00
 *   device.measureBp(118, 76, 64); device.measureTemp(36.6f);
 *   device.send(0xFC, 0x08, 0x03, 0x01);             // any device frame (here: answer the call)
 *   device.written(0x08);                            // frames the app wrote, by type
 *   device.failing.add(0x0A); device.silent.add(0x11); // answer with the error bit / not at all
 *   device.off();                                    // out of range (call in @After); on() again
 * </pre>
 */
public class StandInDevice {
    public static final String NAME = "HealthMeter";
    /** Frames the app wrote, in order. */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    /** Frame types answered with the error bit (0x80 | type) or not at all. */
    public final Set<Integer> failing = ConcurrentHashMap.newKeySet(), silent = ConcurrentHashMap.newKeySet();
    public final String address;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** readings it holds by frame type: 0x0A HR, 0x12 SpO2, 0x11 BP, 0x40 temp, 0x1A steps, 0x0C sleep */
    private final Map<Integer, List<long[]>> history = new HashMap<>();
    private volatile boolean on;
    private volatile int radio; // the running radio thread's number
    private int battery = 80, session = 0;
    private final int[] today = new int[3]; // steps, kcal, metres of today
    private volatile BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean notifying;

    public StandInDevice() {
        this("C0:FF:EE:00:00:01");
    }

    public StandInDevice(String address) {
        this.address = address;
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::connecting);
        on();
    }

    /** In range: advertises every 100 ms while not connected, until off() or the next test. */
    public StandInDevice on() {
        if (on) return this;
        on = true;
        Object run = RuntimeEnvironment.getApplication();
        int number = ++radio;
        Thread thread = new Thread(() -> {
            while (on && number == radio && run == RuntimeEnvironment.getApplication()) {
                try {
                    if (gatt == null && adapter.isEnabled()) advertise();
                    if (gatt != null && !adapter.isEnabled()) handler.post(this::drop); // the phone's radio went off
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                } catch (RuntimeException e) {
                    // a scan list changed meanwhile: the next advert goes out
                }
            }
        }, "stand-in device radio");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /** Out of range: stops advertising and drops the link. */
    public void off() {
        on = false;
        handler.post(this::drop);
    }

    private void drop() {
        if (gatt != null) shadowOf(gatt).notifyDisconnection(address);
    }

    public boolean isConnected() {
        return gatt != null && notifying;
    }

    private void advertise() {
        for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            callback.onLeScan(device, -55, new byte[0]);
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) return;
        ScanResult result = new ScanResult(device, null, -55, SystemClock.elapsedRealtimeNanos());
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
            boolean match = scan.scanFilters().isEmpty();
            for (ScanFilter filter : scan.scanFilters()) match |= filter.matches(result);
            if (match && scan.scanCallback() != null) scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /* ---------- link ---------- */

    private void connecting(BluetoothGatt g) {
        ShadowBluetoothGatt shadow = shadowOf(g);
        BluetoothGattCallback callback = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(BleItem.UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleItem.UUID_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic out = new BluetoothGattCharacteristic(BleItem.UUID_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        out.addDescriptor(new BluetoothGattDescriptor(BleItem.UUID_CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(out);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(out);
        shadow.setGattCallback(new Link(callback, out));
        handler.post(() -> {
            if (on && gatt == null) {
                gatt = g;
                app = callback;
                notify = out;
                shadow.notifyConnection(address);
            } else {
                callback.onConnectionStateChange(g, 133, BluetoothProfile.STATE_DISCONNECTED); // no answer: the stack gives up
            }
        });
    }

    /** Sits between the phone's GATT and the app's callback: sees the CCCD and every written frame. */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback to;
        private final BluetoothGattCharacteristic out;

        Link(BluetoothGattCallback to, BluetoothGattCharacteristic out) {
            this.to = to;
            this.out = out;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && g == gatt) {
                gatt = null;
                notifying = false;
            }
            to.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            to.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (d.getCharacteristic() == out && g == gatt) {
                notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            to.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (c.getUuid().equals(BleItem.UUID_WRITE) && g == gatt) {
                byte[] frame = c.getValue().clone();
                written.add(frame);
                handler.post(() -> answer(frame));
            }
            to.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            to.onReadRemoteRssi(g, rssi, status);
        }
    }

    /** Sends one device frame: head, then body bytes (zero-filled to 18), then the checksum. */
    public void send(int... bytes) {
        byte[] frame = new byte[20];
        int sum = 0;
        for (int i = 0; i < bytes.length && i < 20; i++) {
            frame[i] = (byte) bytes[i];
            sum += bytes[i];
        }
        if (bytes.length < 20) frame[19] = (byte) -sum; // ECG packets fill all 20 bytes
        handler.post(() -> {
            if (gatt == null || !notifying || shadowOf(gatt).isClosed()) return;
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        });
    }

    /** Frames the app wrote with this type ([0]). */
    public List<byte[]> written(int type) {
        List<byte[]> list = new ArrayList<>();
        for (byte[] frame : written) if ((frame[0] & 0xFF) == type) list.add(frame);
        return list;
    }

    /* ---------- what it holds ---------- */

    public StandInDevice battery(int percent) {
        battery = percent;
        return this;
    }

    public StandInDevice heart(long time, int rate) {
        return hold(0x0A, time, rate, 0, rate, rate, rate);
    }

    public StandInDevice oxygen(long time, int percent) {
        return hold(0x12, time, percent, 0);
    }

    public StandInDevice bp(long time, int systolic, int diastolic, int pulse) {
        return hold(0x11, time, systolic, diastolic, pulse, 0);
    }

    public StandInDevice temp(long time, float celsius) {
        int t = Math.round(celsius * 10);
        return hold(0x40, time, t >> 8, t & 0xFF, 0);
    }

    /** One step section (a device counts steps per hour slot). */
    public StandInDevice steps(long time, int steps, int kcal, int metres) {
        if (day(time) == day(now())) {
            today[0] += steps;
            today[1] += kcal;
            today[2] += metres;
        }
        return hold(0x1A, time, steps, kcal, metres);
    }

    /** One sleep phase: type 1 deep, 2 light, 3 awake. */
    public StandInDevice sleep(long start, long end, int type) {
        return hold(0x0C, start, end, type);
    }

    private synchronized StandInDevice hold(int type, long time, long... values) {
        long[] entry = new long[values.length + 1];
        entry[0] = time;
        System.arraycopy(values, 0, entry, 1, values.length);
        history.computeIfAbsent(type, k -> new ArrayList<>()).add(entry);
        return this;
    }

    private synchronized List<long[]> held(int type) {
        return history.computeIfAbsent(type, k -> new ArrayList<>());
    }

    /* ---------- measurements, run on the device (each ends with FC 09 xx, which makes the app sync) ---------- */

    /** Live heart rate each second and 250 Hz ECG (9 samples a 0x41 packet, baseline 10000) for the given seconds. */
    public void measureHeart(int rate, int seconds) {
        int id = session = session % 7 + 1;
        send(0x09, 0x02);
        int samples = 250 * seconds, beat = 250 * 60 / rate;
        for (int p = 0; p * 9 < samples; p++) {
            int[] frame = new int[20];
            frame[0] = 0x41;
            frame[1] = id << 4;
            for (int s = 0; s < 9; s++) {
                int v = 10000 + ((p * 9 + s) % beat < 4 ? 1500 : 0);
                frame[2 + s * 2] = v >> 8;
                frame[3 + s * 2] = v & 0xFF;
            }
            later(p * 36, () -> send(frame));
            if (p * 9 % 250 < 9) later(p * 36, () -> send(live(0x0A, now(), rate, 0, rate, rate, rate)));
        }
        later(seconds * 1000 + 100, () -> {
            heart(now(), rate);
            send(0xFC, 0x09, 0x00);
        });
    }

    public void measureBp(int systolic, int diastolic, int pulse) {
        send(live(0x11, now(), systolic, diastolic, pulse, 0));
        later(100, () -> {
            bp(now(), systolic, diastolic, pulse);
            send(0xFC, 0x09, 0x04);
        });
    }

    public void measureTemp(float celsius) {
        int t = Math.round(celsius * 10);
        send(live(0x40, now(), t >> 8, t & 0xFF, 0));
        later(100, () -> {
            temp(now(), celsius);
            send(0xFC, 0x09, 0x08);
        });
    }

    private void later(long ms, Runnable r) {
        handler.postDelayed(r, ms);
    }

    private int[] live(int type, long time, long... values) {
        return entry(type, 3, 0, 0, time, values);
    }

    /* ---------- answers ---------- */

    private void answer(byte[] f) {
        int type = f[0] & 0xFF, op = f[1] & 0xFF;
        if (silent.contains(type)) return;
        if (failing.contains(type)) {
            send(0x80 | type, op);
            return;
        }
        switch (type) {
            case 0x0F:
                if (op == 5) send(0x0F, 5, 0x20, 0x01, 0x15, 0, 0, 1, 0, 0, 0x55, 0x00, 0x03);
                if (op == 6) send(0x0F, 6, 0, 0, 0, 0, 0, 0, battery, 0);
                break;
            case 0x0A:
            case 0x12:
            case 0x11:
            case 0x40:
                history(type, op);
                break;
            case 0x1A:
                List<long[]> steps = held(0x1A);
                int n = steps.size();
                if (op == 2) send(0x1A, 2, n >> 4, (n & 0xF) << 4);
                if (op != 4) break;
                for (int i = 0; i < n; i++) {
                    long[] e = steps.get(i);
                    long local = (e[0] + TimeZone.getDefault().getRawOffset()) / 1000;
                    send(0x1A, 4, n >> 4, (n & 0xF) << 4 | i >> 8, i & 0xFF, b(e[1], 2), b(e[1], 1), b(e[1], 0),
                            b(e[2], 2), b(e[2], 1), b(e[2], 0), b(e[3], 2), b(e[3], 1), b(e[3], 0),
                            b(local, 3), b(local, 2), b(local, 1), b(local, 0), 60);
                }
                steps.clear();
                break;
            case 0x1B: // no runs recorded
                if (op == 2) send(0x1B, 2);
                break;
            case 0x0C:
                List<long[]> sleep = held(0x0C);
                if (op == 2) send(0x0C, 2, sleep.size());
                if (op != 1) break;
                for (int i = 0; i < sleep.size(); i++) {
                    long[] e = sleep.get(i);
                    int[] start = bcd(e[0]), end = bcd(e[1]);
                    int min = (int) ((e[1] - e[0]) / 60000);
                    send(0x0C, 1, sleep.size(), i, start[0], start[1], start[2], start[3], start[4],
                            end[0], end[1], end[2], end[3], end[4], min >> 8, min & 0xFF, (int) e[2]);
                }
                break;
            case 0x23: // statistics of the night it holds, then the night is cleared
                List<long[]> night = held(0x0C);
                if (night.isEmpty()) {
                    send(0xA3, op);
                    break;
                }
                int[] minutes = new int[4];
                for (long[] e : night) minutes[(int) e[2]] += (int) ((e[1] - e[0]) / 60000);
                long raw = TimeZone.getDefault().getRawOffset();
                long from = (night.get(0)[0] + raw) / 1000, to = (night.get(night.size() - 1)[1] + raw) / 1000;
                send(0x23, 0, b(from, 3), b(from, 2), b(from, 1), b(from, 0), b(to, 3), b(to, 2), b(to, 1), b(to, 0),
                        minutes[3] >> 8, minutes[3] & 0xFF, minutes[1] >> 8, minutes[1] & 0xFF,
                        minutes[2] >> 8, minutes[2] & 0xFF, 0, 0);
                night.clear();
                break;
            case 0x03:
                send(0x03, op, b(today[0], 2), b(today[0], 1), b(today[0], 0), b(today[2], 2), b(today[2], 1),
                        b(today[2], 0), b(today[1], 2), b(today[1], 1), b(today[1], 0));
                break;
            case 0x42: // ECG settings: 10 mm/mV (80), 25 mm/s (250), filters on
                if (op == 1) send(0x42, 1, 0, 80);
                else if (op == 6) send(0x42, 6, 0, 250);
                else send(0x42, op, 1);
                break;
            default: // settings, alerts, language, time: confirmed with what was set
                int[] echo = new int[19];
                for (int i = 0; i < 19; i++) echo[i] = f[i] & 0xFF;
                send(echo);
        }
    }

    /** Count (op 2) or all entries (op 1, then cleared) of one kind of reading. */
    private void history(int type, int op) {
        List<long[]> list = held(type);
        if (op == 2) send(type, 2, list.size() >> 8, list.size() & 0xFF);
        if (op != 1) return;
        for (int i = 0; i < list.size(); i++) {
            long[] e = list.get(i);
            send(entry(type, 1, list.size(), i, e[0], Arrays.copyOfRange(e, 1, e.length)));
        }
        list.clear();
    }

    /** type, kind (1 history, 3 live), total, index, BCD YYMMDDhhmmss, then the values from body[11]. */
    private static int[] entry(int type, int kind, int total, int index, long time, long... values) {
        int[] t = bcd(time);
        int[] frame = new int[12 + values.length];
        int[] head = {type, kind, total >> 8, total & 0xFF, index >> 8, index & 0xFF, t[0], t[1], t[2], t[3], t[4], t[5]};
        System.arraycopy(head, 0, frame, 0, head.length);
        for (int i = 0; i < values.length; i++) frame[12 + i] = (int) values[i];
        return frame;
    }

    /** The device clock: the phone sets it to its own time (0x00) on every sync. */
    private static long now() {
        return System.currentTimeMillis();
    }

    private static int day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
    }

    private static int[] bcd(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int[] v = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < v.length; i++) v[i] = v[i] / 10 << 4 | v[i] % 10;
        return v;
    }

    private static int b(long value, int index) {
        return (int) (value >> (8 * index)) & 0xFF;
    }
}

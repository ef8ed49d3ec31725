package com.lorretra.manridyblelib.Data;

import android.content.Context;

import com.lorretra.manridyblelib.R;

import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 蓝牙指令
 * <p>
 * Every command is one 20-byte frame from BleProtocol.cmd: [0] type, [1] operation, [2..18] payload
 * (zero-filled), [19] checksum. The type is the one BleParse reads back as data[0], and the
 * operation is the sub-code the reply carries in data[1] (body[0]); where the reply body has a
 * fixed layout, the request uses the same layout from [1] on. The device answers with the same
 * type (bit 7 clear = ok, set = failure).
 * Choices the parser does not fix, made here once:
 * - times are BCD (year = 2 digits after 2000), weekday 1 = Monday .. 7 = Sunday;
 * - names are UTF-16BE (as the SMS/app content chunks), numbers US-ASCII, each with a length byte;
 * - alerts use type 0x08 with op 0 info, 1 call, 2 SMS name, 3 SMS content, 4 app name, 5 app content;
 * - find/anti-lost use type 0x10 with op 1 find device, 2 anti-lost, 3 phone found;
 * - camera 0x19, brightness 0x25, weather 0x27, language 0x34 (ASCII code of R.string.lang).
 */
public class BleCmd {

    /**
     * UTF-16BE writes no byte-order mark and uses two bytes per char, so the length byte counts
     * bytes and stays even.
     */
    private static final Charset UTF16 = Charset.forName("UTF-16BE");
    private static final Charset ASCII = Charset.forName("US-ASCII");

    // BleProtocol keeps a shared buffer, so frames are built one at a time.
    private static synchronized byte[] cmd(int type, int op, byte... payload) {
        // type and op are cut to their low byte here, so op values such as 0x80 or a year of 24
        // fit as given.
        return BleProtocol.cmd((byte) type, (byte) op, payload);
    }

    private static byte bcd(int v) {
        // Only the last two decimal digits are kept: 23 -> 0x23, and 123 -> 0x23 as well.
        return (byte) ((v / 10 % 10) << 4 | v % 10);
    }

    // "HH:mm" -> BCD hour, BCD minute
    private static byte[] bcdTime(String time) {
        // The time must be "H:m" with a colon. Anything else throws here, either on the split
        // index or on parseInt.
        String[] hm = time.split(":");
        return new byte[]{bcd(Integer.parseInt(hm[0].trim())), bcd(Integer.parseInt(hm[1].trim()))};
    }

    // YY MM DD hh mm ss week (BCD, week 1..7 from Monday)
    private static byte[] now() {
        Calendar c = Calendar.getInstance();
        // Calendar counts Sunday = 1 .. Saturday = 7. Minus one, Monday becomes 1, and Sunday's 0
        // is turned into 7 below.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Calendar.MONTH starts at 0, hence the +1. For example, 2024 gives 0x24 and March gives
        // 0x03.
        return new byte[]{bcd(c.get(Calendar.YEAR) % 100), bcd(c.get(Calendar.MONTH) + 1),
                bcd(c.get(Calendar.DAY_OF_MONTH)), bcd(c.get(Calendar.HOUR_OF_DAY)),
                bcd(c.get(Calendar.MINUTE)), bcd(c.get(Calendar.SECOND)), (byte) (week == 0 ? 7 : week)};
    }

    // head bytes, then length byte and text (name UTF-16BE, number ASCII), cut to 17 bytes
    private static byte[] text(byte[] head, String text, boolean name) {
        // A null text is sent as length 0 with no bytes.
        byte[] b = text == null ? new byte[0] : text.getBytes(name ? UTF16 : ASCII);
        // Room left in the 17-byte payload after the head and the length byte. One head byte
        // leaves 15, two leave 14.
        int max = 17 - head.length - 1;
        // Trimmed to even so a UTF-16 unit is never cut in half: 15 -> 14 bytes, so 7 chars.
        if (name) max -= max % 2;
        // Longer text is cut, never rejected.
        int len = Math.min(b.length, max);
        byte[] out = new byte[head.length + 1 + len];
        System.arraycopy(head, 0, out, 0, head.length);
        out[head.length] = (byte) len;
        System.arraycopy(b, 0, out, head.length + 1, len);
        return out;
    }

    // head bytes, then length byte and the chunk as given (at most 12 bytes from the callers)
    private static byte[] chunk(byte[] head, byte[] data) {
        // Not checked against the payload size. Callers keep data to 12 bytes so that head, length
        // and data fit.
        byte[] out = new byte[head.length + 1 + data.length];
        System.arraycopy(head, 0, out, 0, head.length);
        out[head.length] = (byte) data.length;
        System.arraycopy(data, 0, out, head.length + 1, data.length);
        return out;
    }

    // 5 states then 5 BCD hh mm pairs, as BleParse.parseClock reads them
    private static byte[] alarm(int op, String[] times, int[] states) {
        // Slots [0..4] hold the states and [5..14] the hh mm pairs. Unused alarms stay zero.
        byte[] p = new byte[15];
        // Times past the fifth are ignored. states must be at least as long as the times used, or
        // this throws.
        for (int i = 0; i < times.length && i < 5; i++) {
            p[i] = (byte) states[i];
            System.arraycopy(bcdTime(times[i]), 0, p, 5 + i * 2, 2);
        }
        return cmd(0x01, op, p);
    }

    /* ---------- 同步数据 (SyncData) ---------- */

    /** 0x0F/05 -> firmware reply (date, version data[7..9], 0x55, type) */
    public static byte[] getFirmware() {
        return cmd(0x0F, 0x05);
    }

    /** 0x0F/06 -> battery reply (body[7] %, body[8] state) */
    public static byte[] getBattery() {
        return cmd(0x0F, 0x06);
    }

    /** 0x00: YY MM DD hh mm ss week from [1], echoed in the reply */
    public static byte[] setTime() {
        // now() gives YY first. The year rides in the op slot and the rest follows in the payload,
        // so the frame reads YY at [1].
        byte[] t = now();
        byte[] p = new byte[6];
        System.arraycopy(t, 1, p, 0, 6);
        return cmd(0x00, t[0], p);
    }

    /** 0x37 CALL_TIME_Zone: time as setTime, then the zone in quarter hours (signed) */
    public static byte[] setTime2(float timeZone) {
        byte[] t = now();
        byte[] p = new byte[7];
        System.arraycopy(t, 1, p, 0, 6);
        // Hours times 4, rounded and stored as a signed byte: +5.5 -> 22, -3.5 -> -14 (0xF2).
        p[6] = (byte) Math.round(timeZone * 4);
        return cmd(0x37, t[0], p);
    }

    /** 0x37 with the phone's own zone */
    public static byte[] setTime2() {
        // getOffset includes daylight saving at this moment. 19800000 ms / 3600000 = 5.5 hours.
        return setTime2(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000f);
    }

    /** 0x1A/02 -> 1A 02, 12-bit count in body[1..2] */
    public static byte[] getStepSectionNum() {
        return cmd(0x1A, 0x02);
    }

    /** 0x1A/04 -> one 1A 04 entry per section */
    public static byte[] getStepSectionHistroy() {
        return cmd(0x1A, 0x04);
    }

    /** 0x1B/02 -> 1B x2, count in the first 12 bits of body[2..4] */
    public static byte[] getRunHistoryNum() {
        return cmd(0x1B, 0x02);
    }

    /** 0x1B/01 -> one 1B x1 entry per run */
    public static byte[] getRunHistoryData() {
        return cmd(0x1B, 0x01);
    }

    /** 0x0C: 2 = count (body[1]), 1 = entries */
    public static byte[] getSleep(int type) {
        return cmd(0x0C, type);
    }

    /** 0x23 -> sleep statistics */
    public static byte[] getSleepStats() {
        return cmd(0x23, 0x00);
    }

    /** 0x03: live steps (reply body[0] is neither 0x80 nor 0xC0) */
    public static byte[] getSport(int type) {
        return cmd(0x03, type);
    }

    /** 0x0A: 2 = count, 1 = entries */
    public static byte[] getHrData(int type) {
        return cmd(0x0A, type);
    }

    /** 0x12: 2 = count, 1 = entries */
    public static byte[] getBloodOxygen(int type) {
        return cmd(0x12, type);
    }

    /** 0x11: 2 = count, 1 = entries */
    public static byte[] getBloodpPressure(int type) {
        return cmd(0x11, type);
    }

    /** 0x40: 2 = count, 1 = entries */
    public static byte[] getTempData(int type) {
        return cmd(BleParse.CALL_Temp_INFO, type);
    }

    /* ---------- 心电状态 0x42, op = status sub-code ---------- */

    public static byte[] getEcgSignal() {
        return cmd(0x42, 0x01);
    }

    public static byte[] getEcgSpeed() {
        return cmd(0x42, 0x06);
    }

    public static byte[] getEcgBLF() {
        return cmd(0x42, 0x07);
    }

    public static byte[] getEcgLPF() {
        return cmd(0x42, 0x08);
    }

    public static byte[] getEcgNMT() {
        return cmd(0x42, 0x09);
    }

    /** 0x31 -> type body[0], degree body[1] */
    public static byte[] getFatigueCmd() {
        return cmd(0x31, 0x00);
    }

    /* ---------- 设置 (SyncSysData, BleAdapter) ---------- */

    /** 0x06: age, sex, height, weight (BleParse.parseUser order) */
    public static byte[] setUserInfo(int height, int weight, int sex, int age) {
        // age goes in the op slot, so the order on the wire is age, sex, height, weight.
        return cmd(0x06, age, (byte) sex, (byte) height, (byte) weight);
    }

    /** 0x07: 3-byte target */
    public static byte[] setSportTarget(int target) {
        // Big-endian over op and two payload bytes: 70000 = 0x011170 -> 01 11 70. Bits above 24
        // are lost.
        return cmd(0x07, target >> 16, (byte) (target >> 8), (byte) target);
    }

    /** 0x10/02: on/off, value */
    public static byte[] setLostDeviceAlert(int onOff, int value) {
        return cmd(0x10, 0x02, (byte) onOff, (byte) value);
    }

    /** 0x10/01: find the device, mode 0..3 */
    public static byte[] findDevice(int mode) {
        return cmd(0x10, 0x01, (byte) mode);
    }

    /** 0x10/03: phone found, the device stops its find-phone alert */
    public static byte[] affirmFind() {
        return cmd(0x10, 0x03);
    }

    /** 0x19/01: camera view on/off */
    public static byte[] setCameraViewOnOff(int onOff) {
        return cmd(0x19, 0x01, (byte) onOff);
    }

    /** 0x19/02: camera notice */
    public static byte[] setCameraNotify(int value) {
        return cmd(0x19, 0x02, (byte) value);
    }

    /** 0x15: wrist on/off */
    public static byte[] setWristOnOff(int onOff) {
        return cmd(0x15, onOff);
    }

    /** 0x09: 2 start, 0 stop */
    public static byte[] setHrTest(int state) {
        return cmd(0x09, state);
    }

    /** 0x32: 1 start, 0 stop */
    public static byte[] setMcroTest(int state) {
        return cmd(0x32, state);
    }

    /** 0x25: brightness 0..2 */
    public static byte[] setLight(int light) {
        return cmd(0x25, light);
    }

    /** 0x17: 0 metric, 1 imperial */
    public static byte[] setUnit(int unit) {
        return cmd(0x17, unit);
    }

    /** 0x18: 0 24 h, 1 12 h */
    public static byte[] setHourSelect(int hour) {
        return cmd(0x18, hour);
    }

    /** 0x26: screen-on seconds */
    public static byte[] setLightTime(int seconds) {
        return cmd(0x26, seconds);
    }

    /** 0x01: count, 5 states (1 on, 2 off), 5 BCD hh mm */
    public static byte[] setAlarm(String[] times, int[] states) {
        // The op is the number of times given, even beyond the five that are written.
        return alarm(times.length, times, states);
    }

    /** 0x01 with no alarm */
    public static byte[] cleanAlarm() {
        return alarm(0, new String[0], new int[0]);
    }

    /** 0x01, op = packet tag 0x80/0x81/0x82, five alarms each */
    public static byte[] set15Alarm(String[] times, int[] states, byte tag) {
        // The tag byte takes the count's place in the op slot.
        return alarm(tag, times, states);
    }

    /**
     * 0x16: on, nap, space (2 bytes, minutes), cycle (2 bytes), then BCD nap start, nap end, start,
     * end. times = {napStart, napEnd, start, end}
     */
    public static byte[] setSedentaryAlert(int onOff, int nap, int space, int cycle, String[] times) {
        byte[] p = new byte[13];
        p[0] = (byte) nap;
        // Both 2-byte values are big-endian.
        p[1] = (byte) (space >> 8);
        p[2] = (byte) space;
        p[3] = (byte) (cycle >> 8);
        p[4] = (byte) cycle;
        // times must hold exactly these four entries, or this throws.
        for (int i = 0; i < 4; i++) {
            System.arraycopy(bcdTime(times[i]), 0, p, 5 + i * 2, 2);
        }
        // onOff takes the op slot, so nap lands at frame [2].
        return cmd(0x16, onOff, p);
    }

    /** 0x2E: on/off, BCD start hh mm, end hh mm */
    public static byte[] setDoNotDisturbCmd(int onOff, int startHour, int startMinute, int endHour, int endMinute) {
        return cmd(0x2E, onOff, bcd(startHour), bcd(startMinute), bcd(endHour), bcd(endMinute));
    }

    /** 0x30: code (1 HR, 2 BP, 3 both), HR limit, BP limit */
    public static byte[] setHeartBloodAlert(int code, int hrLimit, int bpLimit) {
        return cmd(0x30, code, (byte) hrLimit, (byte) bpLimit);
    }

    /** 0x22/00: 0, on, 2-byte space (the reply's query layout) */
    public static byte[] setTimingHrTest(boolean onOff, int space) {
        // space is big-endian.
        return cmd(0x22, 0x00, (byte) 0, (byte) (onOff ? 1 : 0), (byte) (space >> 8), (byte) space);
    }

    /** 0x35/00: watch face */
    public static byte[] setWatchType(int type) {
        return cmd(0x35, 0x00, (byte) type);
    }

    /** 0x27: op = days, then T H L C per day */
    public static byte[] setWeather(byte[] data) {
        // One day per 4 bytes; a partial trailing group is not counted. Four days (16 bytes) fill
        // the 17-byte payload.
        return cmd(0x27, data.length / 4, data);
    }

    /** 0x34: ASCII language code of R.string.lang */
    public static byte[] setlanguage(Context context) {
        return cmd(0x34, 0x00, context.getString(R.string.lang).getBytes(ASCII));
    }

    /* ---------- 提醒 0x08 ---------- */

    /** 0x08/00: 0 call, 1 SMS, 2 app, 3 call ended */
    public static byte[] setInfoAlert(int type) {
        return cmd(0x08, 0x00, (byte) type);
    }

    /** 0x08/01: flag (1 name, 2 number), length, text */
    public static byte[] setPhoneAlert(int flag, String text) {
        // Only flag 2 is sent as ASCII. Every other flag is treated as a name and sent as
        // UTF-16BE.
        return cmd(0x08, 0x01, text(new byte[]{(byte) flag}, text, flag != 2));
    }

    /** 0x08/02: SMS id, flag (1 name, 0 number), length, text */
    public static byte[] setSmsAlertName(int smsId, int flag, String text) {
        // Only flag 0 is sent as ASCII. Every other flag is sent as UTF-16BE.
        return cmd(0x08, 0x02, text(new byte[]{(byte) smsId, (byte) flag}, text, flag != 0));
    }

    /** 0x08/03: SMS id, length, UTF-16BE chunk */
    public static byte[] setSmsAlertContext(int smsId, byte[] data) {
        return cmd(0x08, 0x03, chunk(new byte[]{(byte) smsId}, data));
    }

    /** 0x08/04: id, app type */
    public static byte[] setAppAlertName(int id, int type) {
        return cmd(0x08, 0x04, (byte) id, (byte) type);
    }

    /** 0x08/05: id, app type, length, UTF-16BE chunk */
    public static byte[] setAppAlertContext(int id, int type, byte[] data) {
        return cmd(0x08, 0x05, chunk(new byte[]{(byte) id, (byte) type}, data));
    }
}

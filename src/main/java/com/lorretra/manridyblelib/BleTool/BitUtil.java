package com.lorretra.manridyblelib.BleTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Bit, byte and BCD helpers for the device frames. Bits are MSB first, multi-byte numbers are
 * big-endian and unsigned, dates are BCD.
 */
public class BitUtil {

    /**
     * The 8 bits of b, [0] = bit 7 (the head's failure flag).
     */
    public static byte[] getBitArray(byte b) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            // & 1 cuts off the sign extension of a negative byte, so 0x80 gives bits[0] = 1 and
            // the rest 0.
            bits[i] = (byte) ((b >> (7 - i)) & 1);
        }
        return bits;
    }

    /**
     * Reply type from a head's bit array: the low 7 bits. The failure flag in bit 7 is dropped, so
     * a failed reply gives the same type as its request (0x8A gives 0x0A).
     */
    public static int getInfoType(byte[] bits) {
        // Expects the 8-element array from getBitArray. An empty array throws
        // NegativeArraySizeException.
        byte[] type = new byte[bits.length - 1];
        System.arraycopy(bits, 1, type, 0, type.length);
        return bitsToInt(type);
    }

    public static String bitToString(byte b) {
        StringBuilder builder = new StringBuilder();
        for (byte bit : getBitArray(b)) {
            builder.append(bit);
        }
        return builder.toString();
    }

    public static String bitToString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(bitToString(b));
        }
        return builder.toString();
    }

    /**
     * Value of an MSB-first array of 0/1 bits.
     */
    public static int bitsToInt(byte[] bits) {
        int value = 0;
        for (byte bit : bits) {
            // Only the low bit of each entry counts. With more than 32 entries the first bits are
            // shifted out.
            value = (value << 1) | (bit & 1);
        }
        return value;
    }

    /**
     * Big-endian unsigned value of 1 to 3 bytes.
     */
    public static int byte3ToInt(byte[] bytes) {
        // {0x01, 0x02, 0x03} gives 66051. Four bytes with the top bit set come out negative.
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public static int byteToInt(byte b) {
        return b & 0xFF;
    }

    public static int doubleByteToInt(byte hi, byte lo) {
        // For example, (0x01, 0x2C) gives 300.
        return ((hi & 0xFF) << 8) | (lo & 0xFF);
    }

    /**
     * Big-endian unsigned value of 4 bytes.
     */
    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // {0x00, 0x01, 0x00, 0x00} gives 65536. Beyond 8 bytes, the first bytes are shifted
            // out.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * IEEE float from 4 big-endian bytes at offset.
     */
    public static float byte2float(byte[] bytes, int offset) {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            // Needs offset + 4 <= bytes.length; otherwise ArrayIndexOutOfBoundsException is
            // thrown.
            bits = (bits << 8) | (bytes[offset + i] & 0xFF);
        }
        return Float.intBitsToFloat(bits);
    }

    /**
     * BCD date YY MM DD hh mm ss (year 20YY):
     * type 0 "yyyy-MM-dd HH:mm:ss" (6 bytes), 1 and 2 "yyyy-MM-dd HH:mm" (5 bytes),
     * 3 and 4 "yyyy-MM-dd" (the first 3 bytes). Types 2 and 3 are the GPS time and day.
     */
    public static String bytesToDate(byte[] bytes, int type) {
        // The year is always 20YY. Digits are not range-checked, so a non-BCD nibble such as 0x1A
        // gives "110".
        String day = "20" + byteBcd2Str(bytes[0]) + "-" + byteBcd2Str(bytes[1]) + "-" + byteBcd2Str(bytes[2]);
        switch (type) {
            case 0:
                // Needs 6 bytes; types 1 and 2 need 5, and the other types 3.
                return day + " " + byteBcd2Str(bytes[3]) + ":" + byteBcd2Str(bytes[4]) + ":" + byteBcd2Str(bytes[5]);
            case 1:
            case 2:
                return day + " " + byteBcd2Str(bytes[3]) + ":" + byteBcd2Str(bytes[4]);
            default:
                return day;
        }
    }

    /**
     * Two BCD digits, 0x07 gives "07".
     */
    public static String byteBcd2Str(byte b) {
        // The shift and & 0xF drop the sign of bytes from 0x80 up, so 0x99 gives "99".
        return "" + ((b >> 4) & 0xF) + (b & 0xF);
    }

    public static String bcd2Str(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(byteBcd2Str(b));
        }
        return builder.toString();
    }

    /**
     * Upper-case hex, two characters a byte.
     */
    public static String parseByte2HexStr(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /**
     * Milliseconds as text; an empty format gives "yyyy-MM-dd HH:mm:ss".
     */
    public static String timeStamp2Date(String millis, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // millis must be decimal digits, or NumberFormatException is thrown. The result is in the
        // phone's time zone.
        return new SimpleDateFormat(format, Locale.US).format(new Date(Long.valueOf(millis)));
    }
}

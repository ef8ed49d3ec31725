/*
 * Builds 20-byte command packets. Bytes 0 and 1 hold the command and operation, the payload
 * follows from byte 2, and byte 19 is a checksum chosen so that all 20 bytes sum to 0 mod 256.
 * Both buffers are static and reused on every call, so calls must not overlap. A payload longer
 * than 17 bytes makes arraycopy throw.
 */
package com.lorretra.manridyblelib.Data;

public class BleProtocol {

    public static byte[] cmd(byte cmd, byte operation, byte[] date) {
        byte[] result=new byte[20];
        // The shared buffer is zeroed first so payload bytes from an earlier, longer call do not
        // enter the checksum or the packet.
        System.arraycopy(data_zero, 0, data, 0, data.length);
        result[19]= getCrc(cmd, operation, date);
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }




    private static byte[] data = new byte[20 - 1];

    private static byte crc = 0;


    /**
     * 模块说明：取得校验位（数据字节和的补码）
     */
    private static byte getCrc(byte cmd, byte operation, byte[] date) {
        int _crc = 0;
        data[0] = cmd;
        data[1] = operation;
        System.arraycopy(date, 0, data, 2, date.length);
        for (int i = 0; i < data.length; i++) {
            _crc += data[i];
        }
        // Two's complement of the signed byte sum; for example cmd 0x01, operation 0x02 and an
        // all-zero payload sum to 3, giving 0xFD.
        _crc = ~_crc + 1;
        crc = (byte) (_crc & 0xff);
        return crc;
    }
    /**
     * 模块说明：zero data
     */
    private static byte[] data_zero = new byte[20 - 1];
}

package com.lorretra.manridyblelib.Data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BleProtocolTest {

    @Test
    public void frameCarriesTypeOperationPayloadAndChecksum() {
        byte[] frame = BleProtocol.cmd((byte) 0x0F, (byte) 0x06, new byte[]{1, 2, 3});
        assertEquals(20, frame.length);
        assertArrayEquals(new byte[]{0x0F, 0x06, 1, 2, 3, 0}, java.util.Arrays.copyOf(frame, 6));
        int sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        assertEquals(0, sum & 0xFF);
    }

    @Test
    public void aShorterPayloadLeavesNoBytesOfTheFrameBefore() {
        BleProtocol.cmd((byte) 0x01, (byte) 0x02, new byte[]{9, 9, 9, 9, 9});
        byte[] frame = BleProtocol.cmd((byte) 0x01, (byte) 0x02, new byte[]{7});
        assertEquals(7, frame[2]);
        assertEquals(0, frame[3]);
    }
}

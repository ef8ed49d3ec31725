/*
 * Checks BleProtocol's command frames: fixed length, byte layout and checksum. It also checks that
 * BleItem decodes a GPS notification into the JSON it posts on EventBus.
 */
package com.lorretra.manridyblelib.Data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.Bean.BleBase;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BleProtocolTest {
    private final List<String> parsed = new ArrayList<>();

    @Subscribe
    public void onEvent(DeviceActionEvent event) {
        // Only events with state 1 are kept; their result string is what the GPS test parses as
        // JSON.
        if (event.getState() == 1) parsed.add(event.getResult());
    }

    @Test
    public void frameCarriesTypeOperationPayloadAndChecksum() {
        byte[] frame = BleProtocol.cmd((byte) 0x0F, (byte) 0x06, new byte[]{1, 2, 3});
        assertEquals(20, frame.length);
        // Byte 0 is the type and byte 1 the operation; the payload follows, then zero padding.
        assertArrayEquals(new byte[]{0x0F, 0x06, 1, 2, 3, 0}, java.util.Arrays.copyOf(frame, 6));
        int sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        // The signed bytes must sum to 0 mod 256. Type, operation and payload add to 27, so the
        // remaining bytes must add to -27, for example one byte 0xE5.
        assertEquals(0, sum & 0xFF);
    }

    @Test
    public void aShorterPayloadLeavesNoBytesOfTheFrameBefore() {
        BleProtocol.cmd((byte) 0x01, (byte) 0x02, new byte[]{9, 9, 9, 9, 9});
        byte[] frame = BleProtocol.cmd((byte) 0x01, (byte) 0x02, new byte[]{7});
        assertEquals(7, frame[2]);
        // Byte 3 is 0, not a 9 left over from the longer frame built just before.
        assertEquals(0, frame[3]);
    }

    @Test
    public void aGpsPacketKeepsItsLatitudeAndItsLatitudeType() {
        byte[] frame = new byte[20];
        frame[0] = 0x05;
        frame[5] = 0x40; // status: latitude type 1
        int lat = Float.floatToIntBits(22.5f);
        // 22.5f has bits 0x41B40000, written big-endian into bytes 11 to 14; i = 0 puts 0x41 at
        // byte 11.
        for (int i = 0; i < 4; i++) frame[11 + i] = (byte) (lat >> (24 - 8 * i));
        // Registered only around readData. EventBus's default posting mode delivers on the
        // caller's thread, so parsed is filled before unregistering.
        EventBus.getDefault().register(this);
        new BleItem(RuntimeEnvironment.getApplication(), null, new BleBase()).readData(frame);
        EventBus.getDefault().unregister(this);
        JsonObject gps = JsonParser.parseString(parsed.get(0)).getAsJsonObject();
        assertEquals(22.5f, gps.get("mapLat").getAsFloat(), 0f);
        assertEquals(1, gps.get("mapLatType").getAsInt());
    }
}

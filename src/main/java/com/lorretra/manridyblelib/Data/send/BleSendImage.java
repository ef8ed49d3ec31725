/*
 * Runs an image upload to a BLE device, driven by the device's replies. start has BleSendImageTool
 * read the file and sends its prepare packet. Each reply passed to readData then sends a block
 * header, the 256 chunks of a 4096-byte block or the end packet, or else ends the transfer. A
 * single 10-second timeout is rearmed on every send, and isStart decides whether replies are
 * handled.
 */
package com.lorretra.manridyblelib.Data.send;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.lorretra.manridyblelib.Adapter.BleItem;
import com.lorretra.manridyblelib.BleTool.LogUtil;
import com.lorretra.manridyblelib.Data.BleParseType;
import com.lorretra.manridyblelib.EventBean.EventTool;
import com.lorretra.manridyblelib.EventBean.bean.DeviceActionEvent;
import com.lorretra.manridyblelib.EventBean.bean.SendWatchPhotoBean;

import java.io.ByteArrayOutputStream;

/**
 * Sends an image to the device and handles the device's replies.
 */
public class BleSendImage {
    private String TAG = BleSendImage.class.getName();
    private BleItem bleItem;
    /**
     * Set true by start and cleared by failure, the final reply or the timeout; readData drops all
     * replies while it is false.
     */
    private boolean isStart = false;
    private BleSendImageTool imageTool;
    private Gson gson = new Gson();
    private final int what_time_out = 101;
    private final int time_out_delayMillis = 10 * 1000;
    public BleSendImage(BleItem bleItem) {
        this.bleItem = bleItem;
        imageTool = new BleSendImageTool();
    }

    private void start() {

    }

    /**
     * isStart is set before the prepare packet goes out so the first reply is not dropped. If
     * reading the file throws, the timeout armed here stays pending and posts the failure when it
     * fires.
     */
    public void start(String imagePaht) {
        try {
            startTimeOut();
            Log.e(TAG, "path=" + imagePaht);
            isStart = true;
            send(imageTool.getPrepare(imagePaht));
        } catch (Exception e) {
            isStart = false;
        }
    }

    public boolean isStart() {
        return isStart;
    }

    /**
     * Rearming here makes the 10 seconds count from the last packet. Short packets are zero-padded
     * to 20 bytes: the 13-byte prepare packet gets 7 zeros and the 2-byte end packet gets 18,
     * while a full data chunk (2+2+16) needs none.
     */
    private void send(ByteArrayOutputStream bos) {
        startTimeOut();
        if (bos.size() < 20) {
            byte[] ex = new byte[20 - bos.size()];
            bos.write(ex, 0, ex.length);
        }
        bleItem.LostWriteData(bos.toByteArray());
    }

    /**
     * Only data chunks count, matched by their first two bytes. The chunk index in bytes 2-3,
     * times 16, gives the bytes already sent in the current block, and sendLeng is one past that
     * block. Example: sendLeng 2, index 100 and maxLeng 3 give (4096 + 1600) / 12288 ≈ 0.46.
     */
    public void onCharacteristicWrite(int status, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        byte[] dat = bluetoothGattCharacteristic.getValue();
        if (dat.length >= 20){
                if (dat[0] == imageTool.initData[0] && dat[1] == imageTool.initData[1]) {
                    int IHIL = ((dat[2] & 0xff) * 256 + (dat[3] & 0xff)) * 16;
                    Log.e("abc", "IHIL=" + IHIL);
                    Log.e("abc", "sendLeng=" + imageTool.getSendLeng());
                    Log.e("abc", "maxLeng=" + imageTool.getMaxLeng());
                    int totalLeng = ((imageTool.getSendLeng() - 1) * 1024 * 4) + IHIL;
                    int totalMax = imageTool.getMaxLeng() * 1024 * 4;
                    double progress = (totalLeng * 1.0) / (totalMax * 1.0);
                    sendPost(progress, 1);
                }
        }
    }

    public void readData(byte[] data) {
        LogUtil.e(TAG, "readData");
        if (!isStart) return;
        // With no braces, the switch is the body of this if, so any other first byte is ignored.
        if (data[0] == (byte) 0xb1)
            switch (data[1]) {
                case (byte) 0x80:
                    if (data[2] == 0) {
                        send(imageTool.getStart());
                    } else {
                        sendPost(0, -1);
                        removeTimeOut();
                    }
                    break;
                case (byte) 0x86:
                    sendPost(0, -1);
                    removeTimeOut();
                    break;
                // On success, getStart sends the next block header, or the end packet once
                // sendLeng reaches maxLeng.
                case (byte) 0x84:
                    if (data[2] == 0) {
                        send(imageTool.getStart());
                    } else {
                        sendPost(0, -1);
                        removeTimeOut();
                    }
                    break;
                // Success needs bytes 2 and 3 both zero; either way the transfer ends here.
                case (byte) 0x85:
                    if (data[2] == 0 && data[3] == 0) {
                        sendPost(0, 0);
                    } else {
                        sendPost(0, -1);
                    }
                    removeTimeOut();
                    break;
                // The block in K4Mode goes out as 256 chunks of 16 bytes (4096 / 16). For a last
                // block of 1000 bytes, chunks 0 to 61 are full, chunk 62 carries 8 bytes, and
                // chunks 63 to 255 are all zeros.
                case (byte) 0x81:
                    if (data[2] == 0) {
                        byte[] sn = imageTool.getK4Mode().toByteArray();
                        int countK4 = 0;
                        for (int i = 0; i < 256; i++) {
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            if (sn.length > countK4) {
                                if (sn.length > countK4 + 16) {
                                    bos.write(sn, countK4, 16);
                                } else {
                                    bos.write(sn, countK4, sn.length - countK4);
                                }
                            } else {
                                byte[] ex = new byte[16];
                                bos.write(ex, 0, ex.length);
                            }
                            for (byte b : bos.toByteArray()) {
                            }
                            send(imageTool.getData(i, bos.toByteArray()));
                            countK4 = countK4 + 16;
                        }
                    } else {
                        sendPost(0, -1);
                        removeTimeOut();
                    }
                    break;
            }
    }

    public void stop() {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread must have one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case what_time_out:

                    sendPost(0, -1);
                    isStart = false;
                    break;
            }
        }
    };

    private void startTimeOut() {
        if (handler.hasMessages(what_time_out)) {
            handler.removeMessages(what_time_out);
        }
        handler.sendEmptyMessageDelayed(what_time_out, time_out_delayMillis);
    }

    private void removeTimeOut() {
        if (handler.hasMessages(what_time_out)) {
            handler.removeMessages(what_time_out);
        }
        isStart = false;
    }

    /**
     * sendState is 1 for progress, 0 for success and -1 for failure. The bean goes out as JSON
     * together with the device's changesData.
     */
    private void sendPost(double progress, int sendState) {
        SendWatchPhotoBean bean = new SendWatchPhotoBean(progress, sendState);
        String res = gson.toJson(bean);
        EventTool.post(new DeviceActionEvent(BleParseType.ACTION_SendWatchPhoto, res, bleItem.changesData));
    }
}

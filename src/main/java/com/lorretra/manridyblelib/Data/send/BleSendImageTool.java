/*
 * Builds the packets for an image upload and keeps track of how far the upload has got. getPrepare
 * loads the whole file, resets the counters and returns a header with width, height, size, block
 * count and checksum. Each getStart puts the next 4096-byte block into K4Mode and returns its
 * header, or returns the end packet once every block is issued. getData frames one 16-byte piece.
 * getPrepare must run first, since fileBytes is null until then.
 */
package com.lorretra.manridyblelib.Data.send;

import android.graphics.BitmapFactory;

import com.lorretra.manridyblelib.BleTool.BleTool;
import com.lorretra.manridyblelib.BleTool.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Builds the packets used to send an image to the device.
 */
public class BleSendImageTool {
    private String TAG = BleSendImageTool.class.getName();
    private byte[] fileBytes;

    /**
     * Number of block headers issued so far.
     */
    public int sendLeng = 0;
    public int maxLeng = 0;

    public int getSendLeng() {
        return sendLeng;
    }

    public int getMaxLeng() {
        return maxLeng;
    }

    private byte[] initPrepare = {(byte) 0xb0, 0, 0, 0};
    private byte[] initStart = {(byte) 0xb0, 0x01};
    private byte[] initStartEnd = {(byte) 0xb0, 0x05};
    /**
     * Public because BleSendImage matches written packets against it.
     */
    public byte[] initData = {(byte) 0xb0, 0x02};


    private ByteArrayOutputStream K4Mode = new ByteArrayOutputStream();

    public ByteArrayOutputStream getK4Mode() {
        return K4Mode;
    }

    /**
     * Resetting K4Mode and both counters lets the same instance send another image.
     */
    public ByteArrayOutputStream getPrepare(String imagePaht) throws IOException {
        K4Mode.reset();
        sendLeng = 0;
        maxLeng = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        fileBytes = File2byte(imagePaht);
        //imageWidth|imageHight|imageSize(4byte)|blockCount|sumByteH|sumByteL
        byte[] whByte = getImageWidthHeight(imagePaht);
        bos.write(initPrepare, 0, initPrepare.length);
        bos.write(whByte, 0, whByte.length);
        Byte B4MsgLength, B3MsgLength, B2MsgLength, B1MsgLength;
        int MsgLength = fileBytes.length;
        LogUtil.e(TAG, "WorH=" + BleTool.ByteToString(whByte));
        LogUtil.e(TAG, "size=" + MsgLength);
        // Four bytes, most significant first; masking and then dividing acts as a shift. For
        // example, 5000 (0x1388) gives 00 00 13 88.
        B4MsgLength = (byte) ((MsgLength & 0xff000000) / 0x1000000);
        B3MsgLength = (byte) ((MsgLength & 0xff0000) / 0x10000);
        B2MsgLength = (byte) ((MsgLength & 0xff00) / 256);
        B1MsgLength = (byte) (MsgLength & 0xff);
        bos.write(B4MsgLength);
        bos.write(B3MsgLength);
        bos.write(B2MsgLength);
        bos.write(B1MsgLength);
        //4kMode
        if (MsgLength % (1024 * 4) == 0) {
            maxLeng = MsgLength / (1024 * 4);
            bos.write(maxLeng & 0xff);
        } else {
            maxLeng = MsgLength / (1024 * 4) + 1;
            bos.write(maxLeng & 0xff);
        }
        //checksum: sum of all bytes
        long c1c0 = 0;
        // The checksum sums the bytes read as unsigned values, and only its low 16 bits are sent:
        // FF and 02 give 257, sent as 01 01.
        for (byte b : fileBytes) {
            c1c0 = c1c0 + (b & 0xff);
        }
        LogUtil.e(TAG, "maxLeng=" + maxLeng);
        LogUtil.e(TAG, "c1c0=" + c1c0);
        B2MsgLength = (byte) ((c1c0 & 0xff00) / 256);
        B1MsgLength = (byte) (c1c0 & 0xff);
        bos.write(B2MsgLength);
        bos.write(B1MsgLength);
        return bos;
    }

    /**
     * The post-increment uses the old count for the offset, so the first call covers offset 0 and
     * leaves sendLeng at 1.
     */
    public ByteArrayOutputStream getStart() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (sendLeng == maxLeng ) {
            bos.write(initStartEnd, 0, initStartEnd.length);
        }else {
            bos.write(initStart, 0, initStart.length);
            int MsgLength = sendLeng++ * 1024 * 4;
            Byte B4MsgLength, B3MsgLength, B2MsgLength, B1MsgLength;
            B4MsgLength = (byte) ((MsgLength & 0xff000000) / 0x1000000);
            B3MsgLength = (byte) ((MsgLength & 0xff0000) / 0x10000);
            B2MsgLength = (byte) ((MsgLength & 0xff00) / 256);
            B1MsgLength = (byte) (MsgLength & 0xff);
            bos.write(B4MsgLength);
            bos.write(B3MsgLength);
            bos.write(B2MsgLength);
            bos.write(B1MsgLength);
            //4kMode
            bos.write(0);
            bos.write(1);
            bos.write(0);
            //checksum of this 4K block: sum of its bytes
            K4Mode.reset();
            long c1c0 = 0;
            // The last block takes whatever is left: for a 5000-byte file the second call copies
            // 904 bytes from offset 4096.
            if (fileBytes.length > MsgLength + (1024 * 4)) {
                K4Mode.write(fileBytes, MsgLength, 1024 * 4);
            } else {
                K4Mode.write(fileBytes, MsgLength, fileBytes.length - MsgLength);
            }
            byte[] arr = K4Mode.toByteArray();
            for (byte b : arr) {
                c1c0 = c1c0 + (b & 0xff);
            }
            LogUtil.e(TAG, "sendLeng=" + sendLeng);
            LogUtil.e(TAG, "c1c0=" + c1c0);
            // A zero byte comes before the block checksum, which is built the same way as the file
            // checksum.
            bos.write(0);
            B2MsgLength = (byte) ((c1c0 & 0xff00) / 256);
            B1MsgLength = (byte) (c1c0 & 0xff);
            bos.write(B2MsgLength);
            bos.write(B1MsgLength);
        }
        return bos;
    }

    public ByteArrayOutputStream getData(int i, byte[] bytes) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(initData, 0, initData.length);
        // The index is written high byte first; for indexes 0 to 255 that byte is zero.
        bos.write((i & 0xff00) / 256);
        bos.write(i & 0xff);
        byte[] CRC = new byte[16];
        for (int j = 0; j < 16; j++) {
            if (bytes.length > 15 - j) {
                CRC[j] = bytes[15 - j];
            }
        }
        // The bytes are written as given, so a short final piece makes a shorter packet, which
        // send then pads.
        bos.write(bytes, 0, bytes.length);
        return bos;
    }

    /**
     * read image file to byte[]
     */
    private byte[] File2byte(String filePath) throws IOException {
        File file = new File(filePath);
        FileInputStream is = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        baos.close();
        return baos.toByteArray();
    }

    /**
     * get image width and height to byte[]
     */
    public byte[] getImageWidthHeight(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the dimensions are decoded; if the file can't be decoded, both come back as -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int OriginalWidth = options.outWidth;
        int OriginalHeight = options.outHeight;
        // Only the low 8 bits of each value are kept: a width of 320 is sent as 64.
        return new byte[]{(byte) OriginalWidth, (byte) OriginalHeight};
    }
}

/*
 * Encrypts a string with AES through the javax.crypto Cipher API and returns the ciphertext as
 * Base64 text. The public encrypt turns the text into UTF-8 bytes and passes them, with the
 * class's key string, to the private byte-level encrypt. It then Base64-encodes the result. A
 * byte-level decrypt runs the reverse cipher step on raw bytes.
 */
package com.lorretra.manridyblelib.BleTool;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 功能：AES加密算法加密解密
 * 在AES密码机制中密钥的长度可以是128,192或256位的任意一种
 */
public class AesUtils {
    private static final String password  = "";

    /**
     * Null or empty input is returned unchanged. Any exception during encryption is printed and
     * null is returned. Base64.DEFAULT wraps the output with line breaks.
     */
    public static String encrypt(String data) {
        if(TextUtils.isEmpty(data)){
            return data;
        }
        try {
            byte[] bytes = encrypt(password ,data);
            return new String(Base64.encode(bytes,Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密
     */
    private static byte[] encrypt(String key, String data) throws Exception{
        // The key bytes come from key.getBytes() in the platform default charset. The cipher is
        // requested as plain "AES", so the provider's default mode and padding apply.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(),"AES/CBC/PKCS5PADDING");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE,secretKeySpec);
        return cipher.doFinal(data.getBytes("UTF-8"));
    }

    /**
     *  解密
     */

    private byte[] decrypt(byte[] src, String key) throws Exception{
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(),"AES/CBC/PKCS5PADDING");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE,secretKeySpec);
        return cipher.doFinal(src);

    }
}

package com.pridatro.portalmvp.util;

import android.app.Application;

import com.pridatro.portalmvp.mvp.beanResult.SlbDesResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keys and AES helpers for the play-URL (cipherKey) and data-collect (key) requests.
 * AES/ECB/PKCS5Padding with the first 16 bytes of MD5(key) as the AES key; the cipher text travels
 * as standard Base64. An empty result means failure.
 */
public class AppInitializer {
    private static final String CIPHER_KEY = "portal.vod.play";
    private static final String COLLECT_KEY = "portal.data.collect";

    /**
     * 播放地址加解密密钥
     */
    public static String cipherKey;
    /**
     * 数据采集加密密钥
     */
    public static String key;

    public static void init(Application application) {
        cipherKey = CIPHER_KEY;
        key = COLLECT_KEY;
    }

    public static String encrypt(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger.error("AppInitializer", "encrypt: " + e);
            return "";
        }
    }

    /**
     * 解密并去乱码: decrypts result.getData() and trims what surrounds the text.
     */
    public static String decrypt(SlbDesResult result, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
            return new String(cipher.doFinal(Base64.getDecoder().decode(result.getData())), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            Logger.error("AppInitializer", "decrypt: " + e);
            return "";
        }
    }

    private static SecretKeySpec aesKey(String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(md5, 0, 16, "AES");
    }
}

/*
 * Encrypts a string with DES in CBC mode with PKCS5 padding and returns the ciphertext as URL-safe
 * Base64. The key and data become bytes through the platform default charset. Any failure in
 * cipher setup or padding reaches the caller as a checked exception.
 */
package com.quatavia.util;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncryptor {
    /**
     * Eight bytes, matching the DES block size that CBC needs for its IV.
     */
    private static byte[] zeroIv = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    public static String encrypt(String data, String key) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec iv = new IvParameterSpec(zeroIv);

        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        byte[] encrypted = cipher.doFinal(data.getBytes());
        // URL_SAFE swaps + and / for - and _. Without NO_WRAP or NO_PADDING, the result keeps =
        // padding and ends with a newline.
        String message = Base64.encodeToString(encrypted, Base64.URL_SAFE);

        return message;
    }
}

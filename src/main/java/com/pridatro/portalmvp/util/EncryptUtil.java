package com.pridatro.portalmvp.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Request and preference encoding: standard Base64 (no line breaks) of the UTF-8 bytes. The portal
 * server stand-in uses this same class, so both sides agree. null stays null.
 */
public class EncryptUtil {

    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
    }
}

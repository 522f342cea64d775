package com.pridatro.portalmvp.util;

import java.util.Random;
import java.util.UUID;

/**
 * Ids for reports: a 32-character UUID without hyphens, and short random prefixes that bring it
 * to 36 characters.
 */
public class IdGenerator {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final Random random = new Random();

    /**
     * length random lower-case letters and digits.
     */
    public static String randomString(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    public static String randomPrefix(int length) {
        return randomString(length);
    }

    public static String generateRandom(int length) {
        return randomString(length);
    }

    /**
     * A random UUID without hyphens (32 characters).
     */
    public static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String randomUuid() {
        return uuid();
    }

    public static String generateId() {
        return uuid();
    }
}

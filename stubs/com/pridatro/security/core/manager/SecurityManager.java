package com.pridatro.security.core.manager;

/**
 * Stand-in for the pridatro security SDK's SecurityManager. Checks nothing: it only keeps the
 * configuration it was started with.
 */
public class SecurityManager {
    private static String config;

    public static void init(String securityConfig) {
        config = securityConfig;
    }

    public static String getConfig() {
        return config;
    }
}

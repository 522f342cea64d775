/*
 * Compile-time switch that turns debug logging in AppLog on or off.
 */
package org.valrilio.swlnotice;

public final class AppConfig {
    public static final Boolean debugEnabled = false;
}

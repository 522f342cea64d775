/*
 * Holds one global switch, fixed at false, for code elsewhere to read.
 */
package com.kb;

public final class AppConfig {
    /**
     * Declared as boxed Boolean, so reading it as a condition unboxes it.
     */
    public static final Boolean ENABLED = false;
}

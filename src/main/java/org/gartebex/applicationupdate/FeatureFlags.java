/*
 * Holds one global on/off switch, set to off, for optional behaviour.
 */
package org.gartebex.applicationupdate;

public final class FeatureFlags {
    public static final Boolean enabled = false;
}

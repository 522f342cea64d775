/*
 * Holds a single global switch, fixed off, for other code to read.
 */
package com.pridatro.portalmvp;

/**
 * 特性开关
 */
public final class FeatureFlags {
  /**
   * Being final, this stays false for the whole run.
   */
  public final static Boolean enabled = false;
}

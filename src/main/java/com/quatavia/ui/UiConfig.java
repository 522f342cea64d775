/*
 * Holds the app-wide debugEnabled flag, set to false.
 */
package com.quatavia.ui;

public final class UiConfig {

    public static final Boolean debugEnabled = false;

}

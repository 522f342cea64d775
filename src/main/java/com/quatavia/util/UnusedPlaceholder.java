/*
 * Declares an empty class; AppState keeps one instance of it as a field.
 */
package com.quatavia.util;

public class UnusedPlaceholder {
}

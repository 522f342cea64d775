/*
 * Declares an empty class with no fields or methods.
 */
package com.quatavia.util;

public class ReservedPlaceholder {
}

/*
 * Declares StubOne, an empty class with no fields, methods or behavior.
 */
package com.quatavia.stubs;

public class StubOne {
}

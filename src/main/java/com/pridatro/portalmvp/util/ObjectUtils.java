/*
 * Provides null-and-emptiness checks over loosely typed values. isEmpty2 tests a value against a
 * chain of type cases, isNotEmpty negates it, and allNotEmpty applies isNotEmpty across its
 * arguments and stops at the first empty one.
 */
package com.pridatro.portalmvp.util;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public final class ObjectUtils {

    /**
     * Treats as empty: null, a zero-length String, a zero-length array of any component type
     * (checked by reflection), an empty Collection or Map, and zero-size Android sparse arrays.
     * Anything else is not empty, including " ", an array holding only nulls, and an empty
     * StringBuilder, since only String is length-checked.
     */
    public static boolean isEmpty2(Object object) {
        if (object == null) {
            return true;
        } else if (object instanceof String && object.toString().length() == 0) {
            return true;
        } else if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        } else if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        } else if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        } else if (object instanceof SparseArray && ((SparseArray) object).size() == 0) {
            return true;
        } else if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        } else if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        } else if (Build.VERSION.SDK_INT >= 18 && object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for zero arguments. A bare null argument is taken as the array itself, so the
     * loop throws NullPointerException.
     */
    public static boolean allNotEmpty(Object... objects) {
        for (Object item : objects) {
            if (!isNotEmpty(item))
                return false;
        }
        return true;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty2(object);
    }

}

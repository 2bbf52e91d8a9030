/*
 * A null-or-empty string test.
 */
package com.telnonix.english.cet6.frame.util;

public final class Utils {

    private Utils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

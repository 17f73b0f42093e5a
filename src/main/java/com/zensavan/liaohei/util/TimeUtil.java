/*
 * Gives whole seconds as text; integer division drops the milliseconds, so 12999 ms gives "12".
 */
package com.zensavan.liaohei.util;

public class TimeUtil {

    /**
     * The current time in seconds, as text.
     */
    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}

/*
 * True only for non-null strings of length at least one; spaces count.
 */
package com.ralrorio.s600.common.print.util;

public class StringUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}

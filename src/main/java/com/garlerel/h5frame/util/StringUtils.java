/*
 * Checks whether a string has any non-whitespace content.
 */
package com.garlerel.h5frame.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(String str) {
        // trim drops characters up to U+0020, so a string of tabs and spaces is blank, but a lone
        // U+3000 space is not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}

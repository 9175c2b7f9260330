/*
 * Forwards messages to Logger under the fixed tag "zrb", with one method per level; zrbUnWriteSd
 * goes to Logger.unwritesdd.
 */
package com.garlerel.baseframe.utils;

/**
 * log封装类。
 */

public class LoggerUtils {

    public static void zrbUnWriteSd(String msg) {
        Logger.unwritesdd("zrb", msg);
    }

    public static void zrbd(String msg) {
        Logger.d("zrb", msg);
    }

    public static void zrbw(String msg) {
        Logger.w("zrb", msg);
    }

    public static void zrbw(String msg, Throwable tr) {
        Logger.w("zrb", msg, tr);
    }

    public static void zrbe(String msg) {
        Logger.e("zrb", msg);
    }


}

package com.garlerel.baseframe.utils;

import android.content.Context;
import android.text.format.DateUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * String checks and formatting.
 */
public class StringUtils {

    /**
     * Mobile number: 11 digits starting with 1, e.g. "13800000000".
     */
    private static final Pattern TELEPHONE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Little Smart (PHS) number: an area code starting with 0, then 7 or 8 digits, with or
     * without a dash, e.g. "0571-88888888" or "057188888888".
     */
    private static final Pattern LITTLE_SMART = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String getMD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isTelephoneNumber(String str) {
        return str != null && TELEPHONE_NUMBER.matcher(str).matches();
    }

    public static boolean isLittleSmart(String str) {
        return str != null && LITTLE_SMART.matcher(str).matches();
    }

    /**
     * Time of a list entry: only the time for today, date and time within this year, the full
     * date for earlier years, in the device's locale.
     */
    public static String buildDisplayTime(Context context, long timeMillis) {
        int flags;
        if (DateUtils.isToday(timeMillis)) {
            flags = DateUtils.FORMAT_SHOW_TIME;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(timeMillis);
            if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_TIME;
            } else {
                flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
            }
        }
        return DateUtils.formatDateTime(context, timeMillis, flags);
    }
}

package com.garlerel.baseframe.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and text conversions with SimpleDateFormat patterns.
 */
public class DateUtil {
    /**
     * Day only, e.g. "2017-05-08". Used for once-a-day checks.
     */
    public static final String PATTERN_1 = "yyyy-MM-dd";
    /**
     * Server date-time, e.g. "2017-05-08 14:30:00".
     */
    public static final String PATTERN_2 = "yyyy-MM-dd HH:mm:ss";
    /**
     * Display time to the minute, e.g. "2017-05-08 14:30".
     */
    public static final String PATTERN_3 = "yyyy-MM-dd HH:mm";
    /**
     * Compact time stamp for file names, e.g. "20170508143000".
     */
    public static final String PATTERN_4 = "yyyyMMddHHmmss";

    /**
     * Today's date in PATTERN_1, so two calls on the same day give equal strings.
     */
    public static String getNowDateString() {
        return convertDate2Str(new Date(), PATTERN_1);
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date strToDate(String str, String pattern) {
        Date date = null;
        try {
            date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String convertDate2Str(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}

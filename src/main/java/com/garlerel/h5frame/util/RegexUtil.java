/*
 * Wraps java.util.regex for two uses: turning every match in a string into an object through a
 * caller-supplied converter, or reading one group of the first match. The pattern is compiled
 * again on each call.
 */
package com.garlerel.h5frame.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则
 */
public class RegexUtil {

    public static <T> List<T> matcher(String str, String regex, RegexCastor<T> castor) {
        ArrayList<T> ret = new ArrayList<>();
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        List<String> gps = new ArrayList<>();
        while (matcher.find()) {
            // The same list instance is cleared and reused for each match, so a converter that
            // keeps the list must copy it.
            gps.clear();
            // Index 0 is the whole match, so the list has groupCount()+1 entries; an optional
            // group that did not take part is added as null.
            for (int i = 0 ; i <= matcher.groupCount() ; i++) {
                gps.add(matcher.group(i));
            }
            T o = castor.cast(gps);
            ret.add(o);
        }
        return ret;
    }

    /**
     * Returns the empty string when nothing matches, and group 0 returns the whole first match. A
     * group number above the pattern's group count makes Matcher throw IndexOutOfBoundsException.
     */
    public static String getGroup(String str, String regex, int group) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            if (group == 0) {
                return matcher.group();
            } else {
                return matcher.group(group);
            }
        } else {
            return "";
        }
    }

    public interface RegexCastor<T> {

        T cast(List<String> groups);

    }

}

package com.garlerel.yxsmarteducationlibrary.main.contact.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: turns names into pinyin for sorting and searching the contacts, e.g. "张三" gives
 * "zhangsan" (getSelling) and "zs" (converterToFirstSpell). Characters that are not Chinese are
 * kept as they are.
 */
public class CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    /**
     * Lower case, no tone marks, "ü" written as "v".
     */
    private final HanyuPinyinOutputFormat format;

    private CharacterParser() {
        format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 词组解析: the full pinyin of every Chinese character of chs, the other characters unchanged.
     * A character with several readings takes its first one.
     */
    public String getSelling(String chs) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyins = toPinyin(c, format);
            if (pinyins != null && pinyins.length > 0) {
                buffer.append(pinyins[0]);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * 汉字转换位汉语拼音首字母: the first letter of each Chinese character's pinyin, the other
     * characters unchanged.
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder buffer = new StringBuilder();
        for (char c : chines.toCharArray()) {
            String[] pinyins = toPinyin(c, characterParser.format);
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                buffer.append(pinyins[0].charAt(0));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * The readings of a Chinese character, or null for any other character.
     */
    private static String[] toPinyin(char c, HanyuPinyinOutputFormat format) {
        if (c < 0x80) {
            return null;
        }
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, format);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
            return null;
        }
    }
}

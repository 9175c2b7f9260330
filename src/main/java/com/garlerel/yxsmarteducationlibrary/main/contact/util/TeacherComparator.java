/*
 * Orders Teacher records by a key that is worked out again from the teacher's name on every
 * comparison, and each computation is logged. An empty name gives "@", which sorts first. A name
 * whose CharacterParser getSelling form is empty, or does not start with A–Z, gives "#", which
 * sorts last. Any other name is keyed by its whole getSelling form in upper case.
 */
package com.garlerel.yxsmarteducationlibrary.main.contact.util;

import android.text.TextUtils;

import com.garlerel.baseframe.utils.LoggerUtils;
import com.garlerel.yxsmarteducationlibrary.db.entity.Teacher;

import java.util.Comparator;

public class TeacherComparator implements Comparator<Teacher> {


    @Override
    public int compare(Teacher o1, Teacher o2) {
        String nameFirst = getSortLetters(o1);
        String nameSecond = getSortLetters(o2);

        if (nameFirst.equals(nameSecond)) {
            return 0;
        }
        if (nameFirst.equals("@")|| nameSecond.equals("#")) {
            return -1;
        }
        else if (nameFirst.equals("#")|| nameSecond.equals("@")) {
            return 1;
        }
        else {
            return nameFirst.compareTo(nameSecond);
        }
    }

    /**
     * Only the first character decides whether the name is kept or becomes "#". The returned key
     * is the full upper-cased converted name, so names sharing a first letter still sort by their
     * full spelling. For example, an empty getSelling result gives "#", which fails the ^[A-Z]*
     * test and returns "#".
     */
    private String getSortLetters(Teacher teacher) {
        String sortString;
        if (TextUtils.isEmpty(teacher.getTeacherName())) {
            return "@";
        }
        CharacterParser characterParser = CharacterParser.getInstance();
        String pinyin = characterParser.getSelling(teacher.getTeacherName());
        if (TextUtils.isEmpty(pinyin)) {
            sortString = "#";
        } else {
            sortString = pinyin.substring(0, 1).toUpperCase();

        }
        LoggerUtils.zrbd(teacher.getTeacherName() + ":parse teacher'name to pinyin :" + sortString);
        if (sortString.matches("^[A-Z]*")) {
            return pinyin.toUpperCase();
        } else {
            return "#";
        }
    }
}

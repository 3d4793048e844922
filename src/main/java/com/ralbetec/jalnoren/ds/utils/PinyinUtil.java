/*
 * Turns a string into an uppercase, toneless pinyin key, dropping whitespace and keeping ASCII
 * characters as they are.
 */
package com.ralbetec.jalnoren.ds.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 中文转拼音
 */

public class PinyinUtil {


    public static String toPinyin(String str) {
        // The format is rebuilt on every call; uppercase and no tone marks make keys comparable as
        // plain letters.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuilder sb = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                continue;
            }
            // 非ASCII码字符
            if (chars[i] < -127 || chars[i] >= 128) {
                String pys = "";
                try {
                    // Only the first reading is used for a character with several; if the lookup
                    // throws, pys is still empty, so the character adds nothing to the result.
                    pys = PinyinHelper.toHanyuPinyinStringArray(chars[i], format)[0];
                    sb.append(pys);
                } catch (Throwable e) {
                    e.printStackTrace();
                    sb.append(pys);
                }
            } else {
                sb.append(chars[i]);
            }
        }
        return sb.toString();
    }
}

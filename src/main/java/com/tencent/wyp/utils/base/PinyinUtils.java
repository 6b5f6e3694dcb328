/*
 * Converts Chinese text to pinyin with the jpinyin library: full lowercase spelling, or initials
 * with Chinese characters uppercased. Both methods fall back to the input text when the library
 * throws.
 */
package com.tencent.wyp.utils.base;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 汉字转拼音（多音字按词典取词中的读音，例如“长沙”“重庆”“厦门”）。
 */
public class PinyinUtils {

    /**
     * 全拼，小写无声调，ü 写作 v，例如“北京”得到 "beijing"；非汉字字符转为小写，"Kim" 得到 "kim"。
     */
    public static String getPingYin(String src) {
        try {
            // An empty separator joins the syllables directly, so "北京" gives "beijing" rather than
            // "bei jing".
            return PinyinHelper.convertToPinyinString(src, "", PinyinFormat.WITHOUT_TONE).toLowerCase();
        } catch (PinyinException e) {
            e.printStackTrace();
            // On failure the text itself is returned, lowercased, so callers always get a string.
            return src.toLowerCase();
        }
    }

    /**
     * 每个字的拼音首字母（大写），例如“北京”得到 "BJ"；非汉字字符原样保留。
     */
    public static String getFirstSpell(String src) {
        try {
            String spell = PinyinHelper.getShortPinyin(src);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < src.length(); i++) {
                char c = src.charAt(i);
                // This reads spell at the same index as src, so it relies on getShortPinyin giving
                // exactly one character for each input character.
                sb.append(ChineseHelper.isChinese(c) ? Character.toUpperCase(spell.charAt(i)) : c);
            }
            return sb.toString();
        } catch (PinyinException e) {
            e.printStackTrace();
            // On failure the input is returned unchanged.
            return src;
        }
    }
}

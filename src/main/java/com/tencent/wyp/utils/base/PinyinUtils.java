package com.tencent.wyp.utils.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（多音字取第一个读音）。非汉字字符原样保留。
 */
public class PinyinUtils {

    private static HanyuPinyinOutputFormat getFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    private static String toPinyin(char c, HanyuPinyinOutputFormat format) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 全拼，小写无声调，ü 写作 v，例如“北京”得到 "beijing"。
     */
    public static String getPingYin(String src) {
        HanyuPinyinOutputFormat format = getFormat();
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String pinyin = toPinyin(c, format);
            sb.append(pinyin != null ? pinyin : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * 每个字的拼音首字母（大写），例如“北京”得到 "BJ"；非汉字字符原样保留。
     */
    public static String getFirstSpell(String src) {
        HanyuPinyinOutputFormat format = getFormat();
        StringBuilder sb = new StringBuilder();
        for (char c : src.toCharArray()) {
            String pinyin = toPinyin(c, format);
            sb.append(pinyin != null ? Character.toUpperCase(pinyin.charAt(0)) : c);
        }
        return sb.toString();
    }
}

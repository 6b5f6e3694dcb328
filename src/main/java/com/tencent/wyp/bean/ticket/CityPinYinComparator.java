/*
 * Orders CityCodeBean objects using each bean's firstChar and pinYin, so both must be non-null on
 * every bean being sorted.
 */
package com.tencent.wyp.bean.ticket;

import java.util.Comparator;

public class CityPinYinComparator implements Comparator<CityCodeBean> {

    public int compare(CityCodeBean arg0, CityCodeBean arg1) {  
        return sort(arg0, arg1);  
    }  
  
    private int sort(CityCodeBean str1, CityCodeBean str2) {  
        // 获得ASCII  
        int str1Ascii = (int) str1.getFirstChar().toUpperCase().charAt(0);  
        int str2Ascii = (int) str2.getFirstChar().toUpperCase().charAt(0);  
  
        // 65 to 90 are 'A' to 'Z'. Two lettered cities compare by full pinyin, a lettered city
        // sorts after a non-letter one such as "#", and two non-letter cities compare as equal.
        if (str1Ascii >= 65 && str1Ascii <= 90) {  
            if (str2Ascii >= 65 && str2Ascii <= 90) {  
                // 都是字母  
                return str1.getPinYin().compareTo(str2.getPinYin());  
            } else {  
                // 后面的小  
                return 1;  
            }  
        } else {  
            // 前面的小  
            if (str2Ascii >= 65 && str2Ascii <= 90) {  
                return -1;  
            }  
            return 0;  
        }  
    }  
}

/*
 * Sorts PersonBean entries so that those whose upper-cased first char is not A–Z come first and
 * tie with each other. Letter entries follow, ordered by their pinyin strings.
 */
package com.tencent.wyp.bean.postcomment;

import com.tencent.wyp.bean.person.PersonBean;

import java.util.Comparator;

public class PinYinComparator implements Comparator<PersonBean> {

    @Override
    public int compare(PersonBean lhs, PersonBean rhs) {
        return sort(lhs, rhs);
    }

    private int sort(PersonBean lhs, PersonBean rhs) {
        // An empty first char throws here; for example, '#' against 'b' returns -1, which puts '#'
        // first.
        int lc = lhs.getFirstChar().toUpperCase().charAt(0);
        int rc = rhs.getFirstChar().toUpperCase().charAt(0);
        if (lc >= 'A' && lc <= 'Z') {
            if (rc >= 'A' && rc <= 'Z') {
                return lhs.getPinYin().compareTo(rhs.getPinYin());
            }
            return 1;
        } else {
            return (rc >= 'A' && rc <= 'Z') ? -1 : 0;
        }
    }
}

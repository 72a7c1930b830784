/*
 * Orders SortModel items by sort letter. A null letter counts as "#", and every "#" goes after all
 * other letters.
 */
package com.solrirex.cps.widget.SideBar;

import java.util.Comparator;

/**
 * 按首字母排序，没有字母的（"#"）排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String l1 = o1.getSortLetter() == null ? "#" : o1.getSortLetter();
        String l2 = o2.getSortLetter() == null ? "#" : o2.getSortLetter();
        if (l1.equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        // The remaining letters compare by String.compareTo. For example, "B" against "C" gives a
        // negative value, so B sorts first.
        return l1.compareTo(l2);
    }
}

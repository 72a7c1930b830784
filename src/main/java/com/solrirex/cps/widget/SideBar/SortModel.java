/*
 * Plain holder for a row's name, pinyin field and sort letter. A null sort letter makes
 * PinyinComparator sort the row last and SortAdapter leave out its header.
 */
package com.solrirex.cps.widget.SideBar;

/**
 * 城市列表的一项：名称、拼音位（城市id）和首字母
 */
public class SortModel {
    private String name;
    private String pinyin;
    private String sortLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }
}

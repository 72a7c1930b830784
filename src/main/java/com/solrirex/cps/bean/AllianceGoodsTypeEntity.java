/*
 * Wraps either a goods item or a category tab together with a type code and a count, so one list
 * can mix both kinds of row. Each constructor sets one payload and leaves the other null, and
 * since there are no setters that choice is fixed at construction.
 */
package com.solrirex.cps.bean;

public class AllianceGoodsTypeEntity {
    private int count;
    private int type;
    /**
     * All seven type values are distinct, so a switch on getType can tell each kind apart; a new
     * kind needs a value not already used.
     */
    public static final int TYPE_FIVE_TAB = 201801;
    public static final int TYPE_BANNER = 20180;
    public static final int TYPE_LAYOUT3 = 20182;
    public static final int TYPE_LAYOUT_PIC = 20183;
    public static final int TYPE_LIST_PIC = 20184;
    public static final int TYPE_NOTICE = 20185;
    public static final int TYPE_GOOD = 20186;


    private AllianceGoodsEntity.Good good;
    private AllianceCategoryEntity.AllianceTab tab;

    public AllianceGoodsTypeEntity(int count, int type, AllianceGoodsEntity.Good good) {
        this.count = count;
        this.type = type;
        this.good = good;
    }

    public AllianceGoodsTypeEntity(int count, int type, AllianceCategoryEntity.AllianceTab tab) {
        this.count = count;
        this.type = type;
        this.tab = tab;
    }
    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public AllianceGoodsEntity.Good getGood() {
        return good;
    }

    public AllianceCategoryEntity.AllianceTab getTab() {
        return tab;
    }
}

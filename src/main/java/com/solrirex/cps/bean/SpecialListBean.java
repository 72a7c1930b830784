/*
 * Pairs a view-type number with an arbitrary payload object, so one list can hold rows of
 * different kinds and tell them apart by number.
 */
package com.solrirex.cps.bean;

public class SpecialListBean {
    /**
     * Ten distinct codes, 0 to 9. For example, new SpecialListBean(GOODSTYPE, item) stores
     * viewType 3.
     */
    public static int BANNERTYPE=0,LABELTYPE=1,OFFERTYPE=2,GOODSTYPE=3,MODULETYPE1=4,
            MODULETYPE2=5,MODULETYPE3=6,MODULETYPE4=7,NAVSTYPE=8,COUPONTYPE=9;
    private int viewType;
    /**
     * Typed as Object, so a reader must cast it to the type that matches viewType. A cast that
     * does not match throws ClassCastException.
     */
    private Object specialBase;

    public SpecialListBean(int viewType, Object specialBase) {
        this.viewType = viewType;
        this.specialBase = specialBase;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Object getSpecialBase() {
        return specialBase;
    }

    public void setSpecialBase(Object specialBase) {
        this.specialBase = specialBase;
    }
}

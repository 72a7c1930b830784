/*
 * title is fixed by the constructor. orderkey and order stay null until their setters run, and
 * isSelect starts false, so a row built without setters carries nulls for both.
 */
package com.solrirex.cps.bean;

/**
 * One row of the sort menu: its title and the order key / direction it sends.
 */
public class MenuOrderEntity {
    private String title;
    private String orderkey;
    private String order;
    private boolean isSelect;

    public MenuOrderEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderkey() {
        return orderkey;
    }

    public void setOrderkey(String orderkey) {
        this.orderkey = orderkey;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Only flips this row's flag; nothing here clears the other rows, so keeping a single selected
     * row is up to the caller.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

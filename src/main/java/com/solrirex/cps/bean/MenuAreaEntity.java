package com.solrirex.cps.bean;

/**
 * One row of the area menu: its title and the area state it selects.
 */
public class MenuAreaEntity {
    private String title;
    private int area_state;
    private boolean isSelect;

    /**
     * area_state starts at 0 and isSelect at false until their setters run.
     */
    public MenuAreaEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getArea_state() {
        return area_state;
    }

    public void setArea_state(int area_state) {
        this.area_state = area_state;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

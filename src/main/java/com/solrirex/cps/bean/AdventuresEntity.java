/*
 * A mutable record for one adventure entry, with string fields, a list of prize names and an int
 * group code. Each setter stores the value as given and each getter returns it, with no checks or
 * copies.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class AdventuresEntity {
    private String adventure_id;
    private String adventure_url;
    private String price;
    private String name;
    private String prize_img;
    private String desc;
    private String buy_desc;
    /**
     * state and is_open are strings, so any test on them is a string comparison against whatever
     * values the data carries.
     */
    private String state;
    private String is_open;
    /**
     * The list is stored and returned by reference, so a caller changing it changes this entry's
     * list too.
     */
    private List<String> prize_name_list;
    /**
     * Both times are strings and must be parsed before any arithmetic between them.
     */
    private String end_time;
    private String curr_time;
    /**
     * Defaults to 0, the ADVENTURES_NOWS code, when setType is never called; the constants give 0,
     * 1 and 2 for the three groups.
     */
    private int type;
    public static final int ADVENTURES_NOWS = 0, ADVENTURES_WAITS = 1, ADVENTURES_OFFLINE = 2;

    public String getAdventure_id() {
        return adventure_id;
    }

    public void setAdventure_id(String adventure_id) {
        this.adventure_id = adventure_id;
    }

    public String getAdventure_url() {
        return adventure_url;
    }

    public void setAdventure_url(String adventure_url) {
        this.adventure_url = adventure_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrize_img() {
        return prize_img;
    }

    public void setPrize_img(String prize_img) {
        this.prize_img = prize_img;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBuy_desc() {
        return buy_desc;
    }

    public void setBuy_desc(String buy_desc) {
        this.buy_desc = buy_desc;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public List<String> getPrize_name_list() {
        return prize_name_list;
    }

    public void setPrize_name_list(List<String> prize_name_list) {
        this.prize_name_list = prize_name_list;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCurr_time() {
        return curr_time;
    }

    public void setCurr_time(String curr_time) {
        this.curr_time = curr_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

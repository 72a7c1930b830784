/*
 * A mutable record of a place: province, city and county names, city and county ids, and a
 * latitude and longitude, each stored as given by its setter.
 */
package com.solrirex.cps.bean;

public class EventLocationBean {
    private String city_name;
    private String county_name;
    /**
     * The ids are strings too, so comparing two ids needs equals, not ==.
     */
    private String city_id;
    private String county_id;
    /**
     * lat and lng are strings; Double.parseDouble on them throws NumberFormatException for an
     * empty or non-numeric value and NullPointerException when unset.
     */
    private String lat;
    private String lng;
    private String province_name;

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCounty_id() {
        return county_id;
    }

    public void setCounty_id(String county_id) {
        this.county_id = county_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }
}

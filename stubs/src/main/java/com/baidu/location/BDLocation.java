// Stand-in for Baidu location (com.baidu.location): one location fix.
package com.baidu.location;

public class BDLocation {

    int locType;
    double latitude;
    double longitude;
    String province;
    String city;
    String cityCode;
    String district;

    /** 161: a fix was found; any other value: no fix. */
    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }
}

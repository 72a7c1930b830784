/*
 * A list of entries that inherit id and city_name from CityListEntity.CityBean and add nothing.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class CountyListEntity {
    private List<CityBean> datas;

    public List<CityBean> getDatas() {
        return datas;
    }

    public static class CityBean extends CityListEntity.CityBean {
    }
}

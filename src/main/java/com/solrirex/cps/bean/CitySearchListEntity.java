/*
 * A list of cities whose entries use name, not city_name, and are not related by type to
 * CityListEntity.CityBean.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class CitySearchListEntity {
    private List<CityBean> datas;

    public List<CityBean> getDatas() {
        return datas;
    }

    public static class CityBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}

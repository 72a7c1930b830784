/*
 * Holds a list of hot cities and a CitysModel; each CityBean gives an id and a city_name string.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class CityListEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<CityBean> hot_list;
        private CitysModel list;

        public List<CityBean> getHot_list() {
            return hot_list;
        }

        public CitysModel getList() {
            return list;
        }
    }

    public static class CityBean {
        private String id;
        private String city_name;

        public String getId() {
            return id;
        }

        public String getCity_name() {
            return city_name;
        }
    }

    public static class CitysModel {
        /**
         * Twenty-six lists of CityBean, one field per letter A through Z; a letter that is never
         * filled stays null.
         */
        private List<CityBean> A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;
    }
}

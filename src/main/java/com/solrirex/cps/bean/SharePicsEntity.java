/*
 * Reply listing share pictures: datas holds pics, each with a pic_url and a pic_name. PicsEntity
 * sits directly under SharePicsEntity, beside DatasEntity, rather than nested inside it.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class SharePicsEntity {
    private DatasEntity datas;

    public DatasEntity getDatas() {
        return datas;
    }

    public static class DatasEntity {
        private List<PicsEntity> pics;

        public List<PicsEntity> getPics() {
            return pics;
        }
    }

    public static class PicsEntity {
        private String pic_url;
        private String pic_name;

        public String getPic_url() {
            return pic_url;
        }

        public String getPic_name() {
            return pic_name;
        }
    }
}

/*
 * Message detail reply whose datas is a List of entries rather than the single object most replies
 * here use. Each entry inherits MessageListEntity.DatasEntity.
 */
package com.solrirex.cps.bean;

import java.util.List;

public class MsgDesEntity {
    private boolean hasmore;
    private boolean succ;
    private List<DatasEntity> datas;

    public boolean isHasmore() {
        return hasmore;
    }

    public boolean isSucc() {
        return succ;
    }

    public List<DatasEntity> getDatas() {
        return datas;
    }

    public static class DatasEntity extends MessageListEntity.DatasEntity {
        /**
         * Nested type that holds a url string and a text string.
         */
        public static class MessageBodyAEntity {
            private String url;
            private String text;

            public String getUrl() {
                return url;
            }

            public String getText() {
                return text;
            }
        }
    }
}

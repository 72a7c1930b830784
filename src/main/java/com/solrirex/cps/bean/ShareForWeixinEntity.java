/*
 * Value object set once through its constructor; it has getters only, so its content does not
 * change after construction.
 */
package com.solrirex.cps.bean;

/**
 * What one share card to WeChat carries: title, text, image, link and the text to copy.
 */
public class ShareForWeixinEntity {
    private String share_name;
    private String share_text;
    private String share_img;
    private String share_url;
    private String copy_text;

    /**
     * All five parameters are Strings, so swapping two of them, say text and url, still compiles;
     * pass them in the declared order.
     */
    public ShareForWeixinEntity(String share_name, String share_text, String share_img, String share_url, String copy_text) {
        this.share_name = share_name;
        this.share_text = share_text;
        this.share_img = share_img;
        this.share_url = share_url;
        this.copy_text = copy_text;
    }

    public String getShare_name() {
        return share_name;
    }

    public String getShare_text() {
        return share_text;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getCopy_text() {
        return copy_text;
    }
}

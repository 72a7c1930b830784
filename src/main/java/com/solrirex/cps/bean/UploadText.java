package com.solrirex.cps.bean;

/**
 * One text answer of a task check: the condition id, its kind flag and the text typed.
 */
public class UploadText {
    private String i;
    private String p;
    private String text;

    /**
     * The three values are stored as given. None is checked, so null or empty text passes through
     * unchanged.
     */
    public UploadText(String i, String p, String text) {
        this.i = i;
        this.p = p;
        this.text = text;
    }

    public String getI() {
        return i;
    }

    public String getP() {
        return p;
    }

    public String getText() {
        return text;
    }
}

package com.solrirex.cps.bean;

import android.graphics.Bitmap;

/**
 * One picture of a task check: the condition id, the picture's place in its row and the picture.
 */
public class UploadFile {
    private String i;
    private int index;
    /**
     * The bitmap is held by reference, so its pixels stay in memory while this object is
     * reachable. Nothing here recycles it.
     */
    private Bitmap bitmap;

    public UploadFile(String i, int index, Bitmap bitmap) {
        this.i = i;
        this.index = index;
        this.bitmap = bitmap;
    }

    public String getI() {
        return i;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}

/*
 * Starts the preview activity with a copy of the media list, the index to open at and the download
 * flag set to true, reached through a lazily created shared instance.
 */
package com.solrirex.cps.utilclasses;

import android.app.Activity;
import android.content.Intent;

import com.solrirex.cps.activity.MyPictureExternalPreviewActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full screen picture preview, with its download button.
 */
public class MyPictureConfig {

    private static MyPictureConfig pictureConfig;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized MyPictureConfig getPictureConfig() {
        if (pictureConfig == null) {
            pictureConfig = new MyPictureConfig();
        }
        return pictureConfig;
    }

    public void externalPicturePreviewWithDownLoad(Activity activity, int position, List<LocalMedia> medias) {
        Intent intent = new Intent(activity, MyPictureExternalPreviewActivity.class);
        // Copied into an ArrayList so the extra is Serializable whatever List type the caller
        // passed.
        intent.putExtra("previewSelectList", (Serializable) new ArrayList<>(medias));
        intent.putExtra("position", position);
        intent.putExtra("isDownLoad", true);
        activity.startActivity(intent);
    }
}

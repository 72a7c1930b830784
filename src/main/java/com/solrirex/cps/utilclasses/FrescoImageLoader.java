/*
 * Supplies the banner library with Fresco-backed image views: createImageView makes a
 * SimpleDraweeView with a placeholder, and displayImage loads the page's URL into it, decoded at
 * screen width by 180dp. The banner library calls createImageView for a page and later hands that
 * same view back to displayImage.
 */
package com.solrirex.cps.utilclasses;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.solrirex.cps.R;
import com.solrirex.cps.util.CommonUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages drawn by Fresco: each path is an image URL, shown screen wide and 180dp high.
 */
public class FrescoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast holds only for views made by createImageView; any other ImageView type throws
        // ClassCastException here.
        SimpleDraweeView sdvIcon = (SimpleDraweeView) imageView;
        // String.valueOf turns a null path into the text "null" rather than throwing, and the
        // resize options cap the decoded size to the banner area.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(String.valueOf(path)))
                .setResizeOptions(new ResizeOptions(CommonUtils.getScreenWidth(context), CommonUtils.dp2px(context, 180)))
                .setProgressiveRenderingEnabled(true).build();
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(sdvIcon.getController())
                .setAutoPlayAnimations(true)
                .build();
        sdvIcon.setController(draweeController);
    }

    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.getHierarchy().setPlaceholderImage(R.drawable.base_img);
        return simpleDraweeView;
    }
}

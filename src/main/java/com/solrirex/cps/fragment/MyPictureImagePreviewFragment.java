/*
 * Shows one image in a zoomable full-screen preview, in place of the library preview fragment's
 * own view. create stores the image path and the selection list in the arguments bundle, and
 * onCreateView reads both back. It then loads the path through Glide as a bitmap and attaches a
 * PhotoViewAttacher to the ImageView, which adds pinch zoom and tap handling. A single tap on the
 * image closes the preview.
 */
package com.solrirex.cps.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.luck.picture.lib.ui.PictureImagePreviewFragment;
import com.luck.picture.lib.ui.PicturePreviewActivity;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class MyPictureImagePreviewFragment extends PictureImagePreviewFragment {
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * selectList is cast to Serializable, so the caller must pass a list class that implements it,
     * such as ArrayList; any other list throws ClassCastException here.
     */
    public static MyPictureImagePreviewFragment create(String path, List<LocalMedia> selectList) {
        MyPictureImagePreviewFragment fragment = new MyPictureImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        bundle.putSerializable("previewSelectList", (Serializable) selectList);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(com.solrirex.cps.R.layout.picture_fragment_image_preview, container, false);
        final ImageView imageView = (ImageView) contentView.findViewById(com.solrirex.cps.R.id.preview_image);
        final PhotoViewAttacher photoView = new PhotoViewAttacher(imageView);
        // This needs the bundle that create sets. A fragment built any other way has null
        // arguments and fails at this line.
        selectList = (List<LocalMedia>) getArguments().getSerializable("previewSelectList");
        String path = getArguments().getString("path");
        // The image is requested at a fixed 480 by 800 target size. The bitmap is set in the
        // callback, and photoView.update() runs only after that.
        Glide.with(container.getContext()).load(path).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).into(new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                imageView.setImageBitmap((Bitmap) resource);
                // The attacher works out its zoom bounds from the drawable it last saw. Without
                // update() it would still use the empty ImageView from creation time.
                photoView.update();
            }
        });
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // Inside PicturePreviewActivity a tap goes to the inherited activityFinish(); any other host
                // activity is finished.
                if (getActivity() instanceof PicturePreviewActivity) {
                    MyPictureImagePreviewFragment.this.activityFinish();
                } else {
                    getActivity().finish();
                }
            }
        });
        return contentView;
    }
}

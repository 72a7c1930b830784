package com.solrirex.cps.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.f.a.c_2;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.b_2;
import com.luck.picture.lib.ui.PictureImagePreviewFragment;
import com.luck.picture.lib.ui.PicturePreviewActivity;
import com.yalantis.ucrop.b.a_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.d_2;

/**
 * Extends the library preview fragment to use this app's layout, and to finish the host activity
 * on tap when that host is not PicturePreviewActivity.
 */
public class MyPictureImagePreviewFragment extends PictureImagePreviewFragment {
    private List<a_2> selectList = new ArrayList<>();

    /**
     * Arguments go into a Bundle so they survive fragment recreation. The list is cast to
     * Serializable, so callers must pass a serializable List such as ArrayList.
     */
    public static MyPictureImagePreviewFragment create(String path, List<a_2> selectList) {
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
        final d_2 photoView = new d_2(imageView);
        // Needs the arguments set by create; without them getArguments() returns null here.
        selectList = (List<a_2>) getArguments().getSerializable("previewSelectList");
        String path = getArguments().getString("path");
        // The image is requested at a fixed 480 by 800 target size. The bitmap is set in the
        // callback, and photoView.k() runs only after that.
        g_2.b(container.getContext()).a(path).h().a(b_2.RESULT).a(new g(480, 800) {
            @Override
            public void a(Object resource, c_2 transition) {
                imageView.setImageBitmap((Bitmap) resource);
                photoView.k();
            }
        });
        photoView.setOnViewTapListener(new d_2.f() {
            @Override
            public void a(View view, float x, float y) {
                // Inside PicturePreviewActivity a tap goes to the inherited a(); any other host
                // activity is finished.
                if (getActivity() instanceof PicturePreviewActivity) {
                    MyPictureImagePreviewFragment.this.a();
                } else {
                    getActivity().finish();
                }
            }
        });
        return contentView;
    }
}

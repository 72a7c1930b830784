/*
 * Shows one image, whose URI comes from the launching intent, scaled to the screen width under a
 * black status bar. onCreate reads the URI and hands it to Fresco through a controller whose
 * listener hides the progress bar once the final image arrives and sets the view height from the
 * image's aspect ratio. Tapping the image or the surrounding layout closes the activity.
 */
package com.solrirex.cps.activity;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.solrirex.cps.R;
import com.solrirex.cps.util.CommonUtils;

public class PictureViewActivity extends Activity {


    private Uri imageUri;
    private ProgressBar progressBar;
    private SimpleDraweeView imageView;
    private FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.all_black));
        setContentView(R.layout.activity_picture_view);

        // Read under the key "uri"; callers must put a Parcelable Uri there, since this is the
        // only source of the image.
        imageUri = getIntent().getParcelableExtra("uri");

        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initViews() {
        imageView = (SimpleDraweeView) this.findViewById(R.id.iv_pic);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_img);
        rootLayout = (FrameLayout) this.findViewById(R.id.root_layout);

        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                handleFinalImage(id, (ImageInfo) imageInfo, anim);
            }

            // Not an override; onFinalImageSet calls it after casting, so the info object must be
            // an ImageInfo or the cast throws.
            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Hidden even when no image info arrives; on failure the listener leaves the
                // progress bar visible.
                progressBar.setVisibility(View.GONE);
                if (imageInfo != null) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    int height = imageInfo.getHeight();
                    int width = imageInfo.getWidth();
                    layoutParams.width = CommonUtils.getScreenWidth(PictureViewActivity.this);
                    // Keeps the aspect ratio: an 800x600 image on a 1080-pixel-wide screen gets a
                    // height of 1080*600/800 = 810.
                    layoutParams.height = (int) ((float) (layoutParams.width * height) / width);
                    imageView.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
            }
        };

        // The controller carries the listener, so setting it on the view starts loading and later
        // triggers the callbacks above.
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(imageUri).setControllerListener(listener).build();
        imageView.setController(draweeController);


        // Both the background and the image finish the activity, so a tap anywhere closes the
        // viewer.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

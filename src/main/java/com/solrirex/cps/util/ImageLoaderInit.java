package com.solrirex.cps.util;

import android.app.Activity;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

/**
 * Loads an image URL into a drawee with the base placeholder and rounded corners of the given
 * radius in dp (0 keeps square corners).
 */
public class ImageLoaderInit {

    public static void loadImage(Activity activity, SimpleDraweeView view, String url, int radiusDp) {
        GenericDraweeHierarchy hierarchy = view.getHierarchy();
        hierarchy.setPlaceholderImage(R.drawable.base_img);
        // The radius is converted from dp to px. The placeholder and rounding are set before the
        // URI, so they apply while it loads.
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(CommonUtils.dp2px(activity, radiusDp)));
        view.setImageURI(url);
    }

    public static void loadImageWithRadius(Activity activity, SimpleDraweeView view, String url, int radiusDp) {
        loadImage(activity, view, url, radiusDp);
    }
}

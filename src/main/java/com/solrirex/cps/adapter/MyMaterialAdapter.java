/*
 * Binds material rows: a content text, led by a rounded label when is_official is "1", a grid of
 * Fresco images and delete, edit and share buttons. Two JSON objects on the entity give the
 * display image URIs and the native ones. The display list decides the layout, while the native
 * list is what image clicks pass on and what gets prefetched. Images are rebuilt into root_layout
 * on every bind, either as one large picture or as rows of up to three, two when there are exactly
 * four. All callbacks go through the OnItemButtonClickListener, which must be set before a row is
 * bound for that row to get them.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MyMaterialEntity.DatasEntity.MaterialEntity;
import com.solrirex.cps.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyMaterialAdapter extends BaseRcvAdapter<MaterialEntity> {
    private Context context;
    private OnItemButtonClickListener onItemButtonClickListener;

    /**
     * Button callbacks receive the clicked view and the row position; onImageClick instead gets
     * the whole native URI list and the index of the tapped image.
     */
    public interface OnItemButtonClickListener {
        void onDeleteClick(View view, int i);

        void onEditClick(View view, int i);

        void onImageClick(List<Uri> list, int i);

        void onShareClick(View view, int i);
    }

    public MyMaterialAdapter(Context context, int layoutId, List<MaterialEntity> data) {
        super(context, layoutId, data);
        this.context = (Context) new SoftReference(context).get();
    }

    @Override
    public void convert(ViewHolder holder, MaterialEntity bean) {
    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, MaterialEntity t) {
        if (this.context != null) {
            TextView textView = (TextView) holder.getView(R.id.tv_content);
            if ("1".equals(t.getIs_official())) {
                // Sizes are given in dp and converted with CommonUtils.dp2px; the content is
                // appended after a space so it does not touch the label.
                cn.iwgang.simplifyspan.unit.SpecialLabelUnit label = new cn.iwgang.simplifyspan.unit.SpecialLabelUnit("用户精选", -1, CommonUtils.dp2px(this.context, 10.0f), ContextCompat.getColor(this.context, R.color.new_red));
                cn.iwgang.simplifyspan.SimplifySpanBuild spanTextView = new cn.iwgang.simplifyspan.SimplifySpanBuild();
                spanTextView.append(label.setLabelBgRadius((float) CommonUtils.dp2px(this.context, 2.0f)).setPadding(CommonUtils.dp2px(this.context, 3.0f)).setGravity(2)).append(" " + t.getContent());
                textView.setText(spanTextView.build());
            } else {
                textView.setText(t.getContent());
            }
            // Both lists start empty, so a failed parse below leaves an empty or partly filled
            // list rather than null.
            List<Uri> list = new ArrayList();
            List<Uri> list_native = new ArrayList();
            try {
                // Each value of the JSON object is read as a string URI, in the order Gson keeps
                // the keys, and the keys themselves are ignored. Null or malformed JSON, or a
                // value that is not a string, throws and ends parsing at that entry, keeping the
                // URIs already added.
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(t.getImg_json()).getAsJsonObject().entrySet()) {
                    list.add(Uri.parse(((JsonElement) entry.getValue()).getAsString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The native list is parsed the same way but independently, so the two lists can end
            // up with different sizes.
            try {
                for (Map.Entry<String, JsonElement> entry2 : new JsonParser().parse(t.getNative_img_json()).getAsJsonObject().entrySet()) {
                    list_native.add(Uri.parse(((JsonElement) entry2.getValue()).getAsString()));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            LinearLayout root_layout = (LinearLayout) holder.getView(R.id.root_layout);
            int perRow = 3;
            int margin = 15;
            int padding = 3;
            // Recycled holders still hold the previous row's images, so the container is emptied
            // before rebuilding.
            root_layout.removeAllViews();
            // image_size is in dp: the screen width converted from px to dp, minus the left and
            // right margins, split into three columns. If px2dp gives 360, the size is (360 - 30)
            // / 3 = 110. The cast requires the adapter's context to be an Activity.
            int image_size = (CommonUtils.px2dp(this.context, CommonUtils.getScreenWidth((Activity) this.context)) - (margin * 2)) / perRow;
            LinearLayout.LayoutParams lp;
            LinearLayout line;
            if (list != null) {
                SimpleDraweeView draweeView;
                LinearLayout linearLayout;
                ImageRequest request;
                switch (list.size()) {
                    // A single image is one square of twice the cell size plus padding, 2 * 110 +
                    // 3 = 223 dp in the example above, and is decoded at up to three cells wide.
                    case 1:
                        draweeView = new SimpleDraweeView(this.context);
                        draweeView.setImageURI((Uri) list.get(0));
                        draweeView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(this.context, (image_size * 2) + padding), CommonUtils.dp2px(this.context, (image_size * 2) + padding));
                        lp.setMargins(CommonUtils.dp2px(this.context, margin), 0, CommonUtils.dp2px(this.context, margin), 0);
                        draweeView.setPadding(CommonUtils.dp2px(this.context, padding), CommonUtils.dp2px(this.context, padding), CommonUtils.dp2px(this.context, padding), CommonUtils.dp2px(this.context, padding));
                        RoundingParams roundingParams = RoundingParams.fromCornersRadius(CommonUtils.dp2px(this.context, 4.0f));
                        // The hierarchy is rebuilt with 4 dp rounded corners and the large
                        // placeholder.
                        draweeView.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(Resources.getSystem()).setRoundingParams(roundingParams).setPlaceholderImage(ContextCompat.getDrawable(this.context, R.drawable.base_img_big)).build());
                        request = ImageRequestBuilder.newBuilderWithSource((Uri) list.get(0)).setResizeOptions(new ResizeOptions(CommonUtils.dp2px(this.context, image_size * 3), CommonUtils.dp2px(this.context, image_size * 3))).setProgressiveRenderingEnabled(true).build();
                        // Passing the old controller lets Fresco reuse it; animated images start
                        // playing on their own.
                        draweeView.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView.getController()).setAutoPlayAnimations(true).build());
                        draweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        linearLayout = root_layout;
                        linearLayout.addView(draweeView, lp);
                        // Tapping opens the native list only when both lists have the same length,
                        // so the index points at the matching native URI.
                        if (this.onItemButtonClickListener != null && list.size() == list_native.size()) {
                            draweeView.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    MyMaterialAdapter.this.onItemButtonClickListener.onImageClick(list_native, 0);
                                }
                            });
                        }
                        // Prefetched only when the native list has an entry for the display image.
                        if (!list_native.isEmpty()) {
                            CommonUtils.prefetchImageOnWifi(this.context, ((Uri) list_native.get(0)).toString());
                        }
                        break;
                    // perRow changes after image_size was computed, so four images keep the
                    // three-column size and are arranged as two rows of two; the case then falls
                    // through to the general loop.
                    case 4:
                        // four images are laid out two per row
                        perRow = 2;
                    default:
                        // Images go into the last row until it holds perRow views, then a new row
                        // is appended; five images give rows of 3 and 2. An empty list adds
                        // nothing.
                        for (int i = 0; i < list.size(); i++) {
                            Uri uri = (Uri) list.get(i);
                            // A shorter native list leaves no native URI for this image.
                            Uri nativeUri = i < list_native.size() ? (Uri) list_native.get(i) : null;
                            LinearLayout childAt;
                            // The first image always needs a new row, since the container was
                            // cleared above.
                            if (root_layout.getChildCount() == 0) {
                                line = new LinearLayout(this.context);
                                line.setOrientation(0);
                                LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(-1, -2);
                                lineLp.setMargins(CommonUtils.dp2px(this.context, margin), 0, CommonUtils.dp2px(this.context, margin), 0);
                                linearLayout = root_layout;
                                linearLayout.addView(line, root_layout.getChildCount(), lineLp);
                            } else {
                                childAt = (LinearLayout) root_layout.getChildAt(root_layout.getChildCount() - 1);
                                if (childAt.getChildCount() >= perRow) {
                                    childAt = new LinearLayout(this.context);
                                    childAt.setOrientation(0);
                                    lp = new LinearLayout.LayoutParams(-1, -2);
                                    lp.setMargins(CommonUtils.dp2px(this.context, margin), 0, CommonUtils.dp2px(this.context, margin), 0);
                                    linearLayout = root_layout;
                                    linearLayout.addView(childAt, root_layout.getChildCount(), lp);
                                }
                            }
                            // Whichever branch ran, the last child is now a row with room for this
                            // image.
                            line = (LinearLayout) root_layout.getChildAt(root_layout.getChildCount() - 1);
                            SimpleDraweeView draweeView2 = new SimpleDraweeView(this.context);
                            draweeView2.setImageURI(uri);
                            draweeView2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                            lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(this.context, image_size), CommonUtils.dp2px(this.context, image_size));
                            draweeView2.setPadding(CommonUtils.dp2px(this.context, padding), CommonUtils.dp2px(this.context, padding), CommonUtils.dp2px(this.context, padding), CommonUtils.dp2px(this.context, padding));
                            RoundingParams roundingParams2 = RoundingParams.fromCornersRadius(CommonUtils.dp2px(this.context, 4.0f));
                            draweeView2.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(Resources.getSystem()).setRoundingParams(roundingParams2).setPlaceholderImage(ContextCompat.getDrawable(this.context, R.drawable.base_img)).build());
                            // Grid cells are decoded at their own displayed size, unlike the
                            // single large image.
                            request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(CommonUtils.dp2px(this.context, image_size), CommonUtils.dp2px(this.context, image_size))).setProgressiveRenderingEnabled(true).build();
                            draweeView2.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(draweeView2.getController()).setAutoPlayAnimations(true).build());
                            draweeView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            line.addView(draweeView2, lp);
                            if (this.onItemButtonClickListener != null && list.size() == list_native.size()) {
                                // The loop index is copied into a final local so each click
                                // reports its own image.
                                final int i3 = i;
                                draweeView2.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        MyMaterialAdapter.this.onItemButtonClickListener.onImageClick(list_native, i3);
                                    }
                                });
                            }
                            if (nativeUri != null) {
                                CommonUtils.prefetchImageOnWifi(this.context, nativeUri.toString());
                            }
                        }
                        break;
                }
            }
            // The buttons are wired only while a listener is set, and their callbacks report the
            // position captured at bind time.
            if (this.onItemButtonClickListener != null) {
                holder.getView(R.id.rv_delete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MyMaterialAdapter.this.onItemButtonClickListener.onDeleteClick(v, position);
                    }
                });
                holder.getView(R.id.rv_edit).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MyMaterialAdapter.this.onItemButtonClickListener.onEditClick(v, position);
                    }
                });
                holder.getView(R.id.rv_share).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MyMaterialAdapter.this.onItemButtonClickListener.onShareClick(v, position);
                    }
                });
            }
        }
    }

    /**
     * Image and button listeners are attached only in onBindItem, so rows bound before this call
     * stay without them until they are bound again.
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }
}

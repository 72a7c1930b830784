/*
 * Fills one list item of official material: its text, which gets a "用户精选" label span when the item
 * is user-picked, and a grid of thumbnail images. onBindItem reads two JSON objects of image URLs
 * from the item, one for the thumbnails shown and one for the originals, and passes both lists to
 * renderImages. renderImages rebuilds the container's children on every bind as a single large
 * image, a 2-per-row grid for four images, or 3-per-row rows otherwise. Taps on the save, copy,
 * share and image views go to the ItemButtonListener set through setOnItemButtonClickListener, and
 * are wired only if a listener is set when the item binds.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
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
import com.solrirex.cps.bean.OfficialMaterialEntity;
import com.solrirex.cps.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

/**
 * 官方素材 适配器
 */

public class OfficialMaterialAdapter extends BaseRcvAdapter<OfficialMaterialEntity.DatasEntity.MaterialEntity> {

    /**
     * Set once in the constructor. When it is null, onBindItem returns before touching any view.
     */
    private Context context14;
    /**
     * Optional callback for the save, copy, share and image taps; while it is null, neither
     * onBindItem nor renderImages attaches any click listener.
     */
    private ItemButtonListener itemButtonListener;

    /**
     * The context passed here must be an Activity, because renderImages casts context14 to
     * Activity to read the screen width.
     */
    public OfficialMaterialAdapter(Context context, int layoutId, List<OfficialMaterialEntity.DatasEntity.MaterialEntity> datas) {
        super(context, layoutId, datas);
        this.context14 = new SoftReference<Context>(context).get();
    }


    /**
     * Callbacks for the item's buttons; each receives the adapter position captured at bind time,
     * and onImageClick receives the whole list of original image URIs plus the index of the tapped
     * image.
     */
    public interface ItemButtonListener {
        void onSaveClick(View view, int pos);

        void onCopyClick(View view, int pos);

        void onShareClick(View view, int pos);

        void onImageClick(List<Uri> images,int pos);
    }

    @Override
    public void onBindItem(final int position, ViewHolder viewHolder, OfficialMaterialEntity.DatasEntity.MaterialEntity itemData) {
        if (context14 == null) return;
        TextView tv_content = (TextView) viewHolder.getView(R.id.tv_content);
        // Only the exact string "1" counts as user-picked; any other value, null included, takes
        // the plain-text branch, since equals is called on the literal.
        if ("1".equals(itemData.getIs_from_user())) {
            SimplifySpanBuild at = new SimplifySpanBuild();
            // The label is drawn inline as a span with white 10dp text on the new_red color, with
            // a 2dp corner radius and 3dp padding set below.
            SpecialLabelUnit fontDot = new SpecialLabelUnit("用户精选", Color.WHITE,CommonUtils.dp2px(context14, 10.0F),
                    ContextCompat.getColor(context14, R.color.new_red));
            fontDot.setLabelBgRadius((float) CommonUtils.dp2px(context14, 2.0F));
            fontDot.setPadding(CommonUtils.dp2px(context14, 3.0F));
            fontDot.setGravity(2);
            at.append(fontDot);
            // The leading space keeps the content text from touching the label's background.
            at.append(" "+itemData.getContent());

            tv_content.setText(at.build());
        } else {
            tv_content.setText(itemData.getContent());
        }
        // urls holds the thumbnails that are drawn and nativeUrls the originals that are handed to
        // onImageClick and prefetched; the keys of both JSON objects are ignored and only their
        // string values are used.
        List<Uri> urls = new ArrayList<>();
        List<Uri> nativeUrls = new ArrayList<>();
        try {
            // Values are read in the order the JSON object yields its members. Any failure, such
            // as a null or non-object string or a non-string value, is caught and printed, so the
            // list keeps whatever was added before the failure, possibly nothing, and the item
            // still binds.
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(itemData.getImg_json()).getAsJsonObject().entrySet()) {
                urls.add(Uri.parse(entry.getValue().getAsString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The originals are parsed in a separate try block, so a bad native_img_json leaves
            // urls untouched and only shortens nativeUrls.
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(itemData.getNative_img_json()).getAsJsonObject().entrySet()) {
                nativeUrls.add(Uri.parse(entry.getValue().getAsString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout ll = (LinearLayout) viewHolder.getView(R.id.root_layout);
        // All three values are in dp: three images per row, a 15dp left and right margin on each
        // row, and 3dp padding around each image.
        int columns = 3;
        int maxMargin = 15;
        int itemMargin = 3;
        renderImages(ll, urls, nativeUrls, columns, maxMargin, itemMargin);

        if (itemButtonListener != null) {
            // The listeners are replaced on every bind so that the captured position is the one of
            // the item now shown in this holder.
            viewHolder.getView(R.id.rv_save).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemButtonListener.onSaveClick(v, position);

                }
            });

            viewHolder.getView(R.id.rv_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemButtonListener.onCopyClick(v, position);

                }
            });
            viewHolder.getView(R.id.rv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemButtonListener.onShareClick(v, position);

                }
            });
        }
    }

    /**
     * Register this before the list binds, because onBindItem checks it on every bind.
     */
    public void setOnItemButtonClickListener(ItemButtonListener itemButtonListener) {
        this.itemButtonListener = itemButtonListener;
    }


    /**
     * 渲染图片
     *
     * @param ll              容器布局
     * @param imageList       图片列表
     * @param nativeImageList 原图列表
     * @param columns         每行图片数
     * @param marginDefault   图片布局默认间距
     * @param padding         图片布局padding
     */
    private void renderImages(LinearLayout ll, List<Uri> imageList, List<Uri> nativeImageList, int columns, int marginDefault, int padding) {
        // Clearing first stops the images of the item this holder showed before from piling up,
        // and lets the row logic below assume that every child of the container is a row built
        // during this call.
        ll.removeAllViews();

        // The screen width is turned into dp so the arithmetic below is in dp; each size is turned
        // back into pixels with dp2px where it is used.
        int screenWidth = CommonUtils.px2dp(context14, CommonUtils.getScreenWidth((Activity) context14)); //屏幕宽度
        // Example: on a 360dp-wide screen with a 15dp margin, (360 - 30) / 3 = 110dp per cell,
        // rounded down by integer division. The divisor is a fixed 3 and not columns, so the
        // four-image grid uses the same cell size.
        int columnWidth = (screenWidth - marginDefault * 2) / 3; //列宽(这里减去左右两边的空隙再算)

        // A null list draws nothing. An empty list goes to the default branch, whose loop never
        // runs, so the container stays empty.
        if (imageList != null) {
            switch (imageList.size()) {
                // One image is drawn as a larger square: with 110dp cells it is 2 * 110 + 3 =
                // 223dp on each side, with the big placeholder.
                case 1: {
                    SimpleDraweeView iv = new SimpleDraweeView(context14);

                    iv.setImageURI(imageList.get(0));
                    iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP); //设置图片压缩类型
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(context14, columnWidth * 2 + padding), CommonUtils.dp2px(context14, columnWidth * 2 + padding));
                    lp.setMargins(CommonUtils.dp2px(context14, marginDefault), 0, CommonUtils.dp2px(context14, marginDefault), 0); //设置左右margin
                    iv.setPadding(CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding)); //设置 View 的 padding

                    RoundingParams rounding = RoundingParams.fromCornersRadius(CommonUtils.dp2px(context14, 4.0F));
                    GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(Resources.getSystem());
                    GenericDraweeHierarchy hierarchy = builder
                            .setRoundingParams(rounding)
                            .setPlaceholderImage(ContextCompat.getDrawable(context14, R.drawable.base_img_big))
                            .build();
                    iv.setHierarchy(hierarchy);

                    // The decode is resized to three column widths, 330dp for 110dp cells, which
                    // is more than the 223dp view.
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageList.get(0))
                            .setResizeOptions(new ResizeOptions(CommonUtils.dp2px(context14, columnWidth * 3), CommonUtils.dp2px(context14, columnWidth * 3)))
                            .setProgressiveRenderingEnabled(true)
                            .build();
                    PipelineDraweeController controller = (PipelineDraweeController)
                            Fresco.newDraweeControllerBuilder()
                                    .setImageRequest(request)
                                    .setOldController(iv.getController())
                                    .setAutoPlayAnimations(true)
                                    .build();
                    iv.setController(controller);

                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    ll.addView(iv, lp);
                    if (itemButtonListener != null) {
                        // The tap is wired only when there are as many originals as thumbnails, so
                        // index 0 of the originals is the image that was shown.
                        if(imageList.size() == nativeImageList.size()){
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    itemButtonListener.onImageClick(nativeImageList,0);
                                }
                            });
                        }

                    }
                    // This reads index 0 of the originals only when at least one original
                    // image exists.
                    if (!nativeImageList.isEmpty()) CommonUtils.prefetchImageOnWifi(context14, nativeImageList.get(0).toString());
                    break;
                }
                // With four images each row is capped at columns - 1 = 2, giving a 2x2 grid: i=0
                // makes the first row, i=1 joins it, i=2 finds 2 >= 2 and starts a second row, and
                // i=3 joins that.
                case 4:
                    // 四张图片时每行少放一张
                    for (int i = 0; i < imageList.size(); i++) {
                        Uri imgUrl = imageList.get(i);
                        // The originals list can be shorter than the thumbnails list, since its
                        // JSON is parsed separately; a missing original becomes null and only its
                        // prefetch is skipped.
                        Uri nativeImgUrl = i < nativeImageList.size() ? nativeImageList.get(i) : null;
                        LinearLayout llaw;
                        // A new row is made when the container is still empty or when its last row
                        // already holds the row's limit of images; either way it is appended at
                        // the end, with the side margins on the row rather than on the images.
                        if (ll.getChildCount() == 0) {
                            llaw = new LinearLayout(context14);
                            llaw.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lllp.setMargins(CommonUtils.dp2px(context14, marginDefault), 0, CommonUtils.dp2px(context14, marginDefault), 0); //设置左右margin
                            ll.addView(llaw, ll.getChildCount(), lllp);
                        } else if (((LinearLayout) ll.getChildAt(ll.getChildCount() - 1)).getChildCount() >= (columns - 1)) {
                            llaw = new LinearLayout(context14);
                            llaw.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lllp.setMargins(CommonUtils.dp2px(context14, marginDefault), 0, CommonUtils.dp2px(context14, marginDefault), 0); //设置左右margin
                            ll.addView(llaw, ll.getChildCount(), lllp);
                        }

                        // Reads back the last row, which is either the one just added or an
                        // earlier row that still has room.
                        llaw = (LinearLayout) ll.getChildAt(ll.getChildCount() - 1);

                        SimpleDraweeView v = new SimpleDraweeView(context14);

                        v.setImageURI(imgUrl);
                        v.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP); //设置图片压缩类型
                        // Each grid cell is a square one column width wide, and the decode is
                        // resized to the same size.
                        LinearLayout.LayoutParams iv_lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(context14, columnWidth), CommonUtils.dp2px(context14, columnWidth));
                        v.setPadding(CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding)); //设置 View 的 padding


                        RoundingParams roun = RoundingParams.fromCornersRadius(CommonUtils.dp2px(context14, 4.0F));
                        GenericDraweeHierarchyBuilder buil = GenericDraweeHierarchyBuilder.newInstance(Resources.getSystem());
                        GenericDraweeHierarchy hierar = buil
                                .setRoundingParams(roun)
                                .setPlaceholderImage(ContextCompat.getDrawable(context14, R.drawable.base_img))
                                .build();
                        v.setHierarchy(hierar);

                        ImageRequest req = ImageRequestBuilder.newBuilderWithSource(imgUrl)
                                .setResizeOptions(new ResizeOptions(CommonUtils.dp2px(context14, columnWidth), CommonUtils.dp2px(context14, columnWidth)))
                                .setProgressiveRenderingEnabled(true)
                                .build();
                        PipelineDraweeController contr = (PipelineDraweeController)
                                Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(req)
                                        .setOldController(v.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                        v.setController(contr);

                        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        llaw.addView(v, iv_lp);

                        if (itemButtonListener != null) {
                            if(imageList.size() == nativeImageList.size()){
                                // A final copy of i is taken so that each image's listener reports
                                // its own index rather than the loop variable.
                                final int finalI = i;
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemButtonListener.onImageClick(nativeImageList,finalI);
                                    }
                                });
                            }
                        }

                        // Prefetches the original of this thumbnail through
                        // CommonUtils.prefetchImageOnWifi when one exists, so it may be ready
                        // before the image is tapped.
                        if (nativeImgUrl != null) CommonUtils.prefetchImageOnWifi(context14, nativeImgUrl.toString());
                    }
                    break;
                // Covers every count other than 1 and 4, laying out rows of up to columns = 3: two
                // or three images fill one row, five make rows of 3 and 2, and nine make three
                // full rows.
                default:
                    for (int i = 0; i < imageList.size(); i++) {
                        Uri imgUrl = imageList.get(i);
                        Uri nativeImgUrl = i < nativeImageList.size() ? nativeImageList.get(i) : null;
                        LinearLayout l;
                        // The same row logic as the four-image case, but a row counts as full at
                        // columns images instead of columns - 1.
                        if (ll.getChildCount() == 0) {
                            l = new LinearLayout(context14);
                            l.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams llllp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            llllp.setMargins(CommonUtils.dp2px(context14, marginDefault), 0, CommonUtils.dp2px(context14, marginDefault), 0); //设置左右margin
                            ll.addView(l, ll.getChildCount(), llllp);
                        } else if (((LinearLayout) ll.getChildAt(ll.getChildCount() - 1)).getChildCount() >= (columns)) {
                            l = new LinearLayout(context14);
                            l.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams llllp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            llllp.setMargins(CommonUtils.dp2px(context14, marginDefault), 0, CommonUtils.dp2px(context14, marginDefault), 0); //设置左右margin
                            ll.addView(l, ll.getChildCount(), llllp);
                        }

                        l = (LinearLayout) ll.getChildAt(ll.getChildCount() - 1);

                        SimpleDraweeView v = new SimpleDraweeView(context14);

                        v.setImageURI(imgUrl);
                        v.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP); //设置图片压缩类型
                        LinearLayout.LayoutParams iv_lp = new LinearLayout.LayoutParams(CommonUtils.dp2px(context14, columnWidth), CommonUtils.dp2px(context14, columnWidth));
                        v.setPadding(CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding), CommonUtils.dp2px(context14, padding)); //设置 View 的 padding


                        RoundingParams rounding = RoundingParams.fromCornersRadius(CommonUtils.dp2px(context14, 4.0F));
                        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(Resources.getSystem());
                        GenericDraweeHierarchy hierarchy = builder
                                .setRoundingParams(rounding)
                                .setPlaceholderImage(ContextCompat.getDrawable(context14, R.drawable.base_img))
                                .build();
                        v.setHierarchy(hierarchy);

                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imgUrl)
                                .setResizeOptions(new ResizeOptions(CommonUtils.dp2px(context14, columnWidth), CommonUtils.dp2px(context14, columnWidth)))
                                .setProgressiveRenderingEnabled(true)
                                .build();
                        PipelineDraweeController controller = (PipelineDraweeController)
                                Fresco.newDraweeControllerBuilder()
                                        .setImageRequest(request)
                                        .setOldController(v.getController())
                                        .setAutoPlayAnimations(true)
                                        .build();
                        v.setController(controller);


                        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        l.addView(v, iv_lp);

                        if (itemButtonListener != null) {
                            // As in the other branches, image taps are wired only when the
                            // thumbnail and original counts match, so finalI points to the same
                            // image in nativeImageList.
                            if(imageList.size() == nativeImageList.size()){
                                final int finalI = i;
                                v.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        itemButtonListener.onImageClick(nativeImageList,finalI);
                                    }
                                });
                            }
                        }

                        if (nativeImgUrl != null) CommonUtils.prefetchImageOnWifi(context14, nativeImgUrl.toString());
                    }
                    break;
            }
        }
    }

    /**
     * The body is empty; the item's views are filled in onBindItem.
     */
    @Override
    public void convert(ViewHolder holder, OfficialMaterialEntity.DatasEntity.MaterialEntity materialEntity) {

    }
}

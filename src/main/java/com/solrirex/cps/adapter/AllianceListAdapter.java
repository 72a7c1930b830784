/*
 * Renders a mixed list for the alliance goods screen: a banner, a five-icon row, a three-image
 * row, full-width label images and goods cards. Each entry's integer type picks the layout in
 * createItemViewHolder and the bind method in bindViewHolder, so the two switches must stay in
 * step. The binders read from the entry's tab or good object and fill views through the shared
 * ViewHolder helper. Header rows open other activities themselves, while goods-card clicks pass
 * the row position to a registered ItemButtonClickListener. The list passed to the constructor is
 * stored by reference.
 */
package com.solrirex.cps.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.AllianceListActivity;
import com.solrirex.cps.activity.AllianceOrderSetActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.application.OutSourseApp;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.AllianceCategoryEntity;
import com.solrirex.cps.bean.AllianceGoodsEntity;
import com.solrirex.cps.bean.AllianceGoodsTypeEntity;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.ImageLoaderInit;
import com.solrirex.cps.utilclasses.FrescoImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit;

/**
 * 自定义联盟商品列表--仅仅只构造item
 */

public class AllianceListAdapter extends RecyclerView.Adapter {

    /**
     * Used as the context for inflating holders, building intents, starting activities and
     * resolving text styles. bindGoodItem returns early when this is null.
     */
    private Activity activity;
    /**
     * Stays null until setOnItemButtonClickListener is called. Every goods-card click checks it
     * for null, so taps before registration are ignored.
     */
    private ItemButtonClickListener buttonListener;
    /**
     * Held by reference and handed out by getGoodsTypeList, so changes made by the caller show up
     * here directly. Such changes still need a notify call on the adapter.
     */
    protected List<AllianceGoodsTypeEntity> goodsTypeList;


    public AllianceListAdapter(Activity activity, List<AllianceGoodsTypeEntity> goodsType) {
        // The soft reference is read at once and the result goes into a plain field, so the
        // adapter holds the activity strongly from here on.
        SoftReference<Activity> activitySoftReference = new SoftReference<>(activity);
        this.activity = activitySoftReference.get();
        this.goodsTypeList = goodsType;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The entry's own type code is the RecyclerView view type. Holders are therefore recycled
        // only between rows with the same code, even where two codes inflate the same layout.
        return goodsTypeList.get(position).getType();
    }

    /**
     * Codes 20183, 20184 and 20185 all inflate item_alliance_label. Code 20186 and any code not
     * listed get the goods-card layout. The switch in bindViewHolder must treat each code the same
     * way, because each binder looks up view ids that exist only in its own layout.
     */
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {

        ViewHolder holder = null;
        switch (viewType) {
            case 20180: // 滚动广告
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_banner, -1);
                break;

            case 201801: // 5个图标
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_five_tab, -1);
                break;

            case 20182: // 三等分图标栏目
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_article_3, -1);
                break;

            case 20183: // 模块三栏顶部图片
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_alliance_label, -1);
                break;

            case 20184: // 列表顶部图片
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_alliance_label, -1);
                break;

            case 20185:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_alliance_label, -1);
                break;

            case 20186: // 商品
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_partner_alliance_goods2, -1);
                break;

            default:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_partner_alliance_goods2, -1);
                break;

        }

        return holder;
    }

    /**
     * The type is read again from the list rather than from the holder, so the list must not
     * change between create and bind without a notify call.
     */
    public void bindViewHolder(@NonNull ViewHolder holder, int position) {

        int type = getItemViewType(position);

        switch (type) {
            case 20180:
                bindBanner(position, holder, goodsTypeList.get(position));
                break;

            case 201801:
                bindFiveTab(position, holder, goodsTypeList.get(position));
                break;

            case 20182:
                bindLayout3(position, holder, goodsTypeList.get(position));
                break;

            case 20183:
                bindLayout3TopPic(position, holder, goodsTypeList.get(position));
                break;

            case 20184:
                bindListTopPic(position, holder, goodsTypeList.get(position));
                break;

            // Rows of this code get the label layout, but nothing is bound into them.
            case 20185:
                break;

            case 20186:
                bindGoodItem(position, holder, goodsTypeList.get(position));
                break;

            // Unknown codes are bound as goods cards. This matches the default layout in
            // createItemViewHolder, so the goods views it looks up are present.
            default:
                bindGoodItem(position, holder, goodsTypeList.get(position));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return goodsTypeList.size();
    }

    /**
     * Returns the live list, not a copy. Callers use it to map a clicked position back to its
     * entry.
     */
    public List<AllianceGoodsTypeEntity> getGoodsTypeList() {
        return goodsTypeList;
    }

    /**
     * 绑定滚动广告
     */
    public void bindBanner(final int position, ViewHolder holder, final AllianceGoodsTypeEntity entity) {

        // If the entry, its tab or its banner list is null, the method returns without touching
        // the holder. A recycled banner view then keeps whatever it showed before.
        if (entity != null && entity.getTab() != null) {

            if (entity.getTab().getBanner() == null) {
                return;
            }

            final List<AllianceCategoryEntity.Banner> banner = entity.getTab().getBanner();
            List<String> list = new ArrayList<>();
            // Image URLs are collected in list order, so banner page i shows banner.get(i). The
            // click handler depends on that same index.
            for (int i = 0; i < banner.size(); i++) {
                list.add(banner.get(i).getPic_url());
            }

            Banner bannerView = (Banner) holder.getView(R.id.banner);
            bannerView.setImageLoader(new FrescoImageLoader());
            bannerView.setImages(list);
            bannerView.start();
            bannerView.setDelayTime(3000);
            bannerView.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                    // Here position is the banner page index, which shadows the row position.
                    // Tapping the third page gives 2 and reads get(2) from the entry at click
                    // time. Pages of type "1" do nothing. Any other type opens WebActivity with
                    // the page content as the URL and its title.
                    if (!"1".equals(entity.getTab().getBanner().get(position).getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", entity.getTab().getBanner().get(position).getContent());
                        bundle.putString("web_title", entity.getTab().getBanner().get(position).getTitle());
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 5个图标
     */
    public void bindFiveTab(final int position, ViewHolder holder, final AllianceGoodsTypeEntity entity) {

        if (entity != null && entity.getTab() != null) {
            if (entity.getTab().getFive_tab() == null) {
                return;
            }

            // Each child of ll_integral must be a LinearLayout with the icon at child 0 and the
            // title at child 1. The casts below fail for any other structure.
            LinearLayout llIntegral = (LinearLayout) holder.getItemView().findViewById(R.id.ll_integral);

            List<AllianceCategoryEntity.FiveTab> tab = entity.getTab().getFive_tab();

            // The loop runs up to the smaller of the child count and the tab count. With five
            // children and three tabs, only the first three slots are filled and wired. The last
            // two keep any image, text and listener from an earlier bind.
            for (int i = 0; i < llIntegral.getChildCount() && i < tab.size(); i++) {

                final AllianceCategoryEntity.FiveTab tabItem = tab.get(i);

                SimpleDraweeView drawIme = (SimpleDraweeView) ((LinearLayout) llIntegral.getChildAt(i)).getChildAt(0);
                drawIme.setImageURI(tabItem.getPic());

                TextView tvTitle = (TextView) ((LinearLayout) llIntegral.getChildAt(i)).getChildAt(1);
                tvTitle.setText(tabItem.getTitle());

                // The slot index is copied into a final variable for the anonymous listener. The
                // action taken is chosen by slot position, not by any field of the tab data.
                final int index = i;
                llIntegral.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Slots 0 and 1 open AllianceListActivity, passing the tab content as the
                        // channel. Slots 2 and 3 open WebActivity with the content as the URL and
                        // the is_alliance_goods flag set. Slot 4 opens AllianceOrderSetActivity
                        // with an empty bundle. Any higher index does nothing.
                        switch (index) {
                            case 0:
                                Bundle bundle = new Bundle();
                                bundle.putString("title", tabItem.getTitle());
                                bundle.putString("channel", tabItem.getContent());
                                Intent intent = new Intent(activity, AllianceListActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;

                            case 1:
                                bundle = new Bundle();
                                bundle.putString("title", tabItem.getTitle());
                                bundle.putString("channel", tabItem.getContent());
                                intent = new Intent(activity, AllianceListActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;

                            case 2:
                                bundle = new Bundle();
                                bundle.putString("web_url", tabItem.getContent());
                                bundle.putString("web_title", tabItem.getTitle());
                                bundle.putBoolean("is_alliance_goods", true);
                                intent = new Intent(activity, WebActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;

                            case 3:
                                bundle = new Bundle();
                                bundle.putString("web_url", tabItem.getContent());
                                bundle.putString("web_title", tabItem.getTitle());
                                bundle.putBoolean("is_alliance_goods", true);
                                intent = new Intent(activity, WebActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;

                            case 4:
                                bundle = new Bundle();
                                intent = new Intent(activity, AllianceOrderSetActivity.class);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                break;
                        }
                    }
                });
            }



        }
    }

    /**
     * 标签页图片上,模块三栏顶部图片
     */
    public void bindLayout3TopPic(final int position, ViewHolder holder, AllianceGoodsTypeEntity entity) {

        // Returns early on a null entity, tab or image. Otherwise it draws into the same iv_label
        // view that bindListTopPic uses; the two differ only in which tab field supplies the
        // image.
        if (entity != null && entity.getTab() != null) {

            if (entity.getTab().getLayout3_top_pic() == null) {
                return;
            }
            SimpleDraweeView drawIme = (SimpleDraweeView) holder.getView(R.id.iv_label);

            CommonUtils.loadImageForScreenWidth(drawIme, entity.getTab().getLayout3_top_pic(),activity);
        }
    }


    /**
     * 标签页图片上,列表顶部图片
     */
    public void bindListTopPic(final int position, ViewHolder holder, AllianceGoodsTypeEntity entity) {

        // Same flow as bindLayout3TopPic, but the picture comes from the tab's list_top_pic field.
        if (entity != null && entity.getTab() != null) {

            if (entity.getTab().getList_top_pic() == null) {
                return;
            }

            SimpleDraweeView drawIme = (SimpleDraweeView) holder.getView(R.id.iv_label);

            CommonUtils.loadImageForScreenWidth(drawIme, entity.getTab().getList_top_pic(),activity);
        }
    }


    /**
     * 三等分图标栏目
     */
    public void bindLayout3(final int position, ViewHolder holder,AllianceGoodsTypeEntity entity) {

        // Fills up to three fixed image slots from the first three layout entries. With fewer
        // entries, the later slots are left as they are, including any click listener from a
        // previous bind. Entries past the third are ignored.
        if (entity != null && entity.getTab() != null) {

            if (entity.getTab().getLayout3() == null) {
                return;
            }

            List<AllianceCategoryEntity.Layout> layout3 = entity.getTab().getLayout3();

            // Each slot is guarded by its own size check. With two entries, image_1 and image_2
            // are bound and image_3 is skipped. The click opens WebActivity with only web_url,
            // with no title, unlike the banner.
            SimpleDraweeView image_1 = (SimpleDraweeView) holder.getView(R.id.image_1);
            if (layout3.size() > 0) {
                final AllianceCategoryEntity.Layout layout_1 = layout3.get(0);
                ImageLoaderInit.loadImage(activity, image_1, layout_1.getPic_url(), 8);
                image_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", layout_1.getContent());
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }

            // The second slot needs at least two entries and reads index 1.
            SimpleDraweeView image_2 = (SimpleDraweeView) holder.getView(R.id.image_2);
            if (layout3.size() > 1) {
                final AllianceCategoryEntity.Layout layout_2 = layout3.get(1);
                ImageLoaderInit.loadImage(activity, image_2, layout_2.getPic_url(), 8);
                image_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", layout_2.getContent());
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }

            // The third slot needs at least three entries and reads index 2.
            SimpleDraweeView image_3 = (SimpleDraweeView) holder.getView(R.id.image_3);
            if (layout3.size() > 2) {
                final AllianceCategoryEntity.Layout layout_3 = layout3.get(2);
                ImageLoaderInit.loadImage(activity, image_3, layout_3.getPic_url(), 8);
                image_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", layout_3.getContent());
                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                });
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindGoodItem(final int position, ViewHolder holder, AllianceGoodsTypeEntity entity) {

        String channelSource;
        int taobao_bg;

        // This is the only null check in this binder. The entry and its good are used without one,
        // unlike the header binders.
        if (activity == null) {
            return;
        }


        AllianceGoodsEntity.Good good = entity.getGood();
        // 封面图
        SimpleDraweeView mSdvImg = (SimpleDraweeView) holder.getView(R.id.sdv_img_item);
        // The image URL goes through Uri.parse, so a null URL fails here rather than leaving the
        // view blank.
        mSdvImg.setImageURI(Uri.parse(good.getImage_url()));
        // 商品标题
        if ("tb".equals(good.getChannel())) {
            channelSource = "淘宝";
            taobao_bg = ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_yellow5);
        } else if ("tm".equals(good.getChannel())) {
            channelSource = "天猫";
            taobao_bg = ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red6);
        } else if ("jd".equals(good.getChannel())) {
            channelSource = "京东";
            taobao_bg = ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red6);
        } else if ("mgj".equals(good.getChannel())) {
            channelSource = "蘑菇街";
            taobao_bg = ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red7);
        } else {
            channelSource = "淘宝";
            taobao_bg =ContextCompat.getColor(OutSourseApp.getInstance(), R.color.background_red5);
        }

        // The badge uses white text at 9dp converted to pixels, drawn over the channel colour
        // chosen above.
        SpecialLabelUnit rectangleBg = new SpecialLabelUnit(channelSource, ContextCompat.getColor(OutSourseApp.getInstance()
                , R.color.white_light), CommonUtils.dp2px(OutSourseApp.getInstance(), 9.0F), taobao_bg);
        SimplifySpanBuild item = new SimplifySpanBuild();
        // The title is built as a leading space, the rounded badge (2dp radius, 2dp padding), then
        // a space and the goods title. The result is a single spanned string.
        item.append(" ").append(rectangleBg.setGravity(2).setLabelBgRadius((float) CommonUtils.dp2px(OutSourseApp.getInstance(), 2.0F))
                        .setPadding(CommonUtils.dp2px(OutSourseApp.getInstance(), 2.0F)).setGravity(2))
                .append(" " + good.getTitle());
        TextView txtTitle = (TextView) holder.getItemView().findViewById(R.id.tv_title_item);
        txtTitle.setText(item.build());

        //券后价 和 淘宝价
        TextView mPriceReal = (TextView) holder.getItemView().findViewById(R.id.tv_real_price);

        // This branch covers "tb" and every channel code that is not "tm", "jd" or "mgj". The four
        // branches therefore cover every channel.
        if (!"tm".equals(good.getChannel()) && !"jd".equals(good.getChannel()) && !"mgj".equals(good.getChannel())) {
            String money = good.getReal_price();
            // A null or empty price becomes "0.00", so the second span below always covers a
            // non-empty range.
            if (money == null || "".equals(money)) {
                money = "0.00";
            }
            String content = "券后价:¥" + money;
            SpannableString spanString = new SpannableString(content);
            TextAppearanceSpan span = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            // The prefix length is taken from the same literal used to build the content, so the
            // spans line up with it. The prefix is 5 characters; with money "12.80", the small
            // style covers [0,5) and the large style covers [5,10), the whole 10-character string.
            int length = "券后价:¥".length();
            int end = length;
            spanString.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            spanString.setSpan(span, end, end + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, spanString);

            mPriceReal.setVisibility(View.VISIBLE);
            // The reference-price line shows good.getPrice() behind a channel-specific label; only
            // the label text differs between branches.
            mPriceReal.setText("淘宝价:¥" + good.getPrice());
            holder.setVisible(R.id.tv_sales_item, true);
            holder.setText(R.id.tv_sales_item, "月销量" + good.getVolume());
            holder.setText(R.id.tv_economize, "券" + good.getCoupon_price() + "元");

        } else if ("tm".equals(good.getChannel())) {
            String money = good.getReal_price();
            if (money == null || "".equals(money)) {
                money = "0.00";
            }
            String content = "券后价:¥" + money;
            SpannableString spanString = new SpannableString(content);
            TextAppearanceSpan span = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length = "券后价:¥".length();
            int end = length;
            spanString.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            spanString.setSpan(span, end, end + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, spanString);

            mPriceReal.setVisibility(View.VISIBLE);
            mPriceReal.setText("天猫价:¥" + good.getPrice());
            holder.setVisible(R.id.tv_sales_item, true);
            holder.setText(R.id.tv_sales_item, "月销量" + good.getVolume());
            holder.setText(R.id.tv_economize, "券" + good.getCoupon_price() + "元");
        } else if ("jd".equals(good.getChannel())) {
            String money = good.getReal_price();
            if (money == null || "".equals(money)) {
                money = "0.00";
            }
            String content = "券后价:¥" + money;
            SpannableString spanString = new SpannableString(content);
            TextAppearanceSpan span = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length = "券后价:¥".length();
            int end = length;
            spanString.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            spanString.setSpan(span, end, end + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, spanString);

            mPriceReal.setVisibility(View.VISIBLE);
            mPriceReal.setText("京东价:¥" + good.getPrice());
            holder.setVisible(R.id.tv_sales_item, true);
            // The sales text is set to an empty string instead of hiding the view. This overwrites
            // a sales figure a recycled card may still show from another channel.
            holder.setText(R.id.tv_sales_item, "");
            holder.setText(R.id.tv_economize, "券" + good.getCoupon_price() + "元");
        } else if ("mgj".equals(good.getChannel())) {
            String money = good.getReal_price();
            if (money == null || "".equals(money)) {
                money = "0.00";
            }
            String content = "券后价:¥" + money;
            SpannableString spanString = new SpannableString(content);
            TextAppearanceSpan span = new TextAppearanceSpan(activity, R.style.text_all_black_small12);
            int length = "券后价:¥".length();
            int end = length;
            spanString.setSpan(span, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span = new TextAppearanceSpan(activity, R.style.text_all_black_big15);
            spanString.setSpan(span, end, end + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price, spanString);

            mPriceReal.setVisibility(View.VISIBLE);
            mPriceReal.setText("蘑菇价:¥" + good.getPrice());
            holder.setVisible(R.id.tv_sales_item, true);
            holder.setText(R.id.tv_sales_item, "月销量" + good.getVolume());
            holder.setText(R.id.tv_economize, "券" + good.getCoupon_price() + "元");
        }

        // 收益
        TextView mTvProfit = (TextView) holder.getItemView().findViewById(R.id.tv_money_item);
        // Profit is shown as given, with no empty-value default like the one used for the coupon
        // price.
        mTvProfit.setText("佣金:¥" + good.getProfit_between());
        // 点击条目
        holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onItemClick(v, position);
                }
            }
        });

        holder.getView(R.id.lv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onItemClick(v, position);
                }
            }
        });

        // The update-mark view reports through its own callback with the same bound position.
        holder.getView(R.id.update_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onUpdateMarkClick(v, position);
                }
            }
        });

        // The share button reports onShareClick. Like the other buttons, the tap is dropped when
        // no listener is set.
        holder.getView(R.id.lv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onShareClick(v, position);
                }
            }
        });

    }

    /**
     * The cast holds because every holder comes from createItemViewHolder, which only builds the
     * project ViewHolder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        bindViewHolder((ViewHolder) holder, i);
    }

    /**
     * The RecyclerView view type passed in is the entry's type code from getItemViewType, and it
     * goes straight to the layout switch.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    /**
     * 监听器，对条目中按钮的点击事件进行监听
     */
    public interface ItemButtonClickListener {

        /**
         * The position given is the adapter position captured when the goods card was last bound;
         * a listener can read the entry through getGoodsTypeList.
         */
        void onItemClick(View view, int position);// 点击

        void onUpdateMarkClick(View view, int position);// 更新标记

        void onShareClick(View view, int position);// 分享
    }

    /**
     * Click handlers read this field when tapped, so a new listener takes effect for rows that are
     * already bound.
     */
    public void setOnItemButtonClickListener(ItemButtonClickListener listener) {
        this.buttonListener = listener;
    }
}

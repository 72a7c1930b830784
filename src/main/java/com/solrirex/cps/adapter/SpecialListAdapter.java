/*
 * Fills a RecyclerView with a mixed list of special-topic rows, where each row is a
 * SpecialListBean whose view type (0 to 9) picks both the layout built in createHolder and the
 * bind method chosen in bindItem. Banner and article rows (types 0, 1, 2 and 4 to 8) carry a
 * Special payload and open screens straight from their click handlers, in most cases choosing
 * WebActivity, GoodsMaterialActivity, SpecialActivity, AllianceActivity or
 * SpecialCouponListActivity from the child's type string and passing its data and a title in a
 * Bundle. Goods rows (types 3 and 9) carry a Good payload, build styled price and label text with
 * spans, and report clicks with the bound position through ItemButtonClickListener or
 * CouponClickListener. The activity stored at construction is the context for every layout, image
 * load, text style and startActivity call, and setItems swaps the list and redraws everything.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.AllianceActivity;
import com.solrirex.cps.activity.GoodsMaterialActivity;
import com.solrirex.cps.activity.SpecialActivity;
import com.solrirex.cps.activity.SpecialCouponListActivity;
import com.solrirex.cps.activity.WebActivity;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.SpecialBannerEntity;
import com.solrirex.cps.bean.SpecialBannerEntity.Rectangle1;
import com.solrirex.cps.bean.SpecialBannerEntity.Rectangle2;
import com.solrirex.cps.bean.SpecialBannerEntity.Special;
import com.solrirex.cps.bean.SpecialBannerEntity.Square;
import com.solrirex.cps.bean.SpecialGoodsEntity;
import com.solrirex.cps.bean.SpecialGoodsEntity.Good;
import com.solrirex.cps.bean.SpecialListBean;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.ImageLoaderInit;
import com.solrirex.cps.utilclasses.FrescoImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Raw RecyclerView.Adapter, so holders arrive typed as RecyclerView.ViewHolder and are cast to the
 * project's ViewHolder in onBindViewHolder; the cast holds because createHolder only returns
 * holders made by ViewHolder.obtain.
 */
public class SpecialListAdapter extends RecyclerView.Adapter{

    /**
     * Rows in display order. The list object passed in is kept as is rather than copied, so the
     * adapter sees any change the caller makes to it, and RecyclerView shows such a change after a
     * notify call like the one in setItems.
     */
    protected List<SpecialListBean> items;

    /**
     * Context for inflation, image loading, text appearance styles and every startActivity call in
     * the click handlers. The only null checks on it are in bindGoods and bindCouponGoods.
     */
    private Activity activity;

    /**
     * Receives the button clicks of type 3 goods rows. Each handler reads it at click time, so it
     * can be set after rows are bound.
     */
    private ItemButtonClickListener itemButtonListener;
    /**
     * Receives the clicks of type 9 coupon goods rows, read at click time in the same way as
     * itemButtonListener.
     */
    private CouponClickListener couponClickListener;
    private OnBannerListener bannerListener;

    public SpecialListAdapter(Activity activity, List<SpecialListBean> items) {
        // get() is called at once, so the field stores the activity object itself and nothing
        // later reads the SoftReference.
        this.activity = new SoftReference<>(activity).get();
        this.items = items;
        // Requests a full redraw so the list given here is what the RecyclerView shows.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Hands off to bindItem, which picks the bind method from the row's view type.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to createHolder, which builds the layout that matches viewType.
        return createHolder(parent,viewType);
    }


    /**
     *
     * viewType
     * 0:轮播广告
     * 1：横幅广告
     * 2：广告链接
     * 3:专题商品
     * 4:文章广告
     * 5：三张图
     * 6：方块图
     * 7：四张图
     * 8：积分商城图标
     * 9:优惠券商品
     *
     * ***/

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data bean, not from the adapter, so createHolder and bindItem
        // both depend on each bean reporting one of the codes listed above; for example a bean
        // reporting 3 gets item_partner_special_goods and then bindGoods.
        return items.get(position).getViewType();
    }

    //根据布局的类型设置item布局
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Each case builds one layout, and the bind method for the same code in bindItem looks up
        // views by ids that must exist in that layout.
        switch (viewType) {
            case 0:
                // Type 0 holders hold the Banner view with id banner, which bindBanner fills and
                // starts.
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_banner, -1);
                break;
            case 1:
                // Label and offer rows (types 1 and 2) each show a single image taken from the
                // first child of the Special.
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_label, -1);
                break;
            case 2:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_offer, -1);
                break;
            case 3:
                // Types 3 and 9 use separate goods layouts. bindGoods and bindCouponGoods both
                // look up sdv_img_item, iv_is_clear, tv_title_item, tv_money_item, tv_sales_item,
                // root_layout, lv_details and lv_buy, so both layouts must define those ids.
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_partner_special_goods, -1);
                break;
            case 4:
                // Types 4, 5 and 7 use layouts with two, three and four image ids (image_1 to
                // image_4), matching the child count each bind method checks before binding.
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_article_1, -1);
                break;
            case 5:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_article_2, -1);
                break;
            case 6:
                // Type 6 uses image_1 for the square tile and image_2 and image_3 for the two
                // rectangles.
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_article_3, -1);
                break;
            case 7:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_article_4, -1);
                break;
            case 8:
                // Type 8's layout must contain ll_integral, whose children bindIntegralMenu fills
                // by index.
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_menu, -1);
                break;
            case 9:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_coupon_special_goods, -1);
                break;
            // Unknown codes still get the banner layout so a holder is always returned, but
            // bindItem has no case for them, so such rows are built and left unbound.
            default:
                holder = ViewHolder.obtain(activity, null, parent, R.layout.item_special_banner, -1);
                break;
        }
        return holder;
    }


    /**
     * 进行数据的填充
     */
    public void bindItem(ViewHolder holder, int position) {
        // The type is read from the bean again here, so the case matches the layout that
        // createHolder chose for this position as long as the bean reports the same code at both
        // times.
        switch (getItemViewType(position)) {
            case 0:
                // Every case checks the payload class before casting. When the payload is not the
                // expected Special or Good, no bind method runs and the holder keeps whatever it
                // showed before.
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindBanner(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;
            case 1:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindLabel(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;
            case 2:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindOffer(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;
            case 3:
                // Goods rows (types 3 and 9) need a SpecialGoodsEntity.Good payload; every other
                // case needs a SpecialBannerEntity.Special.
                if(items.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    bindGoods(position,holder, (Good) items.get(position).getSpecialBase());
                }
                break;
            case 4:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindDoubleImage(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;
            case 5:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindTripleImage(position,holder, (Special) items.get(position).getSpecialBase());
                }

                break;
            case 6:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindSquare(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;
            case 7:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindQuadImage(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;

            case 8:
                if(items.get(position).getSpecialBase() instanceof SpecialBannerEntity.Special) {
                    bindIntegralMenu(position,holder, (Special) items.get(position).getSpecialBase());
                }
                break;
            case 9:
                if(items.get(position).getSpecialBase() instanceof SpecialGoodsEntity.Good) {
                    bindCouponGoods(position,holder, (Good) items.get(position).getSpecialBase());

                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Reads the size of the current list, so after setItems the count follows the newest list.
        return items.size();
    }


    /**
     * 重点！ 在这里更新数据
     */
    public void setItems(List<SpecialListBean> items) {
        // Only the reference is swapped. The full notify below makes RecyclerView rebind every
        // visible row, since no item-level change information is given.
        this.items = items;
        this.notifyDataSetChanged();
    }


    /**
     * viewType = 0  轮播广告
     * **/
    public void bindBanner(int position,ViewHolder holder, final Special special) {
        // Collects the image URL of each child in list order, so banner page i matches
        // special.getItem().get(i) in the click handler below; an empty child list gives an empty
        // image list.
        List<String> images = new ArrayList<>();
        for (int i=0;i<special.getItem().size();i++){
            images.add(special.getItem().get(i).getImage());
        }
        //设置banner
        Banner banner = (Banner) holder.getView(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new FrescoImageLoader());
        //设置轮播要显示的图片
        banner.setImages(images);
        // The image loader and image list are handed over before start(), the call that sets the
        // banner going with them.
        banner.start();
        //设置自动轮播时间间隔
        banner.setDelayTime(3000);
        // A new listener is made on each bind and closes over this row's Special, so a recycled
        // holder dispatches clicks against the data bound last.
        banner.setOnBannerListener(new OnBannerListener() {
            // The tapped page index picks the child, and its type string picks the target: url
            // opens WebActivity, goods GoodsMaterialActivity, special SpecialActivity, lm
            // AllianceActivity and coupons SpecialCouponListActivity; any other type does nothing.
            // Every title in this handler comes from the child's getTt().
            @Override
            public void OnBannerClick(int i) {
                //点击图片事件的监听
                if("url".equals(special.getItem().get(i).getType())){
                    /************跳转到网页**************/
                    Bundle bundle = new Bundle();
                    // WebActivity gets the child's data under web_url, so for a url child the data
                    // field must hold the address to open.
                    bundle.putString("web_url", special.getItem().get(i).getData());//将图片链接传进去
                    bundle.putString("web_title", special.getItem().get(i).getTt());
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // Only the url, goods and special branches log a TCAgent event, named by a
                    // fixed prefix, a "|" separator and the child's data.
                    TCAgent.onEvent(activity, "认领市场-链接|"+special.getItem().get(i).getData());
                }else if("goods".equals(special.getItem().get(i).getType())){
                    /************跳转到商品**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", special.getItem().get(i).getData());
                    // Every goods click in this adapter sends flag 0 alongside the goods id.
                    bundle.putInt("flag",0);

                    Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // For example a goods child with data 88 opens GoodsMaterialActivity with
                    // goods_id "88" and logs the event "认领市场-商品|88".
                    TCAgent.onEvent(activity, "认领市场-商品|"+special.getItem().get(i).getData());
                }else if("special".equals(special.getItem().get(i).getType())){
                    /************跳转到专题**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", special.getItem().get(i).getData());
                    bundle.putString("special_title", special.getItem().get(i).getTt());

                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    TCAgent.onEvent(activity, "认领市场-专题|"+special.getItem().get(i).getData());
                }else if("lm".equals(special.getItem().get(i).getType())){
                    /************跳转到联盟页面**************/
                    Bundle bundle = new Bundle();
                    // The alliance screen reads its input under lm_data and lm_title rather than
                    // the web or special keys.
                    bundle.putString("lm_data", special.getItem().get(i).getData());
                    bundle.putString("lm_title", special.getItem().get(i).getTt());
                    Intent intent = new Intent(activity, AllianceActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("coupons".equals(special.getItem().get(i).getType())){

                    Bundle bundle = new Bundle();
                    // Coupon lists reuse the special_id and special_title keys that the special
                    // branch sends, but go to SpecialCouponListActivity.
                    bundle.putString("special_id", special.getItem().get(i).getData());
                    bundle.putString("special_title", special.getItem().get(i).getTt());

                    Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
        });
    }

    /**
     * 横幅广告viewType = 1
     * */
    public void bindLabel(int position,ViewHolder holder, final Special special) {
        // Only the first child is used; the list must hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException when the row is bound.
        final SpecialBannerEntity.ItemChild item = special.getItem().get(0);
        SimpleDraweeView sdv_item = (SimpleDraweeView) holder.getView(R.id.iv_label);
        // Loads through CommonUtils.loadImageForScreenWidth rather than ImageLoaderInit, as
        // bindOffer does too.
        CommonUtils.loadImageForScreenWidth(sdv_item, special.getItem().get(0).getImage(), activity);
        // The listener sits on the image only, so taps elsewhere in the row do nothing; it
        // captures item, the child read at bind time.
        sdv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片事件的监听
                if("url".equals(item.getType())){
                    /************跳转到网页**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", item.getData());//将图片链接传进去
                    // Titles in this handler come from getTitle(), except the lm branch, which
                    // uses getTt() as bindBanner does.
                    bundle.putString("web_title", item.getTitle());

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    // As in bindBanner, url, goods and special clicks log an event made of a
                    // prefix, "|" and the child's data; lm and coupons clicks log nothing.
                    TCAgent.onEvent(activity, "认领市场-链接|"+item.getData());
                }else if("goods".equals(item.getType())){
                    /************跳转到商品**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", item.getData());
                    bundle.putInt("flag",0);

                    Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    TCAgent.onEvent(activity, "认领市场-商品|"+item.getData());
                }else if("special".equals(item.getType())){
                    /************跳转到专题**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", item.getData());
                    bundle.putString("special_title", item.getTitle());

                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    TCAgent.onEvent(activity, "认领市场-专题|"+item.getData());
                }else if("lm".equals(item.getType())){
                    /************跳转到联盟页面**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("lm_data", item.getData());
                    bundle.putString("lm_title", item.getTt());
                    Intent intent = new Intent(activity, AllianceActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("coupons".equals(item.getType())){
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", item.getData());
                    bundle.putString("special_title", item.getTitle());

                    Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }
    /*
    * 广告链接viewType = 2
    * */
    public void bindOffer(int position,ViewHolder holder, final Special special) {
        // As in bindLabel, only child 0 is read, so an empty child list throws here.
        final SpecialBannerEntity.ItemChild item = special.getItem().get(0);
        SimpleDraweeView sdv_item = (SimpleDraweeView) holder.getView(R.id.iv_offer);
        CommonUtils.loadImageForScreenWidth(sdv_item, item.getImage(), activity);
        ((TextView)holder.getView(R.id.tv_offer)).setText(item.getTitle());
        // The listener goes on the whole item view rather than the image, so a tap anywhere in the
        // row navigates. This handler has no lm branch, so a child of that type does nothing when
        // tapped.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片事件的监听
                if("url".equals(item.getType())){
                    /************跳转到网页**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", item.getData());//将图片链接传进去
                    bundle.putString("web_title", item.getTitle());

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    TCAgent.onEvent(activity, "认领市场-链接|"+item.getData());
                }else if("goods".equals(item.getType())){
                    /************跳转到商品**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", item.getData());
                    bundle.putInt("flag",0);
                    Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    TCAgent.onEvent(activity, "认领市场-商品|"+item.getData());
                }else if("special".equals(item.getType())){
                    /************跳转到专题**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", item.getData());
                    // Every title here comes from the child's getTitle(), including the coupons
                    // branch below.
                    bundle.putString("special_title", item.getTitle());
                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    TCAgent.onEvent(activity, "认领市场-专题|"+item.getData());
                }else if("coupons".equals(item.getType())){
                    /************跳转到专题的优惠券**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", item.getData());
                    bundle.putString("special_title", item.getTitle());
                    Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }


    /*
    * 商品viewType = 3
    * */
    public void bindGoods(final int position,final ViewHolder holder, final Good good) {
        // Binding is skipped entirely when activity is null, since every colour, dp conversion,
        // style and image load below needs it; the holder then keeps its previous content.
        if(activity!=null){
            SimpleDraweeView sdv_img_item = (SimpleDraweeView) holder.getView(R.id.sdv_img_item);
            // Corner radius 0 here, against 8 for the article image rows.
            ImageLoaderInit.loadImageWithRadius(activity,sdv_img_item,good.getGoods_image(),0);

        /*商品是否清仓*/
            if("1".equals(good.getIs_clear())){
                // Only "1" shows the clearance badge; any other value, null included, hides it, so
                // a recycled holder does not keep an earlier row's badge.
                holder.setVisible(R.id.iv_is_clear,true);
            }else {
                holder.setVisible(R.id.iv_is_clear,false);
            }

            // The title is a leading space, a bordered label built from special_sale_words, then
            // the goods name. Colours are read from resources and sizes converted from dp with
            // CommonUtils.dp2px on every bind.
            cn.iwgang.simplifyspan.SimplifySpanBuild mBuilder = new cn.iwgang.simplifyspan.SimplifySpanBuild();
            mBuilder.append(" ")
                    .append(new cn.iwgang.simplifyspan.unit.SpecialLabelUnit(good.getSpecial_sale_words(), ContextCompat.getColor(activity, R.color.new_red), CommonUtils.dp2px(activity, 10.0F),
                            ContextCompat.getColor(activity, R.color.white_light))
                            .showBorder(ContextCompat.getColor(activity, R.color.new_red), CommonUtils.dp2px(activity, 1.0F))
                            .setGravity(2)
                            .setLabelBgRadius((float) CommonUtils.dp2px(activity, 2.0F))
                            .setPadding(CommonUtils.dp2px(activity, 3.0F))
                            .setGravity(2)
                    )
                    .append(""+good.getGoods_name());
        /*标题*/
            TextView tv_title_item = (TextView) holder.getView(R.id.tv_title_item);
            tv_title_item.setText(mBuilder.build());

        /*价格*/
            SpannableString span_price = new SpannableString("¥" + good.getGoods_price());
            // The range 0..1 covers just the yen sign and 1..length the amount; for example price
            // "19.9" gives "¥19.9" with the sign in the small style at 0..1 and "19.9" in the
            // larger one at 1..5. A null price turns into the text "null" through string
            // concatenation.
            span_price.setSpan(new TextAppearanceSpan(activity, R.style.text_black_small10), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span_price.setSpan(new TextAppearanceSpan(activity, R.style.text_black_middle_14), 1, span_price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.tv_price_item, span_price);

            holder.setText(R.id.tv_zg_price, good.getZg_price());

        /*佣金范围*/
            TextView tv_money_item=(TextView) holder.getItemView().findViewById(R.id.tv_money_item);
            // money is level0 profit, "~", then level4 profit, and its length alone picks the
            // styling branch below.
            String  money  = good.getLevel0_profit() +"~"+good.getLevel4_profit();
            SpannableString spmoney  = new SpannableString( "佣金 ¥"  +money);
            // More than 11 chars switches the amount to the smaller style and caps the width at 8
            // ems; for example "1.50~12.80" has 10 chars and takes the other branch, while
            // "12.500~128.00" has 13 and takes this one.
            if(money.length()>11){
                // Offsets come from the literal prefixes: "佣金 " is 3 chars and "¥" is 1, so the
                // label spans 0..3, the sign 3..4 and money 4..4+money.length(), which is the end
                // of the whole string.
                spmoney.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small ), 0, "佣金 ".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spmoney.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small10), "佣金 ".length(), "佣金 ".length()+"¥".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spmoney.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small10), "佣金 ".length()+"¥".length(),"佣金 ".length()+"¥".length()+ money.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_money_item.setText(spmoney);
                tv_money_item.setMaxEms(8);
            }else {
                // Same offsets as the branch above; only the amount's style differs, using the
                // larger text_newred_small instead of text_newred_small10.
                spmoney.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small ), 0, "佣金 ".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spmoney.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small10), "佣金 ".length(), "佣金 ".length()+"¥".length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spmoney.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small ), "佣金 ".length()+"¥".length(),"佣金 ".length()+"¥".length()+ money.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_money_item.setText(spmoney);
            }

        /*购买人数*/
            if( "0".equals(good.getBuylimit_switch())){
                holder.setText(R.id.tv_sales_item,good.getGoods_salenum()+"人买过");
                holder.setVisible(R.id.tv_marketprice,false);
            }else if( "1".equals(good.getBuylimit_switch())){
                holder.setText(R.id.tv_sales_item,"剩余"+good.getGoods_storage()+"件");
                holder.setVisible(R.id.tv_marketprice,true);
                String marketprice = good.getGoods_marketprice();

                // With a null market price the view is made visible but its text is not set here,
                // so it shows whatever it held before.
                if(marketprice!=null){
                    SpannableString spSource = new SpannableString( "原价 ¥" +marketprice);//原价格
                    // All three appearance spans use the same style, so the label, sign and amount
                    // only differ by the strike added below.
                    spSource.setSpan(new TextAppearanceSpan(activity, R.style.text_white_big),0,"原价 ".length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spSource.setSpan(new TextAppearanceSpan(activity, R.style.text_white_big),"原价 ".length(),"原价 ".length()+"¥".length() ,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spSource.setSpan(new TextAppearanceSpan(activity, R.style.text_white_big),"原价 ".length()+"¥".length(),"原价 ".length()+"¥".length()+marketprice.length() ,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The strike starts after "原价 " (3 chars) and runs to the end, so only the
                    // sign and amount are struck; for example "59" gives "原价 ¥59", struck over
                    // 3..6.
                    spSource.setSpan(new StrikethroughSpan(),"原价 ".length(),"原价 ".length()+"¥".length()+ marketprice.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                    holder.setText(R.id.tv_marketprice,spSource);
                }
            } else {
                holder.setText(R.id.tv_sales_item,good.getGoods_salenum()+"人买过");
                holder.setVisible(R.id.tv_marketprice,false);
            }

        /*是否可以推广*/
            if( "0".equals(good.getCan_spread())){
                holder.setVisible(R.id.lv_sold_on,false);
                holder.setVisible(R.id.lv_sold_down,true);
            }else if( "1".equals(good.getCan_spread())){
                holder.setVisible(R.id.lv_sold_on,true);
                holder.setVisible(R.id.lv_sold_down,false);
            }
            //事件监听
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onBuyClick(v, position);
                    }
                }
            });

            holder.getView(R.id.lv_details).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onDetailsClick(v, position);
                    }
                }
            });

            // The buy button and the row root both call onBuyClick, so callers tell them apart
            // only by the view passed in.
            holder.getView(R.id.lv_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onBuyClick(v, position);
                    }
                }
            });

            holder.getView(R.id.lv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onShareClick(v, position);
                    }
                }
            });

            holder.getView(R.id.lv_sold_on).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onSoldOnClick(v, position);
                    }
                }
            });

            holder.getView(R.id.lv_sold_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onSoldDownClick(v, position);
                    }
                }
            });

            // update_mark and the commission text both route to onMoneyClick.
            holder.getView(R.id.update_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onMoneyClick(v, position);
                    }
                }
            });

            holder.getView(R.id.tv_money_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemButtonListener != null) {
                        itemButtonListener.onMoneyClick(v, position);
                    }
                }
            });
        }

    }

    /*
    *双图文章viewType = 4
    * */
    public void bindDoubleImage(int position,ViewHolder holder,final Special special) {

        // Needs at least two children; with fewer, nothing in the holder is set, so it keeps the
        // images and listeners of whatever row it showed before.
        if(special.getItem().size()>=2){
            //图片一
            final SpecialBannerEntity.ItemChild first = special.getItem().get(0);
            SimpleDraweeView image_1 = (SimpleDraweeView) holder.getView(R.id.image_1);
            // Radius 8 rounds the article images, unlike the square-cornered goods image.
            ImageLoaderInit.loadImageWithRadius(activity,image_1,special.getItem().get(0).getImage(),8);
            image_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(first.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", first.getData());//将图片链接传进去
                        // For this image the web, special and coupon titles all come from the
                        // row's Special rather than the child; the article handlers have no lm
                        // branch and log no events.
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(first.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", first.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(first.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", first.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(first.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", first.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            //图片二
            final SpecialBannerEntity.ItemChild second = special.getItem().get(1);
            SimpleDraweeView image_2 = (SimpleDraweeView) holder.getView(R.id.image_2);
            // The second slot reads child 1 the same way; children past the second are ignored.
            ImageLoaderInit.loadImageWithRadius(activity,image_2,special.getItem().get(1).getImage(),8);
            image_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(second.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", second.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(second.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", second.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(second.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", second.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(second.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", second.getData());
                        // This coupon branch takes its title from the child itself, while the
                        // other branches for this image use the row title.
                        bundle.putString("special_title", second.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        }


    }

    /*
    * 三图文章 viewType = 5
    * */
    public void bindTripleImage(int position,ViewHolder holder,final Special special) {
        // Same pattern as bindDoubleImage with three slots, bound only when at least three
        // children exist; children past the third are ignored.
        if(special.getItem().size()>=3){
            //图片一
            final SpecialBannerEntity.ItemChild first = special.getItem().get(0);
            SimpleDraweeView image_1 = (SimpleDraweeView) holder.getView(R.id.image_1);
            ImageLoaderInit.loadImageWithRadius(activity,image_1,special.getItem().get(0).getImage(),8);
            image_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(first.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", first.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(first.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", first.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(first.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", first.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(first.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", first.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            //图片二
            final SpecialBannerEntity.ItemChild second = special.getItem().get(1);
            SimpleDraweeView image_2 = (SimpleDraweeView) holder.getView(R.id.image_2);
            ImageLoaderInit.loadImageWithRadius(activity,image_2,special.getItem().get(1).getImage(),8);
            image_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(second.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", second.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(second.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", second.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(second.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", second.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(second.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", second.getData());
                        // As in bindDoubleImage, the coupon branch of the second image uses the
                        // child's own title.
                        bundle.putString("special_title", second.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            //图片三
            final SpecialBannerEntity.ItemChild third = special.getItem().get(2);
            SimpleDraweeView image_3 = (SimpleDraweeView) holder.getView(R.id.image_3);
            ImageLoaderInit.loadImageWithRadius(activity,image_3,special.getItem().get(2).getImage(),8);
            image_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(third.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", third.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(third.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", third.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(third.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", third.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(third.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", third.getData());
                        // The third image's coupon branch likewise uses the child's title, while
                        // its other branches use the row title.
                        bundle.putString("special_title", third.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        }


    }

    /*
    * 方型长形图 viewType = 6
    * */
    public void bindSquare(int position,ViewHolder holder,final Special special) {
        // Unlike the list-based rows, the three tiles come from separate square, rectangle1 and
        // rectangle2 objects, with no size or null check, so each must be present or a
        // NullPointerException is thrown at bind time.
        final Square square = special.getSquare();
        SimpleDraweeView image_1 = (SimpleDraweeView) holder.getView(R.id.image_1);
        ImageLoaderInit.loadImageWithRadius(activity,image_1,square.getSquare_image(),8);
        image_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片事件的监听
                if("url".equals(square.getSquare_type())){
                    /************跳转到网页**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", square.getSquare_data());//将图片链接传进去
                    // Every branch of the three tile handlers takes its title from the row's
                    // Special.
                    bundle.putString("web_title", special.getTitle());

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("goods".equals(square.getSquare_type())){
                    /************跳转到商品**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", square.getSquare_data());
                    bundle.putInt("flag",0);

                    Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("special".equals(square.getSquare_type())){
                    /************跳转到专题**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", square.getSquare_data());
                    bundle.putString("special_title", special.getTitle());

                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("coupons".equals(square.getSquare_type())){
                    /************跳转到专题的优惠卷**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", square.getSquare_data());
                    bundle.putString("special_title", special.getTitle());

                    Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        //长方形上图
        final Rectangle1 rectangle1 = special.getRectangle1();
        // The upper rectangle uses rectangle1's own type, data and image getters, in the same
        // four-way type dispatch as the square.
        SimpleDraweeView image_2 = (SimpleDraweeView) holder.getView(R.id.image_2);
        ImageLoaderInit.loadImageWithRadius(activity,image_2,rectangle1.getRectangle1_image(),8);
        image_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片事件的监听
                if("url".equals(rectangle1.getRectangle1_type())){
                    /************跳转到网页**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", rectangle1.getRectangle1_data());//将图片链接传进去
                    bundle.putString("web_title", special.getTitle());

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("goods".equals(rectangle1.getRectangle1_type())){
                    /************跳转到商品**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", rectangle1.getRectangle1_data());
                    bundle.putInt("flag",0);

                    Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("special".equals(rectangle1.getRectangle1_type())){
                    /************跳转到专题**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", rectangle1.getRectangle1_data());
                    bundle.putString("special_title", special.getTitle());

                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("coupons".equals(rectangle1.getRectangle1_type())){
                    /************跳转到专题的优惠卷**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", rectangle1.getRectangle1_data());
                    bundle.putString("special_title", special.getTitle());

                    Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
        //长方形下图
        final Rectangle2 rectangle2 = special.getRectangle2();
        // The lower rectangle reads rectangle2 in the same way.
        SimpleDraweeView image_3 = (SimpleDraweeView) holder.getView(R.id.image_3);
        ImageLoaderInit.loadImageWithRadius(activity,image_3,rectangle2.getRectangle2_image(),8);
        image_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击图片事件的监听
                if("url".equals(rectangle2.getRectangle2_type())){
                    /************跳转到网页**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", rectangle2.getRectangle2_data());//将图片链接传进去
                    bundle.putString("web_title", special.getTitle());

                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("goods".equals(rectangle2.getRectangle2_type())){
                    /************跳转到商品**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("goods_id", rectangle2.getRectangle2_data());
                    bundle.putInt("flag",0);

                    Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("special".equals(rectangle2.getRectangle2_type())){
                    /************跳转到专题**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", rectangle2.getRectangle2_data());
                    bundle.putString("special_title", special.getTitle());

                    Intent intent = new Intent(activity, SpecialActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }else if("coupons".equals(rectangle2.getRectangle2_type())){
                    /************跳转到专题的优惠卷**************/
                    Bundle bundle = new Bundle();
                    bundle.putString("special_id", rectangle2.getRectangle2_data());
                    bundle.putString("special_title", special.getTitle());

                    Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /*
    * 四图模块 viewType = 7
    * */
    public void bindQuadImage(int position,final ViewHolder holder,final Special special) {
        // Four slots, bound only when at least four children exist; with fewer, the holder keeps
        // its earlier content, and children past the fourth are ignored.
        if(special.getItem().size()>=4){
            //图片一
            final SpecialBannerEntity.ItemChild first = special.getItem().get(0);
            SimpleDraweeView image_1 = (SimpleDraweeView) holder.getView(R.id.image_1);
            ImageLoaderInit.loadImageWithRadius(activity,image_1,special.getItem().get(0).getImage(),8);
            image_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(first.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", first.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(first.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", first.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(first.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", first.getData());
                        // In this method every title, coupons included, comes from the row's
                        // Special.
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(first.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", first.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            //图片二
            final SpecialBannerEntity.ItemChild second = special.getItem().get(1);
            SimpleDraweeView image_2 = (SimpleDraweeView) holder.getView(R.id.image_2);
            ImageLoaderInit.loadImageWithRadius(activity,image_2,special.getItem().get(1).getImage(),8);
            image_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(second.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", second.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(second.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", second.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(second.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", second.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(second.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", second.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            //图片三
            final SpecialBannerEntity.ItemChild third = special.getItem().get(2);
            SimpleDraweeView image_3 = (SimpleDraweeView) holder.getView(R.id.image_3);
            ImageLoaderInit.loadImageWithRadius(activity,image_3,special.getItem().get(2).getImage(),8);
            image_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(third.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", third.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(third.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", third.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(third.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", third.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(third.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", third.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
            //图片四
            final SpecialBannerEntity.ItemChild fourth = special.getItem().get(3);
            SimpleDraweeView image_4 = (SimpleDraweeView) holder.getView(R.id.image_4);
            ImageLoaderInit.loadImageWithRadius(activity,image_4,special.getItem().get(3).getImage(),8);
            image_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击图片事件的监听
                    if("url".equals(fourth.getType())){
                        /************跳转到网页**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("web_url", fourth.getData());//将图片链接传进去
                        bundle.putString("web_title", special.getTitle());

                        Intent intent = new Intent(activity, WebActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("goods".equals(fourth.getType())){
                        /************跳转到商品**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("goods_id", fourth.getData());
                        bundle.putInt("flag",0);

                        Intent intent = new Intent(activity, GoodsMaterialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("special".equals(fourth.getType())){
                        /************跳转到专题**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", fourth.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }else if("coupons".equals(fourth.getType())){
                        /************跳转到专题的优惠卷**************/
                        Bundle bundle = new Bundle();
                        bundle.putString("special_id", fourth.getData());
                        bundle.putString("special_title", special.getTitle());

                        Intent intent = new Intent(activity, SpecialCouponListActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        }

    }

    /*
    * 积分商城 viewType = 8
    * */
    public void bindIntegralMenu(int position,ViewHolder holder,final Special special) {
        // The cell container is found on the item view directly rather than through
        // holder.getView.
        LinearLayout ll_integral = (LinearLayout) holder.getItemView().findViewById(R.id.ll_integral);

        // The loop stops at whichever is smaller, the container's child count or the child list
        // size; for example 5 menu cells and 3 children fill cells 0 to 2 and leave cells 3 and 4
        // untouched.
        for(int i=0;i<ll_integral.getChildCount() && i<special.getItem().size();i++){
            final SpecialBannerEntity.ItemChild item = special.getItem().get(i);
            // Each cell must be a LinearLayout whose child 0 is a SimpleDraweeView and child 1 a
            // TextView, or the casts throw ClassCastException.
            SimpleDraweeView sdv_image =(SimpleDraweeView) ((LinearLayout)ll_integral.getChildAt(i)).getChildAt(0);
            // Set directly with setImageURI, without the rounded-corner loader used by the other
            // image rows.
            sdv_image.setImageURI(item.getImage());
            ((TextView)((LinearLayout)ll_integral.getChildAt(i)).getChildAt(1)).setText(item.getTitle());
            // data and title are copied into final locals so each cell's listener keeps the values
            // of its own child.
            final String data = item.getData();
            final String title = item.getTitle();
            ll_integral.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every cell opens WebActivity whatever the child's type is.
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url",data);//将图片链接传进去
                    bundle.putString("web_title",title);
                    // is_alliance_goods is true here, and no other click in this adapter sends
                    // that key.
                    bundle.putBoolean("is_alliance_goods",true);
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }

    }

    /*
    * viewType = 9
    * */
    public void bindCouponGoods(final int position,ViewHolder holder,final Good good) {

        // Same null guard as bindGoods; with no activity the holder keeps its earlier content.
        if(activity!=null){
            SimpleDraweeView sdv_img_item = (SimpleDraweeView) holder.getView(R.id.sdv_img_item);
            ImageLoaderInit.loadImageWithRadius(activity,sdv_img_item,good.getGoods_image(),0);

        /*商品是否清仓*/
            if("1".equals(good.getIs_clear())){
                // As in bindGoods, only "1" shows the clearance badge.
                holder.setVisible(R.id.iv_is_clear,true);
            }else {
                holder.setVisible(R.id.iv_is_clear,false);
            }
            // The title label is built exactly as in bindGoods: a space, the bordered sale-words
            // label, then the goods name.
            cn.iwgang.simplifyspan.SimplifySpanBuild mBuilder = new cn.iwgang.simplifyspan.SimplifySpanBuild();
            mBuilder.append(" ")
                    .append(new cn.iwgang.simplifyspan.unit.SpecialLabelUnit(good.getSpecial_sale_words(), ContextCompat.getColor(activity, R.color.new_red), CommonUtils.dp2px(activity, 10.0F),
                            ContextCompat.getColor(activity, R.color.white_light))
                            .showBorder(ContextCompat.getColor(activity, R.color.new_red), CommonUtils.dp2px(activity, 1.0F))
                            .setGravity(2)
                            .setLabelBgRadius((float) CommonUtils.dp2px(activity, 2.0F))
                            .setPadding(CommonUtils.dp2px(activity, 3.0F))
                            .setGravity(2)
                    )
                    .append(""+good.getGoods_name());
        /*标题*/
            TextView tv_title_item = (TextView) holder.getView(R.id.tv_title_item);
            tv_title_item.setText(mBuilder.build());

        /*价格*/
            String discount_price = good.getGoods_discount_price();
            // Built as "券后价 ¥" plus the discounted price; "券后价 " is 4 chars, so the label spans
            // 0..4, the sign 4..5 and the amount 5 to the end, so "9.9" gives an 8-char string.
            SpannableString span_discount_price = new SpannableString("券后价 ¥"+ discount_price  );
            span_discount_price.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small13), 0, "券后价 ".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span_discount_price.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small10), "券后价 ".length(), "券后价 ".length()+"¥".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // "$".length() is 1, the same as "¥".length(), so this range starts right after the
            // sign; discount_price must be non-null or length() throws.
            span_discount_price.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small13), "券后价 ".length()+"$".length(),"券后价 ".length()+"$".length()+ discount_price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.setText(R.id.tv_discount_price, span_discount_price);

            String goods_price = good.getGoods_price();
            // "现价 " is 3 chars, so the label spans 0..3, the sign 3..4 and the price 4 to the end;
            // in this layout the current price goes into tv_money_item.
            SpannableString span_price = new SpannableString("现价 ¥" +goods_price);
            span_price.setSpan(new TextAppearanceSpan(activity, R.style.text_black_middle_13), 0, "现价 ".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span_price.setSpan(new TextAppearanceSpan(activity, R.style.text_black_small10), "现价 ".length(), "现价 ".length()+"¥".length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The same one-char offset holds here, and goods_price must be non-null for length()
            // to work.
            span_price.setSpan(new TextAppearanceSpan(activity, R.style.text_black_middle_13), "现价 ".length()+"$".length(),"现价 ".length()+"$".length()+ goods_price.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_money_item,span_price);


                    // The coupon text is "用券\n" (3 chars) then "减" and the coupon value, so the
                    // second style runs from 3 to the end; for example value "5" gives "用券\n减5"
                    // with 3..5 in the white style.
                    String coupon_value = "减" + good.getCoupon_value();
            SpannableString countStr = new SpannableString("用券\n" +coupon_value);

            countStr.setSpan(new TextAppearanceSpan(activity, R.style.text_newred_small11),0,"用券\n".length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countStr.setSpan(new TextAppearanceSpan(activity, R.style.text_white_11),"用券\n".length(),coupon_value.length()+"用券\n".length() ,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_discount,countStr);

        /*购买人数*/
            if( "1".equals(good.getBuylimit_switch())){
                // "1" shows remaining stock and anything else the sales count; coupon rows have no
                // market-price line.
                holder.setText(R.id.tv_sales_item,"剩余"+good.getGoods_storage()+"件");
            } else {
                holder.setText(R.id.tv_sales_item,good.getGoods_salenum()+"人买过");
            }
            //事件监听
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go to couponClickListener rather than itemButtonListener and report
                    // the bind-time position; a root tap calls onRootClick here, where goods rows
                    // call onBuyClick.
                    if (couponClickListener != null) {
                        couponClickListener.onRootClick(v, position);
                    }
                }
            });

            holder.getView(R.id.lv_details).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Details and buy buttons each have their own callback, skipped when no coupon
                    // listener is set.
                    if (couponClickListener != null) {
                        couponClickListener.onDetailsClick(v, position);
                    }
                }
            });

            holder.getView(R.id.lv_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponClickListener != null) {
                        couponClickListener.onBuyClick(v, position);
                    }
                }
            });
        }




    }

    /**
     * Needed for type 3 buttons to do anything; it is read at click time, so setting it after rows
     * are bound still works.
     */
    public void setOnItemButtonClickListener(ItemButtonClickListener listener) {
        this.itemButtonListener = listener;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
    }

    /**
     * Needed for type 9 rows to react to taps, and likewise read at click time.
     */
    public void setCouponClickListener(CouponClickListener listener) {
        this.couponClickListener = listener;
    }

    /**
     * Callbacks for type 3 rows, each given the tapped view and the bind-time position, which the
     * caller uses to find the row in its list. onBuyClick fires for both the row root and the buy
     * button, and onMoneyClick for both update_mark and the commission text.
     */
    public interface ItemButtonClickListener {
        void onSoldOnClick(View itemView, int position);
        void onSoldDownClick(View itemView, int position);
        void onShareClick(View itemView, int position);
        void onBuyClick(View itemView, int position);
        void onDetailsClick(View itemView, int position);
        void onMoneyClick(View itemView, int position);
    }

    /**
     * Callbacks for type 9 rows: root, details and buy, each with the tapped view and the
     * bind-time position.
     */
    public interface CouponClickListener {
        void onRootClick(View itemView, int position);
        void onDetailsClick(View itemView, int position);
        void onBuyClick(View itemView, int position);
    }


}

/*
 * Binds a list of BaseJsonEntity rows into one shared item layout, treating goods entries and task
 * entries differently by their runtime type. Goods rows show styled sales, price and commission
 * text plus an edit arrow and one of two drop-down menus. Each time a goods row binds, the open or
 * closed state of its menu is read from flags on the entity and animated by collapseArrow,
 * expandArrow, showPopup and hidePopup. Task rows show progress, deadline, completion and bonus
 * text and one action button whose label and click handler follow the task's state, with deletion
 * going through a confirmation dialog. Clicks are forwarded with the row's position to listeners
 * stored through the setters.
 */
package com.solrirex.cps.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.BaseJsonEntity;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ExpandStoreAdapter extends BaseRcvAdapter<BaseJsonEntity> {

    /* 获取更多列表数据*/
    private OnGetMoreListener getMoreListener;

    /**
     * 添加商品
     */
    private OnAddGoodsListener addGoodsListener;

    /**
     * Called with the clicked view and row position from the ll_pop_check entry of the ll_pop
     * menu, which goods rows use when is_ing is true.
     */
    private OnCheckListener checkListener;

    /**
     * 置顶监听
     */
    private OnTopListener topListener;
    /**
     * 展示监听
     */
    private OnExpandListener expandListener;

    /**
     * 下架监听
     */
    private OnDownListener downListener;

    /**
     * Called from the ll_pop_up entry of the ll_pop_d menu, which goods rows use when is_ing is
     * false.
     */
    private OnUpListener upListener;
    /*删除监听*/
    private OnDeleteListener deleteListener;
    /*查看监听*/
    private OnCheckDListener checkDListener;

    /* 下拉显示动画监听*/
    private OnAnimationFinishedListener animationFinishedListener;

    /* 下拉菜单点击监听接口*/
    private OnMenuFinishedListener menuFinishedListener;
    /**
     * Spans are built with this context. While it is null, onBindItem leaves every row unbound.
     */
    private Context context4;
    /*展示模式 出售中[0]、已下架[1] 或我的任务[2]*/
    private int mode;

    /* 任务点击监听*/
    private MyTaskAdapter.TaskActionListener taskItemListener;

    /**
     * All binding happens in onBindItem, because it needs the row position for the click callbacks.
     */
    @Override
    public void convert(ViewHolder holder, BaseJsonEntity entity) {

    }

    /**
     * Shared across rows: each goods-row bind overwrites it with that row's arrow, so outside
     * onBindItem it holds the arrow of the goods row bound last, not of any particular row.
     */
    private ImageView moreImage;

    /**
     * Branches on the entity's runtime type; an entity that is neither a goods entry nor a task
     * entry runs no code, so its recycled views keep whatever a previous bind set. Click handlers
     * capture position as it was at bind time, so the reported index matches the list only until
     * items move without a rebind.
     */
    @Override
    public void onBindItem(final int position, ViewHolder holder, BaseJsonEntity entity) {

        if (context4 != null) {

            // Goods and task rows share one layout and views are recycled, so each branch first
            // resets the views the other branch changes: here the progress label and task button
            // are hidden and the edit arrow is shown.
            if (entity instanceof PartnerStoreIngEntity.DatasEntity.GoodsListEntity) {

                holder.setVisible(R.id.iv_state_progress, false);
                holder.setVisible(R.id.iv_more_item_partner_e, true);
                holder.setVisible(R.id.btn_add_getgoods_p, false);

                PartnerStoreIngEntity.DatasEntity.GoodsListEntity instance = (PartnerStoreIngEntity.DatasEntity.GoodsListEntity) entity;

                // The placeholder appears only when this is the list's sole item and it carries
                // the no-data flag; a flagged entity alongside other items is bound as an ordinary
                // data row.
                if (items.size() == 1 && instance.isNoDatas()) {

                    // A mode outside 0 to 2 matches no case and leaves tv_no_data with whatever
                    // text the recycled view last held.
                    switch (mode) {
                        case 0://### 出售中
                            holder.setText(R.id.tv_no_data, "您还没有出售中的商品");
                            break;
                        case 1://### 已下架
                            holder.setText(R.id.tv_no_data, "您还没有下架的商品");
                            break;
                        case 2://### 我的任务
                            holder.setText(R.id.tv_no_data, "您还没有任务");
                            break;
                    }

                    holder.getView(R.id.ll_datas_e).setVisibility(View.GONE);
                    holder.getView(R.id.rl_no_datas_store_e).setVisibility(View.VISIBLE);

                    holder.getView(R.id.iv_add_shopping_e).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (addGoodsListener != null) ;
                        }
                    });
                } else {
                    // Both containers are set every time because a recycled view may arrive still
                    // showing the placeholder.
                    holder.getView(R.id.ll_datas_e).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_no_datas_store_e).setVisibility(View.GONE);

                    holder.setText(R.id.tv_title_item_partner_e, instance.getGoods_name());

                    String goods_salenumStr = instance.getGoods_salenum();
                    // Example: a sale count of "35" gives a 6-character string; the three grey
                    // spans cover 0 to 3 for the label, 3 to 5 for the number and 5 to 6 for the
                    // unit, since the label is 3 characters long.
                    SpannableString position_ss = new SpannableString("销量：" + goods_salenumStr + "件");
                    TextAppearanceSpan text_grey_span = new TextAppearanceSpan(context4, R.style.text_grey);

                    int position_tv8_length = "销量：".length();

                    position_ss.setSpan(text_grey_span, 0, position_tv8_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextAppearanceSpan txt_grey_span = new TextAppearanceSpan(context4, R.style.text_grey);
                    position_ss.setSpan(txt_grey_span, position_tv8_length, position_tv8_length + goods_salenumStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextAppearanceSpan txt_grey_span_x = new TextAppearanceSpan(context4, R.style.text_grey);
                    position_ss.setSpan(txt_grey_span_x, position_tv8_length + goods_salenumStr.length(), position_tv8_length + goods_salenumStr.length() + "件".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_position_item_partner_e, position_ss);


                    String partner_item__tv12 = instance.getGoods_price();
                    // split takes a regular expression, so the point is escaped; an unescaped "."
                    // would match every character. Trailing empty parts are dropped, so "12."
                    // yields only "12", and for "1.2.3" only the first two parts are shown, giving
                    // "1" and ".2".
                    String[] arr_partner_item__tv12 = partner_item__tv12.split("\\.");
                    // Prices are split at the '.'. "12.50" splits into "12" and ".50"; a value
                    // without a point keeps the whole value on the left and an empty right part.
                    String left_partner_item__tv12 = arr_partner_item__tv12[0];
                    String right_partner_item__tv12 = arr_partner_item__tv12.length < 2 ? "" : "." + arr_partner_item__tv12[1];

                    // Example with "12.50": the label is 3 characters and the currency sign 1, so
                    // the sign gets the small red span at 3 to 4, "12" the large red span at 4 to
                    // 6 and ".50" the small red span at 6 to 9.
                    SpannableString place_ss = new SpannableString("售价：" + "\u00A5" + left_partner_item__tv12 + right_partner_item__tv12);
                    TextAppearanceSpan text_grey_span1 = new TextAppearanceSpan(context4, R.style.text_grey);
                    int place_tv8_length = "售价：".length();
                    place_ss.setSpan(text_grey_span1, 0, place_tv8_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextAppearanceSpan text_red_span = new TextAppearanceSpan(context4, R.style.text_red_small);
                    place_ss.setSpan(text_red_span, place_tv8_length, place_tv8_length + "\u00A5".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextAppearanceSpan text_red_big_span = new TextAppearanceSpan(context4, R.style.text_red_big);
                    place_ss.setSpan(text_red_big_span, place_tv8_length + "\u00A5".length(), place_tv8_length + "\u00A5".length() + left_partner_item__tv12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextAppearanceSpan text_red_small_span = new TextAppearanceSpan(context4, R.style.text_red_small);
                    place_ss.setSpan(text_red_small_span, place_tv8_length + "\u00A5".length() + left_partner_item__tv12.length(), place_tv8_length + "\u00A5".length() + left_partner_item__tv12.length() + right_partner_item__tv12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_place_item_partner_e, place_ss);

                    String partner_item__tv11 = instance.getWk_income();

                    String[] arr_partner_item__tv11 = partner_item__tv11.split("\\.");
                    // As with the price, a commission with no '.' gets an empty right part, and
                    // the image, top icon and menus below are still set for this row.
                    String left_partner_item__tv11 = arr_partner_item__tv11[0];
                    String right_partner_item__tv11 = arr_partner_item__tv11.length < 2 ? "" : "." + arr_partner_item__tv11[1];

                    // Laid out exactly like the price line: a grey label, then the sign and
                    // fractional part in small red and the whole part in large red, with offsets
                    // computed from the same lengths.
                    SpannableString money_ss = new SpannableString("佣金：" + "\u00A5" + left_partner_item__tv11 + right_partner_item__tv11);
                    TextAppearanceSpan text_grey_span2 = new TextAppearanceSpan(context4, R.style.text_grey);
                    int money_tv8_length = "佣金：".length();
                    money_ss.setSpan(text_grey_span2, 0, money_tv8_length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextAppearanceSpan text_red_span1 = new TextAppearanceSpan(context4, R.style.text_red_small);
                    money_ss.setSpan(text_red_span1, money_tv8_length, money_tv8_length + "\u00A5".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextAppearanceSpan text_red_big_span1 = new TextAppearanceSpan(context4, R.style.text_red_big);
                    money_ss.setSpan(text_red_big_span1, money_tv8_length + "\u00A5".length(), money_tv8_length + "\u00A5".length() + left_partner_item__tv11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TextAppearanceSpan text_red_small_span2 = new TextAppearanceSpan(context4, R.style.text_red_small);
                    money_ss.setSpan(text_red_small_span2, money_tv8_length + "\u00A5".length() + left_partner_item__tv11.length(), money_tv8_length + "\u00A5".length() + left_partner_item__tv11.length() + right_partner_item__tv11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_money_item_partner, money_ss);

                    // setImageUri returns the holder, so the top icon is set in the same chain;
                    // only a top_type of exactly "1" selects pop_top_2, and any other value,
                    // including null, selects pop_top because equals is called on the literal.
                    holder.setImageUri(R.id.sdv_item_store_e, instance.getGoods_image_url())
                            .setImageResource(R.id.iv_top, "1".equals(instance.getTop_type()) ? R.drawable.pop_top_2 : R.drawable.pop_top);

                    moreImage = (ImageView) holder.getView(R.id.iv_more_item_partner_e);
                    // ll_pop holds the check, top, down and explore entries and ll_pop_d holds the
                    // up, check-detail and delete entries; is_ing decides which of the two this
                    // row uses.
                    final View ppup = holder.getView(R.id.ll_pop);
                    final View ppup_ = holder.getView(R.id.ll_pop_d);
                    holder.getView(R.id.ll_datas_e);
                    switch (mode) {
                        case 0://### 出售中
                            holder.setText(R.id.tv_no_data, "您还没有出售中的商品");
                            break;
                        case 1://### 已下架
                            holder.setText(R.id.tv_no_data, "您还没有下架的商品");
                            break;
                        case 2://### 我的任务
                            holder.setText(R.id.tv_no_data, "您还没有任务");
                            break;
                    }

                    // The handlers read the listener fields when clicked rather than when bound,
                    // so a listener set after binding still receives clicks from rows already on
                    // screen.
                    ppup_.findViewById(R.id.ll_pop_up).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            upListener.onUp(v, position);
                        }
                    });
                    ppup_.findViewById(R.id.ll_pop_check_d).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkDListener.onCheckD(v, position);
                        }
                    });
                    ppup.findViewById(R.id.ll_pop_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkListener.onCheck(view, position);
                        }
                    });
                    ppup.findViewById(R.id.ll_pop_top).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            topListener.onTop(view, position);
                        }
                    });

                    ppup.findViewById(R.id.ll_pop_down).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downListener.onDown(view, position);
                        }
                    });
                    ppup.findViewById(R.id.ll_pop_explore).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            expandListener.onExpand(view, position);
                        }
                    });
                    ppup_.findViewById(R.id.ll_pop_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteListener.onDelete(view, position);
                        }
                    });

                    // Both menus start hidden and the arrow starts with the active icon so a
                    // recycled view never keeps another row's open menu; the branches below then
                    // override only what this entity's flags require.
                    ppup.setVisibility(View.GONE);
                    moreImage.setImageResource(R.drawable.icon_edit_active);
                    ppup_.setVisibility(View.GONE);
                    moreImage.setImageResource(R.drawable.icon_edit_active);
                    // is_ing selects ll_pop and otherwise ll_pop_d; the two branches have the same
                    // structure, except that only the ll_pop branch posts the guide event when
                    // closing.
                    if (instance.is_ing()) {
                        // is_out means the menu should be open. It is shown at once, and only when
                        // ispress is also true are the arrow and the menu animated; other open
                        // rows simply show the native icon.
                        if (instance.is_out()) {
                            ppup.setVisibility(View.VISIBLE);

                            if (instance.ispress()) {
                                // Both animations report their start to animationFinishedListener,
                                // so opening a pressed row calls onAnimationStart twice with the
                                // same position.
                                collapseArrow(moreImage, position);
                                showPopup(ppup, position);
                                // TCAgent.onEvent records a named event each time a pressed row is
                                // bound open, so a rebind of the same row with ispress still set
                                // records it again.
                                TCAgent.onEvent(context, "首页-出售中|商品管理按钮");
                            } else {
                                moreImage.setImageResource(R.drawable.icon_edit_native);
                            }
                        } else {
                            // A closed menu stays hidden; the collapse animation runs only when
                            // the row was pressed and is_same holds, and in every other closed
                            // case the arrow ends with the active icon.
                            ppup.setVisibility(View.GONE);
                            moreImage.setImageResource(R.drawable.icon_edit_native);
                            if (instance.ispress() && instance.is_same()) {
                                expandArrow(moreImage, position);
                                hidePopup(ppup, position);
                                // Posts the value 0 under the tag "guideStep" through the default
                                // EventBus instance, so subscribers registered for that tag are
                                // notified once this row's menu starts closing.
                                EventBus.getDefault().post(0, "guideStep");
                            } else {
                                moreImage.setImageResource(R.drawable.icon_edit_active);
                            }
                        }
                    } else {
                        // Same open and close logic as above, applied to ll_pop_d, without the
                        // guide event.
                        if (instance.is_out()) {
                            ppup_.setVisibility(View.VISIBLE);

                            if (instance.ispress()) {
                                collapseArrow(moreImage, position);
                                showPopup(ppup_, position);
                                TCAgent.onEvent(context, "首页-出售中|商品管理按钮");
                            } else {
                                moreImage.setImageResource(R.drawable.icon_edit_native);
                            }
                        } else {
                            ppup_.setVisibility(View.GONE);
                            moreImage.setImageResource(R.drawable.icon_edit_native);
                            if (instance.ispress() && instance.is_same()) {
                                expandArrow(moreImage, position);
                                hidePopup(ppup_, position);
                            } else {
                                moreImage.setImageResource(R.drawable.icon_edit_active);
                            }
                        }
                    }
                }
            }

            //### 我的任务
            if (entity instanceof MyTasksListEntity.DatasEntity.TasksListEntity) {
                // Task rows never use the drop-down menus or the edit arrow, so both menus are
                // hidden and the arrow swapped for the action button, undoing whatever a goods row
                // left in this recycled view.
                View ppup = holder.getView(R.id.ll_pop);
                View ppup_ = holder.getView(R.id.ll_pop_d);
                ppup.setVisibility(View.GONE);
                ppup_.setVisibility(View.GONE);

                holder.setVisible(R.id.iv_more_item_partner_e, false);
                holder.setVisible(R.id.btn_add_getgoods_p, true);
                final MyTasksListEntity.DatasEntity.TasksListEntity instance = (MyTasksListEntity.DatasEntity.TasksListEntity) entity;

                // Same placeholder rule as for goods rows: only a single flagged item shows the
                // no-data message chosen by mode.
                if (items.size() == 1 && instance.isNoDatas()) {

                    switch (mode) {
                        case 0://### 出售中
                            holder.setText(R.id.tv_no_data, "您还没有出售中的商品");
                            break;
                        case 1://### 已下架
                            holder.setText(R.id.tv_no_data, "您还没有下架的商品");
                            break;
                        case 2://### 我的任务
                            holder.setText(R.id.tv_no_data, "您还没有任务");
                            break;
                    }

                    holder.getView(R.id.ll_datas_e).setVisibility(View.GONE);
                    holder.getView(R.id.rl_no_datas_store_e).setVisibility(View.VISIBLE);

                    holder.getView(R.id.iv_add_shopping_e).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (addGoodsListener != null) ;
                        }
                    });
                } else {
                    holder.getView(R.id.ll_datas_e).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rl_no_datas_store_e).setVisibility(View.GONE);

                    //### 设置标题
                    holder.setText(R.id.tv_title_item_partner_e, instance.getTask_name());

                    // Progress shows finished over limit, for example 3 finished out of a limit of
                    // 10 gives "进度3/10".
                    holder.setVisible(R.id.ll_datas_e, true);
                    holder.setVisible(R.id.iv_state_progress, true);
                    holder.setText(R.id.iv_state_progress, "进度" + instance.getWk_finished_num() + "/" + instance.getLimit_num());

                    //### 截止时间
                    Long endTime = Long.valueOf(instance.getEnd_time()) * 1000L;
                    // End time is read as seconds and multiplied by 1000 into milliseconds before
                    // formatting; SimpleDateFormat uses the device's default time zone, so the
                    // shown time depends on it. For four-digit years the pattern yields 16
                    // characters, so the grey spans cover 0 to 5 for the 5-character label and 5
                    // to 21 for the time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String end_time = sdf.format(endTime);
                    SpannableString end_time_ss = new SpannableString("到期时间：" + end_time);
                    end_time_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), 0, "到期时间：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    end_time_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), "到期时间：".length(), "到期时间：".length() + end_time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    end_time_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), "到期时间：".length() + end_time.length(), "到期时间：".length() + end_time.length() + "".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_position_item_partner_e, end_time_ss);

                    //### 总完成数
                    String allfinish_num = instance.getFinish_num();
                    // Example: a finish count of "12" gives spans at 0 to 5 for the label, 5 to 7
                    // for the number and 7 to 8 for the unit. In the task_type "2" branch below,
                    // this text is replaced by a status word.
                    SpannableString allfinish_ss = new SpannableString("总完成数：" + allfinish_num + "次");
                    allfinish_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), 0, "总完成数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    allfinish_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), "总完成数：".length(), "总完成数：".length() + allfinish_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    allfinish_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), "总完成数：".length() + allfinish_num.length(), "总完成数：".length() + allfinish_num.length() + "次".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.setText(R.id.tv_place_item_partner_e, allfinish_ss);

                    //### 设置奖金
                    if ("1".equals(instance.getIs_redpacket())) {

                        // An is_redpacket of exactly "1" shows the total bonus from total_price;
                        // anything else, including null, falls to the per-unit price. Example:
                        // "50" after the 4-character label puts the red span at 4 to 6 and the
                        // grey unit at 6 to 7.
                        String task_price = instance.getTotal_price();
                        SpannableString task_price_ss = new SpannableString("总奖金：" + task_price + "元");
                        task_price_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), 0, "总奖金：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        task_price_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_red_small), "总奖金：".length(), "总奖金：".length() + task_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        task_price_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), "总奖金：".length() + task_price.length(), "总奖金：".length() + task_price.length() + "元".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tv_money_item_partner, task_price_ss);

                    } else {

                        // Per-unit form: "8" after the 3-character label gives red at 3 to 4 and
                        // the 3-character unit in grey at 4 to 7.
                        String task_price = instance.getPrice();
                        SpannableString task_price_ss = new SpannableString("奖金：" + task_price + "元/个");
                        task_price_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), 0, "奖金：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        task_price_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_red_small), "奖金：".length(), "奖金：".length() + task_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        task_price_ss.setSpan(new TextAppearanceSpan(context4, R.style.text_grey), "奖金：".length() + task_price.length(), "奖金：".length() + task_price.length() + "元/个".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.setText(R.id.tv_money_item_partner, task_price_ss);
                    }

                    holder.setImageUri(R.id.sdv_item_store_e, instance.getTask_image());
                    //### Button
                    Button mTaskButton = (Button) holder.getView(R.id.btn_add_getgoods_p);

                    // A task that reached its target or passed its deadline always offers
                    // deletion, whatever its type or check state, because this test runs before
                    // any type-specific button is chosen.
                    if (instance.isTarget_state() || instance.isTime_state()) {
                        //### 任务截止或者当前任务目标完成

                        mTaskButton.setClickable(true);
                        mTaskButton.setBackgroundResource(R.drawable.btn_press_selector);

                        //arr=分享、提交验收、删除
                        mTaskButton.setText("删除");
                        // Deletion goes through showDeleteConfirm, so taskItemListener.onDelete
                        // runs only after the user confirms.
                        mTaskButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDeleteConfirm(v, position);
                            }
                        });
                    } else {
                        //### 可以分享的时候，未提交验收的状态下，一直显示分享按钮
                        switch (instance.getTask_type()) {
                            // Only task_type "2" has a submit-and-check flow; every other type,
                            // including unknown ones, falls to the share button in the default
                            // branch.
                            case "2":
                                // Before submission, the status line replaces the total-finish
                                // text set above with the pending word, and the button offers
                                // submission.
                                if (!instance.isApp_state()) {
                                    //### 提交验收
                                    holder.setText(R.id.tv_place_item_partner_e, "待提交");

                                    mTaskButton.setClickable(true);
                                    mTaskButton.setBackgroundResource(R.drawable.btn_press_selector);

                                    //arr=分享、提交验收、删除
                                    mTaskButton.setText("提交验收");
                                    mTaskButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (taskItemListener != null) {
                                                taskItemListener.onSubmitCheck(v, position);
                                            }
                                        }
                                    });
                                } else {
                                    //0=待审核，1=审核通过，2=审核未通过
                                    switch (instance.getIs_checked()) {
                                        // While the check is pending, the button is grey and gets
                                        // an empty click handler, so taps are accepted but do
                                        // nothing, and any handler a recycled view carried is
                                        // replaced.
                                        case "0":
                                            holder.setText(R.id.tv_place_item_partner_e, "验收中");

                                            mTaskButton.setClickable(true);
                                            mTaskButton.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                            mTaskButton.setText("验收中");
                                            mTaskButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                            break;
                                        case "1":
                                            holder.setText(R.id.tv_place_item_partner_e, "验收成功");

                                            mTaskButton.setClickable(true);
                                            mTaskButton.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                            mTaskButton.setText("验收成功");
                                            mTaskButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            });
                                            break;
                                        // The grey background is set and then replaced by
                                        // btn_press_selector, so the later call is the one shown;
                                        // a failed check offers deletion through the same
                                        // confirmation as expired tasks.
                                        case "2":
                                            holder.setText(R.id.tv_place_item_partner_e, "审核未通过");

                                            mTaskButton.setClickable(true);
                                            mTaskButton.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                            mTaskButton.setText("删除");
                                            mTaskButton.setBackgroundResource(R.drawable.btn_press_selector);
                                            mTaskButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    //arr=分享、提交验收、删除
                                                    showDeleteConfirm(v, position);
                                                }
                                            });
                                            break;
                                        // Any is_checked value other than "0", "1" or "2" is
                                        // treated as not yet submitted and offers submission
                                        // again.
                                        default:
                                            //## 提交验收
                                            holder.setText(R.id.tv_place_item_partner_e, "待提交");

                                            mTaskButton.setClickable(true);
                                            mTaskButton.setBackgroundResource(R.drawable.btn_press_selector);
                                            mTaskButton.setText("提交验收");
                                            mTaskButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (taskItemListener != null) {
                                                        //提交验收
                                                        taskItemListener.onSubmitCheck(v, position);
                                                    }
                                                }
                                            });
                                            break;
                                    }
                                }

                                break;
                            // Share is the only action for these types; onShare is called only
                            // when a task listener has been set.
                            default:
                                mTaskButton.setClickable(true);
                                mTaskButton.setBackgroundResource(R.drawable.btn_press_selector);
                                mTaskButton.setText("分享");
                                mTaskButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (taskItemListener != null) {
                                            taskItemListener.onShare(v, position);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }
            }
        }
    }

    //### 删除提示框
    private void showDeleteConfirm(final View v, final int position) {
        // Builds the dialog from the clicked view's context, not the adapter's. The cancel button
        // has no action of its own; AlertDialog buttons dismiss the dialog by themselves.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(v.getContext());
        normalDialog.setMessage("是否确认删除?");
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Delete is forwarded only from this button and only when a task listener is set; v and
        // position are those captured when the button's handler was created.
        normalDialog.setPositiveButton("删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (taskItemListener != null) {
                            //删除
                            taskItemListener.onDelete(v, position);
                        }
                    }
                });

        // With cancelable false, back presses and outside taps do not close the dialog, so the
        // user must pick one of the two buttons.
        normalDialog.setCancelable(false);
        // 显示
        normalDialog.show();
    }

    /**
     * Each setter replaces the one stored listener of its kind; nothing is kept in a list, so a
     * second call drops the first listener.
     */
    public void setOnGetMoreListener(OnGetMoreListener getMoreListener) {
        this.getMoreListener = getMoreListener;
    }

    public void setOnAddGoodsListener(OnAddGoodsListener addGoodsListener) {
        this.addGoodsListener = addGoodsListener;
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setOnTopListener(OnTopListener topListener) {
        this.topListener = topListener;
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public void setOnDownListener(OnDownListener downListener) {
        this.downListener = downListener;
    }

    public void setOnUpListener(OnUpListener upListener) {
        this.upListener = upListener;
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOnCheckDListener(OnCheckDListener checkDListener) {
        this.checkDListener = checkDListener;
    }

    //收起箭头
    public void collapseArrow(final ImageView arrow, final int position) {
        // Rotates the arrow from 0 to -90 degrees about its centre over 200 ms at constant speed.
        // fillAfter is false, so the view returns to its unrotated pose at the end, and the end
        // callback swaps in the native icon, so the final look comes from the image rather than
        // the rotation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(200);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationFinishedListener != null) {
                    animationFinishedListener.onAnimationStart(position);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                arrow.setImageResource(R.drawable.icon_edit_native);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation attaches the animation without an explicit start; one created this way
        // starts when the view is next drawn.
        arrow.setAnimation(rotateAnimation);
    }

    //展开箭头
    public void expandArrow(final ImageView arrow, final int position) {
        // Mirror of collapseArrow: rotates 0 to +90 degrees and, when it ends, shows the active
        // icon, which is the icon a closed menu's arrow uses in onBindItem.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setDuration(200);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationFinishedListener != null) {
                    animationFinishedListener.onAnimationStart(position);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                arrow.setImageResource(R.drawable.icon_edit_active);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        arrow.setAnimation(rotateAnimation);
    }

    //显示菜单
    public void showPopup(View popupMenuDe, final int position) {
        // Scales the menu from nothing to full size on both axes over 200 ms, pivoting at its
        // right edge and vertical middle, so it appears to grow out from the right.
        ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        // fillAfter keeps the final transform, which at scale 1 is the normal size; onBindItem
        // makes the menu VISIBLE before calling this.
        sa.setFillAfter(true);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationFinishedListener != null) {
                    animationFinishedListener.onAnimationStart(position);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popupMenuDe.startAnimation(sa);
    }

    //隐藏菜单
    public void hidePopup(final View popupMenu, final int position) {
        // Shrinks from full size to nothing around the same right-middle pivot over 200 ms,
        // without fillAfter; the end callback then sets the view GONE.
        ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(200);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animationFinishedListener != null) {
                    animationFinishedListener.onAnimationStart(position);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupMenu.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        popupMenu.startAnimation(sa);
    }

    /**
     * The listener is told only of animation starts, never ends, and receives the row position
     * given to the helper that started the animation.
     */
    public void setOnAnmationFinishedListener(OnAnimationFinishedListener animationFinished) {
        this.animationFinishedListener = animationFinished;
    }

    public void setOnMenuFinishedListener(OnMenuFinishedListener menuFinished) {
        this.menuFinishedListener = menuFinished;
    }

    /**
     * Takes the action interface declared by MyTaskAdapter; task rows call its onSubmitCheck,
     * onShare and onDelete, each only when this listener is non-null.
     */
    public void setOnTaskItemListener(MyTaskAdapter.TaskActionListener taskItemListener) {
        this.taskItemListener = taskItemListener;
    }

    /**
     * Keeps the context in context4 so onBindItem can build TextAppearanceSpan objects; binding is
     * skipped only if a null context is passed here.
     */
    public ExpandStoreAdapter(Context context, int layoutId, List<BaseJsonEntity> items) {
        super(context, layoutId, items);
        context4 = context;
    }

    /**
     * 获取更多列表数据
     */
    public interface OnGetMoreListener {

    }

    /**
     * 添加商品
     */
    public interface OnAddGoodsListener {
    }


    /**
     * Implemented by callers to receive goods-menu clicks; the menu callbacks pass the clicked
     * entry's view and the row position captured at bind.
     */
    public interface OnCheckListener {
        void onCheck(View v, int position);
    }

    /**
     * 置顶监听
     */
    public interface OnTopListener {
        void onTop(View v, int position);
    }

    /**
     * 展开监听
     */
    public interface OnExpandListener {

        void onExpand(View v, int position);
    }

    /**
     * 下架监听
     */
    public interface OnDownListener {

        void onDown(View v, int position);
    }

    public interface OnUpListener {
        void onUp(View v, int position);
    }

    public interface OnCheckDListener {
        void onCheckD(View v, int position);
    }

    public interface OnDeleteListener {
        void onDelete(View v, int position);
    }

    /**
     * Called from collapseArrow, expandArrow, showPopup and hidePopup as each animation starts,
     * with the row position that animation belongs to.
     */
    public interface OnAnimationFinishedListener {
        void onAnimationStart(int position);
    }

    public interface OnMenuFinishedListener {
    }
}

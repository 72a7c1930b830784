/*
 * Feeds a RecyclerView from one of two lists, shop goods or the member's tasks, and switches the
 * whole adapter between those two modes. setGoodsList or setTasksList stores its list, sets
 * viewType for every row and refreshes. getItemCount, onCreateViewHolder and onBindViewHolder then
 * all follow that one mode: they inflate the goods or task layout and route to bindGoodsItem or
 * bindTasksItem. The bind methods fill views with styled text built from SpannableString ranges.
 * They also attach click handlers that pass the bound position to OnItemButtonClickListener or
 * OnTaskItemListener when one is registered.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MyTasksListEntity;
import com.solrirex.cps.bean.PartnerStoreIngEntity;
import com.solrirex.cps.util.PrefManager;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class StoreGoodsAdapter extends RecyclerView.Adapter{
    /**
     * Values for viewType. getItemViewType returns the same one for every position, so a list
     * never mixes both row kinds.
     */
    private static final int GOODS = 0;
    private static final int TASKS = 1;
    private Context context;
    /**
     * Mode of the whole adapter, set only by setGoodsList (GOODS) and setTasksList (TASKS). Any
     * other value falls back to goods in each switch below.
     */
    private int viewType=0;//0 商品，1 任务
    /**
     * Level code shown on goods rows. Once it has been filled from PrefManager it stays until
     * setMemberLevel replaces it, because the preference is read only while this is null.
     */
    private String memberLevel;
    protected List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> goodsList;
    protected List<MyTasksListEntity.DatasEntity.TasksListEntity> tasksList;
    /**
     * Either listener may be null; every click handler checks for that before calling it.
     */
    private OnItemButtonClickListener itemButtonListener;
    private OnTaskItemListener taskItemListener;


    public StoreGoodsAdapter(Context context) {
        this.context = new SoftReference<Context>(context).get();
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position: every row has the type of the current mode.
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Inflates the task layout for TASKS and the goods layout for GOODS or any unknown type.
     */
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        switch (viewType) {
            case GOODS:
                viewHolder=ViewHolder.obtain(context,null,parent, R.layout.item_partner_store_goods,-1);
                break;
            case TASKS:
                viewHolder=ViewHolder.obtain(context,null,parent, R.layout.item_partner_store_e,-1);
                break;
            default:
                viewHolder=ViewHolder.obtain(context,null,parent, R.layout.item_partner_store_goods,-1);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    /**
     * Picks the bind method from the mode and the item from the matching list. This is the same
     * list getItemCount measured, because both read viewType and each setter changes the mode
     * together with its list.
     */
    public void bindViewHolder(ViewHolder viewHolder, final int position) {
        switch (getItemViewType(position)){
            case GOODS:
                bindGoodsItem(position, viewHolder,goodsList.get(position));
                break;
            case TASKS:
                bindTasksItem(position,viewHolder,tasksList.get(position));
                break;
            default:
                bindGoodsItem(position, viewHolder,goodsList.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
       // Counts only the list of the current mode, so that list must already be set; a null list
       // here throws NullPointerException.
       int count=0;
        switch (viewType){
            case GOODS:
                count=goodsList.size();
                break;
            case TASKS:
                count=tasksList.size();
                break;
            default:
                count=goodsList.size();
                break;
        }
        return count;
    }

    public void setGoodsList(List<PartnerStoreIngEntity.DatasEntity.GoodsListEntity> goodsList) {
        // The mode is switched before notifyDataSetChanged so that the refresh counts and binds
        // with the new list.
        this.viewType=GOODS;
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setTasksList(List<MyTasksListEntity.DatasEntity.TasksListEntity> tasksList) {
        // Same order as setGoodsList: the mode first, then the list, then the refresh.
        this.viewType=TASKS;
        this.tasksList = tasksList;
        notifyDataSetChanged();
    }

    //绑定数据
    public void bindGoodsItem(final int position, final ViewHolder holder, PartnerStoreIngEntity.DatasEntity.GoodsListEntity goodsListEntity){
        // With no context the row is left as it was; the TextAppearanceSpans below need a context
        // to load their styles.
        if (context !=null) {
            SimpleDraweeView sdv_img_item = (SimpleDraweeView) holder.getView(R.id.sdv_img_item);
            // Hands the raw image address to the Fresco view as a Uri.
            sdv_img_item.setImageURI(Uri.parse(goodsListEntity.getGoods_image_url()));
            // Only the exact string "1" shows iv_is_clear. Anything else, null included, hides it
            // so a recycled row does not keep it.
            if ("1".equals(goodsListEntity.getIs_clear())) {
                holder.setVisible(R.id.iv_is_clear, true);
            } else {
                holder.setVisible(R.id.iv_is_clear, false);
            }
            ((TextView) holder.getView(R.id.tv_title_item)).setText(goodsListEntity.getGoods_name());
            /**
             * 商品价格
             */
            String goods_price = goodsListEntity.getGoods_price();
            // Example: price "12.50" gives "¥12.50" of length 6; span 0..1 styles the yen sign
            // small and span 1..6 styles the digits in the larger style.
            SpannableString tran = new SpannableString("¥" + goods_price);
            tran.setSpan(new TextAppearanceSpan(context, R.style.text_black_small10), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tran.setSpan(new TextAppearanceSpan(context, R.style.text_black_middle_14), 1, tran.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_price_item, tran);

            /**
             * 专供价格
             */
            holder.setText(R.id.tv_zg_price, goodsListEntity.getZg_price());

            /**
             * 佣金
             */
            String wk_income = goodsListEntity.getWk_income();
            // Three ranges: the label "佣金 " (3 chars, 0..3), the yen sign (3..4) and the amount.
            // With wk_income "3.2" the string is "佣金 ¥3.2", so end is 4 + 3 = 7, the full length.
            SpannableString spannableString = new SpannableString("佣金 ¥" + wk_income);
            TextAppearanceSpan span_yj = new TextAppearanceSpan(context, R.style.text_newred_small);
            int start_yj = "佣金 ".length();
            spannableString.setSpan(span_yj, 0, start_yj, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span_yj_money = new TextAppearanceSpan(context, R.style.text_newred_small10);
            int start_yj_money = start_yj + "¥".length();
            spannableString.setSpan(span_yj_money, start_yj, start_yj_money, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextAppearanceSpan span_money = new TextAppearanceSpan(context, R.style.text_newred_small);
            int end = start_yj_money + wk_income.length();
            spannableString.setSpan(span_money, start_yj_money, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_money_item, spannableString);

            /**
             * 销量
             */
            if ("0".equals(goodsListEntity.getBuylimit_switch())) {
                // Example: salenum "30" gives "30人买过".
                holder.setText(R.id.tv_sales_item, goodsListEntity.getGoods_salenum() + "人买过");
                holder.setVisible(R.id.tv_marketprice, false);
            } else if ("1".equals(goodsListEntity.getBuylimit_switch())) {
                // Example: storage "5" gives "剩余5件".
                holder.setText(R.id.tv_sales_item, "剩余" + goodsListEntity.getGoods_storage() + "件");
                holder.setVisible(R.id.tv_marketprice, true);
                String goods_marketprice = goodsListEntity.getGoods_marketprice();
                // Example: goods_marketprice "99" gives "原价 ¥99". The label is 0..3, the sign 3..4
                // and the amount 4..6, and the strikethrough runs 3..6 over the sign and amount,
                // leaving the label unstruck.
                SpannableString spannableString1 = new SpannableString("原价 ¥" + goods_marketprice);
                TextAppearanceSpan span_origin = new TextAppearanceSpan(context, R.style.text_white_big);
                int start_origin = "原价 ".length();
                spannableString1.setSpan(span_origin, 0, start_origin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan span_origin_money = new TextAppearanceSpan(context, R.style.text_white_big);
                int start_origin_money = start_origin + "¥".length();
                spannableString1.setSpan(span_origin_money, start_origin, start_origin_money, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextAppearanceSpan span_origin_money_end = new TextAppearanceSpan(context, R.style.text_white_big);
                int end1 = start_origin_money + goods_marketprice.length();
                spannableString1.setSpan(span_origin_money_end, start_origin_money, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString1.setSpan(strikethroughSpan, "原价 ".length(), end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_marketprice, spannableString1);
            } else {
                holder.setText(R.id.tv_sales_item, goodsListEntity.getGoods_salenum() + "人买过");
                holder.setVisible(R.id.tv_marketprice, false);
            }

            /**
             * 控制 上架 下架 布局
             */
            holder.setVisible(R.id.lv_sold_on, false);
            holder.setVisible(R.id.lv_sold_down, true);

            // The preference is read only while memberLevel is null, then reused for later rows.
            if (memberLevel==null){
                memberLevel = PrefManager.getInstance().getStringOrNull("current_level");
            }
            if (memberLevel != null) {
                // Codes "0" to "4" map to level names. Any other code leaves tv_member_level with
                // whatever text the recycled view already held.
                switch (memberLevel) {
                    case "0":
                        holder.setText(R.id.tv_member_level, "普通会员");
                        break;
                    case "1":
                        holder.setText(R.id.tv_member_level, "铜牌");
                        break;
                    case "2":
                        holder.setText(R.id.tv_member_level, "银牌");
                        break;
                    case "3":
                        holder.setText(R.id.tv_member_level, "金牌");
                        break;
                    case "4":
                        holder.setText(R.id.tv_member_level, "白金");
                        break;
                }
            }

            // Each handler captures the position from this bind and passes it on, so it reports
            // the index the row had when it was last bound.
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onRootClick(view, position);
                    }
                }
            });

            holder.getView(R.id.lv_material).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onMaterialClick(view, position);
                    }
                }
            });

            holder.getView(R.id.lv_top).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onTopClick(view, position);
                    }
                }
            });

            holder.getView(R.id.lv_extension).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onExtensionClick(view, position);
                    }
                }
            });

            holder.getView(R.id.lv_sold_on).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onSoldOnClick(view, position);
                    }
                }
            });

            holder.getView(R.id.lv_sold_down).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onSoldDownClick(view, position);
                    }
                }
            });

            holder.getView(R.id.update_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemButtonListener != null){
                        itemButtonListener.onUpdateMarkClick(view, position);
                    }
                }
            });
        }
    }

    /**
     * Fills a task row with either the empty-state panel or the task details: reward text and one
     * action button whose label, background and click target follow the task's state.
     */
    public void bindTasksItem(final int position,final ViewHolder holder, MyTasksListEntity.DatasEntity.TasksListEntity tasksListEntity){
        // Before either branch, the more icon is hidden and the action button is shown.
        holder.setVisible(R.id.iv_more_item_partner_e,false);
        holder.setVisible(R.id.btn_add_getgoods_p,true);
        // A single entry flagged isNoDatas stands for an empty result, so the row shows the
        // no-data panel instead of task details. The same flag in a list with more entries is
        // bound as an ordinary task.
        if (tasksList.size()==1&&tasksListEntity.isNoDatas()){
            holder.setText(R.id.tv_no_data,"您还没有任务");
            holder.getView(R.id.ll_datas_e).setVisibility(View.GONE);
            holder.getView(R.id.rl_no_datas_store_e).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.ll_datas_e).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_no_datas_store_e).setVisibility(View.GONE);
            holder.setText(R.id.tv_title_item_partner_e, tasksListEntity.getTask_name());
            holder.setVisible(R.id.ll_datas_e,true);
            holder.setVisible(R.id.iv_state_progress,true);
            holder.setText(R.id.iv_state_progress,"进度"+tasksListEntity.getWk_finished_num()+"/"+tasksListEntity.getLimit_num());
            String end_time = tasksListEntity.getEnd_time();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // end_time is a decimal string of seconds, multiplied by 1000 to give the millisecond
            // value SimpleDateFormat formats in the device's default time zone. A non-numeric
            // value makes Long.valueOf throw NumberFormatException.
            String sd = sdf.format(new Long(Long.valueOf(end_time).longValue() * 1000));
            // The label "到期时间：" is 5 chars, so the date range starts at 5; every range uses the
            // same grey style.
            SpannableString fxwk = new SpannableString("到期时间："+sd);
            fxwk.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, "到期时间：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fxwk.setSpan(new TextAppearanceSpan(context, R.style.text_grey), "到期时间：".length(), "到期时间：".length() +sd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fxwk.setSpan(new TextAppearanceSpan(context, R.style.text_grey), "到期时间：".length() +sd.length(), "到期时间：".length() +sd.length()+"".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_position_item_partner_e,fxwk);

            String finish_num = tasksListEntity.getFinish_num();
            // Example: finish_num "12" yields the label at 0..5, the count at 5..7 and the
            // trailing "次" at 7..8.
            SpannableString zwcs = new SpannableString("总完成数："+finish_num+"次");
            zwcs.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, "总完成数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            zwcs.setSpan(new TextAppearanceSpan(context, R.style.text_grey), "总完成数：".length(), "总完成数：".length() +finish_num.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            zwcs.setSpan(new TextAppearanceSpan(context, R.style.text_grey), "总完成数：".length() +finish_num.length(), "总完成数：".length() +finish_num.length()+"次".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_place_item_partner_e,zwcs);

            // Red-packet tasks show the total reward, and other tasks a per-item reward; in both,
            // only the amount is red. Example: total_price "50" gives "总奖金：50元" with grey 0..4,
            // red 4..6 and grey 6..7.
            if("1".equals(tasksListEntity.getIs_redpacket())){
                String total_price = tasksListEntity.getTotal_price();
                SpannableString zjj = new SpannableString("总奖金："+total_price+"元");
                zjj.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, "总奖金：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                zjj.setSpan(new TextAppearanceSpan(context, R.style.text_red_small), "总奖金：".length(), "总奖金：".length() +total_price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                zjj.setSpan(new TextAppearanceSpan(context, R.style.text_grey), "总奖金：".length() +total_price.length(), "总奖金：".length() +total_price.length()+"元".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money_item_partner,zjj);

            }else {
                String price = tasksListEntity.getPrice();
                // Example: price "2" gives "奖金：2元/个" with the label grey at 0..3, the amount red
                // at 3..4 and the 3-char suffix "元/个" grey at 4..7.
                SpannableString zjj = new SpannableString("奖金："+price+"元/个");
                zjj.setSpan(new TextAppearanceSpan(context, R.style.text_grey), 0, "奖金：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                zjj.setSpan(new TextAppearanceSpan(context, R.style.text_red_small), "奖金：".length(), "奖金：".length() +price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                zjj.setSpan(new TextAppearanceSpan(context, R.style.text_grey), "奖金：".length() +price.length(), "奖金：".length() +price.length()+"元/个".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money_item_partner,zjj);
            }
            holder.setImageUri(R.id.sdv_item_store_e,tasksListEntity.getTask_image());
            Button btn_add_getgoods_p = (Button)holder.getView(R.id.btn_add_getgoods_p);
            String task_type = tasksListEntity.getTask_type();
            // A task past its time or at its target gets a delete button, whatever its type.
            if (tasksListEntity.isTarget_state() || tasksListEntity.isTime_state()){//已到时间或已完成目标量 改为删除任务
                btn_add_getgoods_p.setClickable(true);
                btn_add_getgoods_p.setBackgroundResource(R.drawable.btn_press_selector);
                btn_add_getgoods_p.setText("删除");
                btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//删除任务
                        if (taskItemListener != null) {
                            taskItemListener.onDeleteClick(view, position);
                        }
                    }
                });
            }else {
                // Task type "2" goes through submission and review; every other type gets a share
                // button.
                switch (task_type) {
                    case "2"://需提交验收
                        // Not yet submitted: the completion-count text set above is replaced with
                        // a pending label, and the button submits the task.
                        if (!tasksListEntity.isApp_state()) {
                            holder.setText(R.id.tv_place_item_partner_e, "待提交");
                            btn_add_getgoods_p.setClickable(true);
                            btn_add_getgoods_p.setBackgroundResource(R.drawable.btn_press_selector);
                            btn_add_getgoods_p.setText("提交验收");
                            btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {//提交任务
                                    if (taskItemListener != null) {
                                        taskItemListener.onSubmitClick(view, position);
                                    }
                                }
                            });
                        } else {
                            // After submission the review code decides the button. "0" and "1"
                            // show a grey button whose click does nothing, "2" offers delete, and
                            // any other code falls back to submit.
                            switch (tasksListEntity.getIs_checked()) {//是否验收 0待验收 1验收成功 2验收驳回
                                case "0":
                                    holder.setText(R.id.tv_place_item_partner_e, "验收中");
                                    btn_add_getgoods_p.setClickable(true);
                                    btn_add_getgoods_p.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                    btn_add_getgoods_p.setText("验收中");
                                    // An empty listener replaces the one a recycled button may
                                    // still carry, so a click here cannot reach an earlier row's
                                    // handler.
                                    btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {//验收中 点击无操作
                                        }
                                    });
                                    break;
                                case "1":
                                    holder.setText(R.id.tv_place_item_partner_e, "验收成功");
                                    btn_add_getgoods_p.setClickable(true);
                                    btn_add_getgoods_p.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                    btn_add_getgoods_p.setText("验收成功");
                                    btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {//验收成功 点击无操作
                                        }
                                    });
                                    break;
                                case "2":
                                    holder.setText(R.id.tv_place_item_partner_e, "审核未通过");
                                    btn_add_getgoods_p.setClickable(true);
                                    btn_add_getgoods_p.setBackgroundResource(R.drawable.shap_login_btn_gey);
                                    btn_add_getgoods_p.setText("删除");
                                    btn_add_getgoods_p.setBackgroundResource(R.drawable.btn_press_selector);
                                    btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {//验收失败 删除
                                            if (taskItemListener != null) {
                                                taskItemListener.onDeleteClick(view, position);
                                            }
                                        }
                                    });
                                    break;
                                default:
                                    holder.setText(R.id.tv_place_item_partner_e, "待提交");
                                    btn_add_getgoods_p.setClickable(true);
                                    btn_add_getgoods_p.setBackgroundResource(R.drawable.btn_press_selector);
                                    btn_add_getgoods_p.setText("提交验收");
                                    btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {//提交任务
                                            if (taskItemListener != null) {
                                                taskItemListener.onSubmitClick(view, position);
                                            }
                                        }
                                    });
                                    break;
                            }
                        }
                        break;
                    default:
                        btn_add_getgoods_p.setClickable(true);
                        btn_add_getgoods_p.setBackgroundResource(R.drawable.btn_press_selector);
                        btn_add_getgoods_p.setText("分享");
                        btn_add_getgoods_p.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (taskItemListener != null) {
                                    taskItemListener.onShareClick(view, position);
                                }
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * Overrides the level read from preferences. Rows bound afterwards use it; rows already on
     * screen keep their label until they are rebound.
     */
    public void setMemberLevel(String memberLevel){
        this.memberLevel = memberLevel;
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener buttonItemListener){
        this.itemButtonListener = buttonItemListener;
    }

    /**
     * Callbacks for the tappable areas of a goods row, each given the clicked view and the row
     * position captured at bind time.
     */
    public interface OnItemButtonClickListener {
        void onRootClick(View itemView, int pos);
        void onMaterialClick(View itemView, int pos);
        void onTopClick(View itemView, int pos);
        void onExtensionClick(View itemView, int pos);
        void onSoldOnClick(View itemView, int pos);
        void onSoldDownClick(View itemView, int pos);
        void onUpdateMarkClick(View itemView, int pos);
    }

    public void setOnTaskItemListener(OnTaskItemListener taskItemListener){
        this.taskItemListener = taskItemListener;
    }

    /**
     * Actions of the task row's single button; which one a row triggers depends on its state in
     * bindTasksItem.
     */
    public interface OnTaskItemListener {
        void onSubmitClick(View itemView, int pos);
        void onDeleteClick(View itemView, int pos);
        void onShareClick(View itemView, int pos);
    }
}

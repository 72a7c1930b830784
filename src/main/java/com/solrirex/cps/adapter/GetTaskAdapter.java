/*
 * Binds each task row: name, an expiry time formatted from a seconds timestamp, the remaining
 * count, reward text that depends on whether it is a red-packet task, the task image and a claim
 * button. Unclaimed tasks get a button that forwards the tap and row position to the
 * TaskClickListener set via setOnAddItemListener. Claimed tasks get a grey button whose handler
 * does nothing. Nothing is bound while the stored context is null.
 */
package com.solrirex.cps.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.GetTasksListEntity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 任务的adapter
 */
public class GetTaskAdapter extends BaseRcvAdapter<GetTasksListEntity.DatasEntity.TasksListEntity> {

    /**
     * Context from the constructor, used to resolve the span styles; binding is skipped while it
     * is null.
     */
    private Context context6;
    public GetTaskAdapter(Context context, int layoutId, List<GetTasksListEntity.DatasEntity.TasksListEntity> list) {
        super(context, layoutId, list);
        this.context6 = new SoftReference<>(context).get();
    }

    /**
     * Left empty; binding happens in onBindItem, which has the position the claim button needs.
     */
    @Override
    public void convert(ViewHolder holder, GetTasksListEntity.DatasEntity.TasksListEntity item) {
    }

    @Override
    public void onBindItem(final int position, ViewHolder holder, GetTasksListEntity.DatasEntity.TasksListEntity tasksListEntity) {
        if (context6 != null) {
            //标题
            holder.setText(R.id.tv_title_item_getgoods_p, tasksListEntity.getTask_name());
            //到期时间
            SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // end_time is a seconds string. It is parsed, so a non-numeric value throws
            // NumberFormatException, then multiplied by 1000 to give the milliseconds
            // SimpleDateFormat expects. The result is formatted in the device's default time zone.
            String time = simple.format(Long.valueOf(Long.valueOf(tasksListEntity.getEnd_time()) * 1000));
            SpannableString span = new SpannableString("到期时间："+time);
            span.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), 0, "到期时间：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), "到期时间：".length(), "到期时间：".length()+time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The appended suffix is the empty string, so this third span starts and ends at the
            // same offset and styles nothing.
            span.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), "到期时间：".length()+time.length(), "到期时间：".length() + time.length()+"".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_position_item_getgoods_p, span);
            String letfName = "剩余：";
            //任务剩余:任务总数-已完成数量
            String place = String.valueOf(Integer.valueOf(tasksListEntity.getTarget_num()) - Integer.valueOf(tasksListEntity.getFinish_num()));
            String zong = "次";
            //判断是否是 没有总限制数量
            if("0".equals(String.valueOf(tasksListEntity.getTarget_num()))){
                letfName = "剩余：总数不限";
                place = "";
                zong = "";
            }
            SpannableString span2 = new SpannableString(letfName+place+zong);
            span2.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), 0, letfName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), letfName.length(), letfName.length()+place.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), letfName.length()+place.length(), letfName.length() + place.length()+zong.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_place_item_getgoods_p, span2);
            //判断是否是 红包任务
            if("1".equals(tasksListEntity.getIs_redpacket())){
                //红包--总奖金--is_redpacket为1的时候是 领取红包任务
                String allmoney = tasksListEntity.getTotal_price();
                SpannableString span3 = new SpannableString("总奖金："+allmoney+"元");
                span3.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), 0, "总奖金：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the amount is red; e.g. total "50" gives "总奖金：50元" with grey [0,4), red
                // [4,6) and grey [6,7).
                span3.setSpan(new TextAppearanceSpan(context6, R.style.text_red_small), "总奖金：".length(), "总奖金：".length()+allmoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span3.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), "总奖金：".length()+allmoney.length(), "总奖金：".length() + allmoney.length()+"元".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money_item_getgoods_p, span3);
            }else {
                //普通任务的奖金
                String ordermoney = tasksListEntity.getPrice();
                SpannableString span3 = new SpannableString("奖金："+ordermoney+"元/个");
                span3.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), 0, "奖金：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Per-item reward: e.g. price "2" gives "奖金：2元/个", with the amount at [3,4) in red
                // between the grey label and unit.
                span3.setSpan(new TextAppearanceSpan(context6, R.style.text_red_small), "奖金：".length(), "奖金：".length()+ordermoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span3.setSpan(new TextAppearanceSpan(context6, R.style.text_grey), "奖金：".length()+ordermoney.length(), "奖金：".length() + ordermoney.length()+"元/个".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money_item_getgoods_p, span3);
            }
            //大图
           holder.setImageUri(R.id.sdv_item_store_getgoods_p, tasksListEntity.getTask_image());

            Button mbtn = holder.getView(R.id.btn_add_getgoods_p);
            // Both branches set background, text and handler, so a recycled button never keeps the
            // other state's look or action.
            if (tasksListEntity.is_get()) {
                mbtn.setClickable(true);
                mbtn.setBackgroundResource(R.drawable.shap_login_btn_gey);
                mbtn.setText("已领取");
                // This empty handler replaces any claim handler a recycled button still holds, so
                // a claimed task's button does nothing.
                mbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            } else {
                mbtn.setClickable(true);
                mbtn.setBackgroundResource(R.drawable.btn_press_selector);
                mbtn.setText("立即领取");
                mbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // clickListener is read at tap time, so it can be set after binding; while
                        // it is null the tap is ignored.
                        if (null != clickListener) {
                            clickListener.onReceiveClick(view, position);
                        }
                    }
                });
            }
        }
    }


    //Item Click监听
    private TaskClickListener clickListener;

    public void setOnAddItemListener(TaskClickListener listener) {
        this.clickListener = listener;
    }

    public interface TaskClickListener {
        void onReceiveClick(View v, int position);
    }
}

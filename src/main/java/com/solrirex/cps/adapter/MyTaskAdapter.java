/*
 * Binds a task row: the task name, end time, completed count, per-unit reward, image, a status
 * label on iv_state_pr and one action button whose text, background and click action depend on the
 * task's state. onBindItem fills the text fields first. It then either marks the task ended with a
 * delete button and returns, or marks it running and chooses the button from task_type and, for
 * type "2", from app_state and is_checked. Delete asks for confirmation through showDeleteDialog.
 * Submit, delete and share all reach the TaskActionListener set by setOnTaskItemListener with the
 * bound position, and do nothing when no listener is set.
 */
package com.solrirex.cps.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MyTasksListEntity;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class MyTaskAdapter extends BaseRcvAdapter<MyTasksListEntity.DatasEntity.TasksListEntity> {

    /**
     * Taken from a soft reference at construction; a null value makes onBindItem leave the row
     * untouched.
     */
    private Context safeContext;

    public MyTaskAdapter(Context context, int layoutID, List<MyTasksListEntity.DatasEntity.TasksListEntity> datas) {
        super(context, layoutID, datas);
        this.safeContext=(Context)new SoftReference(context).get();
    }

    @Override
    public void convert(ViewHolder helper, MyTasksListEntity.DatasEntity.TasksListEntity item) {

    }

    @Override
    public void onBindItem(final int position, ViewHolder viewHolder, MyTasksListEntity.DatasEntity.TasksListEntity item) {
        if (safeContext == null) {
            return;
        }
        viewHolder.setText(R.id.tv_title_item_getgoods_p,item.getTask_name());
        //截止时间
        String format1=new SimpleDateFormat("yyyy-MM-dd HH:mm").format( Long.valueOf(Long.valueOf(item.getEnd_time())*1000));
        // Every span here is grey. The third one starts and ends at the same index, because
        // "".length() is 0, so it covers no characters.
        SpannableString endtime = new SpannableString("到期时间："+format1);
        endtime.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),0,"到期时间：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        endtime.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),"到期时间：".length(),"到期时间：".length()+format1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        endtime.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),"到期时间：".length()+format1.length(),"到期时间：".length()+format1.length()+"".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setText(R.id.tv_position_item_getgoods_p,endtime);
        //已完成次数
        String wk_finished_num=item.getWk_finished_num();
        // For count "3" the text is "已完成：3次": the label covers 0..4, the number covers 4..5 and
        // "次" covers 5..6.
        SpannableString compleNum = new SpannableString("已完成："+wk_finished_num+"次");
        compleNum.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),0,"已完成：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        compleNum.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),"已完成：".length(),"已完成：".length()+wk_finished_num.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        compleNum.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),"已完成：".length()+wk_finished_num.length(),"已完成：".length()+wk_finished_num.length()+"次".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setText(R.id.tv_place_item_getgoods_p,compleNum);
        //奖金
        String price = item.getPrice();
        // For price "1.5" the number is red over 3..6, after the 3-character label, and "元/个" is
        // grey over 6..9.
        SpannableString money = new SpannableString("奖金："+price+"元/个");
        money.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),0,"奖金：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        money.setSpan(new TextAppearanceSpan(safeContext, R.style.text_red_small),"奖金：".length(),"奖金：".length()+price.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        money.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey),"奖金：".length()+price.length(),"奖金：".length()+price.length()+"元/个".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.setText(R.id.tv_money_item_getgoods_p,money);
        viewHolder.setImageUri(R.id.sdv_item_store_getgoods_p,item.getTask_image());
        // Rows are reused, so every path below sets the button's text, background and listener,
        // which stops a previous item's action from staying on this row.
        Button btn = (Button) viewHolder.getView(R.id.btn_add_getgoods_p);
        // A task that has reached its target or its time limit gets the dark "已结束" label and a
        // delete button in place of any type-specific action.
        if (item.isTarget_state()||item.isTime_state()) {
            viewHolder.setVisible(R.id.iv_state_pr,true);
            viewHolder.setText(R.id.iv_state_pr,"已结束");
            viewHolder.setBackgroundColor(R.id.iv_state_pr,context.getResources().getColor(R.color.default_text_dark));
            btn.setClickable(true);
            btn.setBackgroundResource(R.drawable.btn_press_selector);
            btn.setText("删除");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(v,position);
                }
            });
            // Returning here skips the running label and the task-type switch.
            return;
        }
        viewHolder.setVisible(R.id.iv_state_pr,true);
        viewHolder.setText(R.id.iv_state_pr,"进行中");
        viewHolder.setBackgroundColor(R.id.iv_state_pr,context.getResources().getColor(R.color.new_red));
        // task_type is compared as a string; any value other than "2" falls through to the share
        // button, and a null value throws.
        switch (item.getTask_type()){
            case "2":
                // When app_state is false the count line is replaced by "待提交" and the button
                // offers submission.
                if (!item.isApp_state()){
                    // This replaces the completed-count span set earlier on the same view, so the
                    // order of these two writes decides what the row shows.
                    viewHolder.setText(R.id.tv_place_item_getgoods_p,"待提交");
                    btn.setClickable(true);
                    btn.setBackgroundResource(R.drawable.btn_press_selector);
                    btn.setText("提交验收");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (taskListener!=null){
                                taskListener.onSubmitCheck(v, position);
                            }
                        }
                    });
                }else {
                    // is_checked selects the review outcome: "0" and "1" show grey buttons, "2" is
                    // treated as ended, and any other value offers submission again.
                    switch (item.getIs_checked()){
                        case "0":
                            viewHolder.setText(R.id.tv_place_item_getgoods_p,"验收中");
                            btn.setClickable(true);
                            btn.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            btn.setText("验收中");
                            btn.setOnClickListener(new View.OnClickListener() {
                                // An empty listener replaces the row's previous one, so tapping
                                // the grey button does nothing.
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;
                        case "1":
                            viewHolder.setText(R.id.tv_place_item_getgoods_p,"验收成功");
                            btn.setClickable(true);
                            btn.setBackgroundResource(R.drawable.shap_login_btn_gey);
                            btn.setText("验收成功");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            break;
                        case "2":
                            // A rejected review overrides the running label set above with the
                            // ended label and colour, and shows a delete button.
                            viewHolder.setVisible(R.id.iv_state_pr,true);
                            viewHolder.setText(R.id.iv_state_pr,"已结束");
                            viewHolder.setBackgroundColor(R.id.iv_state_pr,context.getResources().getColor(R.color.default_text_dark));
                            viewHolder.setText(R.id.tv_place_item_getgoods_p,"审核未通过");
                            btn.setBackgroundResource(R.drawable.btn_press_selector);
                            btn.setText("删除");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDeleteDialog(v,position);
                                }
                            });
                            break;
                        // Any unlisted is_checked value behaves the same as a task that has not
                        // been submitted.
                        default:
                            viewHolder.setText(R.id.tv_place_item_getgoods_p,"待提交");
                            btn.setClickable(true);
                            btn.setBackgroundResource(R.drawable.btn_press_selector);
                            btn.setText("提交验收");
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (taskListener!=null){
                                        taskListener.onSubmitCheck(v, position);
                                    }
                                }
                            });
                            break;
                    }

                }
                break;
            // Every task type other than "2" gets only a share button, whatever its app_state or
            // is_checked.
            default:
                btn.setClickable(true);
                btn.setBackgroundResource(R.drawable.btn_press_selector);
                btn.setText("分享");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskListener!=null){
                            taskListener.onShare(v, position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds the confirmation dialog from the clicked view's context, so it shows over the screen
     * that holds the list.
     */
    private void showDeleteDialog(View v, final int position) {
        final AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(v.getContext());
        alertdialogbuilder.setMessage("是否确认删除?");
        alertdialogbuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

            }
        });
        alertdialogbuilder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                if (taskListener!=null){
                    // The position is the one captured when the row was bound, and it is passed on
                    // with the button view.
                    taskListener.onDelete(v, position);
                }

            }
        });
        // With cancelling turned off, back presses and outside taps do not close the dialog, so
        // one of the two buttons must be chosen.
        alertdialogbuilder.setCancelable(false);
        alertdialogbuilder.show();
    }

    /**
     * Stays null until setOnTaskItemListener is called; until then submit, share and confirmed
     * delete do nothing.
     */
    private TaskActionListener taskListener;

    public void setOnTaskItemListener(TaskActionListener listener) {
        this.taskListener=listener;
    }

    public interface TaskActionListener{
        void onSubmitCheck(View view, int position);
        void onDelete(View view, int position);
        void onShare(View view, int position);
    }
}

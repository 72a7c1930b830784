/*
 * Binds each prize record row and drives the slide-to-claim SeekBar in it. setSlideState sets the
 * bar's look in one of two states. Claimed: finish thumb, progress 100, disabled, 已领取奖品 label.
 * Unclaimed: start thumb, progress 0, enabled, warning label. Binding picks the state from
 * is_getprize. Releasing the thumb above 90 reports the claim through OnPrizeSlideListener and
 * locks the bar; a lower release snaps it back. A listener set with setOnSeekBarChangeListener
 * replaces this built-in handling, since a SeekBar keeps only one change listener.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.WinningEntity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 中奖记录
 */

public class WinningAdapter extends BaseRcvAdapter<WinningEntity.Adventures>
{

    private Context context;
    private OnPrizeSlideListener prizeSlideListener;//定义一个回调接口
    private Activity activity;
    private SeekBar.OnSeekBarChangeListener seekBarListener ;//定义一个拉动监听器


    public interface OnPrizeSlideListener
    {
        void onPrizeSlide(int position, String detailIds);
    }

    private List<Integer> selectedPositions = new ArrayList<>();
    public WinningAdapter(Activity activity ,Context context, int layoutId, List<WinningEntity.Adventures> datas)
    {
        super(context, layoutId, datas);
        this.context = new SoftReference<Context>(context).get();
        this.activity = new SoftReference<Activity>(activity).get();
    }

    @Override
    public void convert(ViewHolder holder, WinningEntity.Adventures  adventures)
    {
    }

    @Override
    public void onBindItem( final int position,ViewHolder holder, WinningEntity.Adventures adventures)
    {
        // Every step, including the drawables and colours in setSlideState, needs the context, so
        // a null context leaves the row unbound.
        if (context !=null)
        {
            holder.setText(R.id.tv_tips,adventures.getTips());
            final SimpleDraweeView photo = (SimpleDraweeView) holder.getItemView().findViewById(R.id.iv_prize_pic);
            photo.setImageURI(Uri.parse(adventures.getPrize_img()));
            holder.setText(R.id.iv_state_pr,adventures.getPrice()+"元");
            holder.setText(R.id.tv_prize_title,adventures.getAdventure_name());
            holder.setText(R.id.tv_prize_type,"所中奖项：" + adventures.getPrize_type());
            // 遍历list,单独找到到每个元素
            List<String> prize_sn_list = adventures.getPrize_sn_list();  //创建一个存储商品id的集合
            // Numbers follow the 奖券编号： label and are joined by full-width commas: ["A1","B2"]
            // gives "奖券编号：A1，B2".
            String prizeid = "奖券编号：";
            for (int i = 0; i < prize_sn_list.size(); i++) {
                String prize_id = prize_sn_list.get(i);//得到id
                if (i != prize_sn_list.size() - 1) {
                    prizeid += prize_id+"，";//需要显示的宝贝的编号
                }
                else {
                    prizeid += prize_id;
                }
            }
            holder.setText(R.id.tv_sn_num,prizeid);
            holder.setText(R.id.tv_prize_des,adventures.getDescribe());
            SeekBar seekBar = (SeekBar) holder.getItemView().findViewById(R.id.seekbar);
            // With zero padding the track spans the whole bar; setSlideState also sets the thumb
            // offset to 0.
            seekBar.setPadding(0,0,0,0);

            // Only the string "1" counts as claimed; null or any other value binds the unclaimed
            // state.
            if ("1".equals(adventures.getIs_getprize()))   //已经领取
                setSlideState(holder ,true);   //设置已经完成领取状态
             else
                setSlideState(holder ,false);

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                    // The label is hidden only while dragging; both setSlideState branches make it
                    // visible again on release.
                    holder.setVisible(R.id.seekbar_text,false);
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    // A progress of 90 or less, such as a release at 60, resets the bar to
                    // unclaimed.
                    if (seekBar.getProgress() <= 90)   //Start
                    {
                        setSlideState(holder,false);
                    }else   //End
                    {
                        // The callback receives the adapter position plus one, so row 0 reports 1.
                        // The bar is then locked as claimed whether or not a listener is set.
                        if (prizeSlideListener != null)
                            prizeSlideListener.onPrizeSlide(position + 1 ,adventures.getDetail_ids());
                        setSlideState(holder,true);
                    }
                }
            });

            if (seekBarListener != null)
            {
                // Installed after the built-in listener, so it replaces it. Label hiding,
                // snap-back and the claim callback then no longer run.
                seekBar.setOnSeekBarChangeListener(seekBarListener);
            }
        }
    }
    /**
     * 设置拖动条的监听器
     *
     * @param seekBarListener
     */
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener seekBarListener)
    {
        this.seekBarListener = seekBarListener;
    }
    public void setOnPrizeSlideListener(OnPrizeSlideListener prizeSlideListener)
    {
        this.prizeSlideListener = prizeSlideListener;
    }

    /**
     * Public, so callers can set the state directly; it needs a non-null context for the drawables
     * and colours.
     */
    public void setSlideState(RecyclerView.ViewHolder holder,boolean flag)
    {
        SeekBar seekBar = (SeekBar)holder.itemView.findViewById(R.id.seekbar);
        if (flag) {
            //If operates a prize successful
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.slide_finish));
            seekBar.setThumbOffset(0);
            seekBar.setProgress(100);
            // Disabled so that a claimed bar can no longer be dragged.
            seekBar.setEnabled(false);
            seekBar.setBackgroundColor(ContextCompat.getColor(context, R.color.seekbar_background));
            TextView seekBarText = (TextView) holder.itemView.findViewById(R.id.seekbar_text);
            seekBarText.setVisibility(View.VISIBLE);
            seekBarText.setText("已领取奖品");
            seekBarText.setTextColor(ContextCompat.getColor(context, R.color.white_light));
        } else {
            seekBar.setThumb(ContextCompat.getDrawable(context, R.drawable.slide_before));
            seekBar.setThumbOffset(0);
            seekBar.setProgress(0);
            // Enabled explicitly, so a bar that the claimed state disabled can be dragged again.
            seekBar.setEnabled(true);
            TextView seekBarText = (TextView) holder.itemView.findViewById(R.id.seekbar_text);
            seekBarText.setVisibility(View.VISIBLE);
            seekBarText.setText("请勿向右滑动，自己滑动将无法领奖");
            seekBarText.setTextColor(ContextCompat.getColor(context, R.color.small_text_grey));
        }
    }
}

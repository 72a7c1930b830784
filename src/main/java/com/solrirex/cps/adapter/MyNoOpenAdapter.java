/*
 * Binds each adventure entry into a list row: a price with a big number and a small unit, the
 * title and image, a prize description line and a join-state line that each have one number
 * highlighted, a comma-joined list of serial numbers, and a buy button. convert is empty, and all
 * binding happens in onBindItem. Both highlighted lines find their number the same way: they first
 * try CommonUtils.sumDecimals, then fall back to CommonUtils.extractFirstNumber when the first
 * result does not occur in the string. A button press is passed out by position to the
 * ItemButtonListener that was last set, and it is dropped when none is set.
 */
package com.solrirex.cps.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;

import com.solrirex.cps.R;
import com.solrirex.cps.base.rcvadapter.BaseRcvAdapter;
import com.solrirex.cps.base.rcvadapter.ViewHolder;
import com.solrirex.cps.bean.MyNoOpenEntity;
import com.solrirex.cps.util.CommonUtils;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;

public class MyNoOpenAdapter extends BaseRcvAdapter<MyNoOpenEntity.Adventures> {

    private Context safeContext;
    private Timer refreshTimer=new Timer();
    private int counter=0;
    /**
     * Shared by both highlighted lines and rebuilt on every bind, so after a bind it holds only
     * the join-state text that was built last.
     */
    private SpannableString prizeText;
    private String emptyText="";
    private Activity activity;

    public MyNoOpenAdapter(Activity activity,Context context, int layoutID, List<MyNoOpenEntity.Adventures> datas) {
        super(context, layoutID, datas);
        // Holds whatever the soft reference returns at construction; onBindItem skips the whole
        // row when this is null.
        this.safeContext=(Context)new SoftReference(context).get();
        this.activity=(Activity)new SoftReference(activity).get();
    }

    @Override
    public void convert(ViewHolder helper, MyNoOpenEntity.Adventures item) {

    }


    @Override
    public void onBindItem(final int position, ViewHolder viewHolder, MyNoOpenEntity.Adventures item) {
        if  (safeContext == null){
            return;
        }
        final String price=item.getPrice();
        // A null or empty price is skipped, so iv_state_pr keeps whatever text the view already
        // had.
        if(price!=null&&price.length()>0){
            SpannableString ss = new SpannableString(price+"元");
            // For price "9.9" the text is "9.9元": the big style covers 0..3 and the small style
            // covers 3..4, the unit character.
            ss.setSpan(new TextAppearanceSpan(safeContext, R.style.text_white_big), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(safeContext, R.style.text_white_small), price.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.setText(R.id.iv_state_pr,ss);
        }
        viewHolder.setText(R.id.tv_prize_title,item.getAdventure_name());
        viewHolder.setImageUri(R.id.iv_act_pic,item.getPrize_img());
        String prize_describe=item.getPrize_describe();
        // getPrize_describe must not be null here, because length() is called on it directly.
        if(prize_describe.length()>0){
            // When the value from sumDecimals does not occur in the description, indexOf gives -1
            // and the first number extracted from the text is used instead.
            String prize_price1=CommonUtils.sumDecimals(prize_describe);
            int i1 = prize_describe.indexOf(prize_price1);
            if(i1==-1){
                prize_price1=CommonUtils.extractFirstNumber(prize_describe);
                i1=prize_describe.indexOf(prize_price1);
            }
            // With no number found, the description is shown plain after the "大奖：" prefix.
            if(prize_price1==null||"".equals(prize_price1)){
                viewHolder.setText(R.id.tv_prize_name,"大奖："+prize_describe);
            }else {
                if(prize_describe.length()>0){
                    // Splits the description into the text before the number, the highlighted part
                    // and the rest. For length 10 with "50" at index 4, 4+2+1=7 is at most 10, so
                    // text2 is [4,7) and text3 is [7,10). With "50" at index 8, 11 is over 10, so
                    // text2 is [8,10) and text3 is empty.
                    String text1 = prize_describe.substring(0, i1);
                    String text2;
                    String text3;
                    // the character after the number is highlighted with it when there is one
                    if(i1+prize_price1.length()+1<=prize_describe.length()){
                        text2 = prize_describe.substring(i1, i1 + prize_price1.length() + 1);
                        text3 = prize_describe.substring(i1 + prize_price1.length() + 1, prize_describe.length());
                    }else {
                        text2 = prize_describe.substring(i1, i1 + prize_price1.length());
                        text3 = prize_describe.substring(i1 + prize_price1.length(), prize_describe.length());
                    }
                    prizeText = new SpannableString(text1 + text2 + text3);
                    // Grey, red and grey spans together cover the whole string with no gaps,
                    // because the three parts are concatenated in order.
                    prizeText.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    prizeText.setSpan(new TextAppearanceSpan(safeContext, R.style.text_red_small), text1.length(), text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    prizeText.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey), text1.length()+text2.length(), prizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(prizeText!=null){
                        viewHolder.setText(R.id.tv_prize_name,"大奖："+prizeText);
                    }
                }
            }
        }
        String join_state=item.getJoin_state();
        if(join_state.length()>0){
            // The number is located with the same two-step lookup as the prize description.
            String prize_price1=CommonUtils.sumDecimals(join_state);
            int i1 = join_state.indexOf(prize_price1);
            if(i1==-1){
                prize_price1=CommonUtils.extractFirstNumber(join_state);
                i1=join_state.indexOf(prize_price1);
            }
            String text1 = join_state.substring(0, i1);
            String text2;
            String text3;
            // This test uses strict less-than, so the next character joins the highlight only when
            // at least one more character follows it. For length 7 with "12" at index 4, 4+3=7 is
            // not under 7, so text2 is [4,6) and text3 is [6,7).
            if(i1+prize_price1.length()+1<join_state.length()){
                text2 = join_state.substring(i1, i1 + prize_price1.length() + 1);
                text3 = join_state.substring(i1 + prize_price1.length() + 1, join_state.length());

            }else {
                text2 = join_state.substring(i1, i1 + prize_price1.length() );
                text3 = join_state.substring(i1 + prize_price1.length() , join_state.length());
            }
            prizeText = new SpannableString(text1 + text2 + text3);
            prizeText.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey), 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The join-state number is styled blue, where the prize number is styled red.
            prizeText.setSpan(new TextAppearanceSpan(safeContext, R.style.text_blue_small), text1.length(), text1.length()+text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prizeText.setSpan(new TextAppearanceSpan(safeContext, R.style.text_grey), text1.length()+text2.length(), prizeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(prizeText!=null){
                viewHolder.setText(R.id.tv_people_num,prizeText);
            }

        }
        viewHolder.setText(R.id.tv_act_state,item.getDescribe());
        String sn_str="";
        List<String> prize_sn_list = item.getPrize_sn_list();
        // Joins the serial numbers with "，" and no trailing separator: ["A","B","C"] gives
        // "A，B，C", and an empty list gives "".
        for (int i=0;i<prize_sn_list.size();i++){
            String s = prize_sn_list.get(i);
            if(i==prize_sn_list.size()-1){
                sn_str+=s;
            }else {
                sn_str+=s+"，";
            }
        }
        viewHolder.setText(R.id.tv_sn_num,sn_str);

        // The listener is replaced on each bind, so a click reports the position of the item
        // currently bound to this row.
        Button button=(Button) viewHolder.getItemView().findViewById(R.id.btn_add_buy);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener!=null){
                    buttonListener.onButtonClick(position);
                }
            }
        });

    }

    /**
     * Stays null until setOnButtonListener is called; clicks made before then do nothing.
     */
    private ItemButtonListener buttonListener;

    public void setOnButtonListener(ItemButtonListener listener) {
        this.buttonListener=listener;
    }

    public interface ItemButtonListener{
        void onButtonClick(int position);
    }

}

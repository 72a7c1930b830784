/*
 * Shows a partner store's header: income, visitor, order and goods counts, name, description and
 * avatar, plus a grade progress bar and upgrade hint for the "wk" store type. The constructor
 * inflates the layout, reads the store type from PrefManager once and registers click listeners.
 * setDatas then stores the entity and calls bindData, which fills the views, so setDatas must
 * follow construction before real data appears. The store type read at construction decides which
 * fields of the entity feed the counts and which order activity a click opens.
 */
package com.solrirex.cps.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.activity.OrderActivity;
import com.solrirex.cps.activity.OrderActivity_vk;
import com.solrirex.cps.bean.PartnerStoreInfoEntity;
import com.solrirex.cps.util.PrefManager;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the two order rows and the grade row registered in initView.
 */
public class HeaderStore extends LinearLayout implements View.OnClickListener {

    /**
     * Set only by setDatas; bindData reads it without a null check, so it must be assigned before
     * bindData runs.
     */
    private PartnerStoreInfoEntity partnerStoreInfo;
    private TextView incomeText;
    private TextView visitorNumText;
    private TextView orderNumText;
    private TextView goodsNumText;
    private TextView storeNameText;
    private TextView storeDesText;
    private TextView progressText;
    private TextView upgradeText;
    private ProgressBar progressBar;
    private SimpleDraweeView avatarView;
    private RelativeLayout gradeLayout;
    private RelativeLayout completeLayout;
    /**
     * Read once in initView. "wk" selects the account_info counts and grade section in bindData
     * and OrderActivity_vk in onClick; null or any other value takes the other branch.
     */
    private String storeType;

    public HeaderStore(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Attaches the inflated children to this layout (attachToRoot true), so the findViewById
        // calls below search this view's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.header_store, this, true);
        storeType = PrefManager.getInstance().getStringOrNull("type");
        incomeText = (TextView) findViewById(R.id.header_store_income_text);
        visitorNumText = (TextView) findViewById(R.id.header_store_visitor_num);
        orderNumText = (TextView) findViewById(R.id.header_store_order_num);
        goodsNumText = (TextView) findViewById(R.id.header_store_goods_num);
        storeNameText = (TextView) findViewById(R.id.store_name);
        storeDesText = (TextView) findViewById(R.id.store_des);
        avatarView = (SimpleDraweeView) findViewById(R.id.store_avatar);
        gradeLayout = (RelativeLayout) findViewById(R.id.store_grade_layout);
        progressBar = (ProgressBar) findViewById(R.id.store_grade_probar);
        upgradeText = (TextView) findViewById(R.id.store_grade);
        progressText = (TextView) findViewById(R.id.process_text);
        completeLayout = (RelativeLayout) findViewById(R.id.store_grade_complete);
        RelativeLayout storeOrderLayout = (RelativeLayout)findViewById(R.id.store_order_layout);
        RelativeLayout storeOrderLayout_vk = (RelativeLayout)findViewById(R.id.store_order_layout_vk);
        storeOrderLayout.setOnClickListener(this);
        storeOrderLayout_vk.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
    }

    public void setDatas(PartnerStoreInfoEntity datas) {
        this.partnerStoreInfo = datas;
        bindData();
    }

    private void bindData() {
        // "wk".equals means a null storeType goes to the else branch instead of throwing.
        if ("wk".equals(storeType)) {
            String all_income = partnerStoreInfo.getDatas().getAccount_info().getAll_income();
            // Splits on a literal dot: "123.45" gives ["123","45"] and the text "¥123.45"; "100"
            // gives one part, so pointMoney stays empty.
            String[] split = all_income.split("\\.");
            String intMoney = split[0];//不带小数点的收益
            String pointMoney = "";
            if (split.length >= 2) {
                //有小数点的人民币数值
                pointMoney = "." + split[1];
            }
            String mark = "¥";
            int markLen = mark.length();
            // Span ranges follow the pieces. For "¥123.45" the mark covers 0 to 1, the integer
            // part 1 to 4 and the fraction 4 to 7; with no fraction the last span is the empty
            // range 4 to 4.
            SpannableString spannableString = new SpannableString(mark + intMoney + pointMoney);
            //给货币符号加上样式
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.textStyleForMark),
                    0, markLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //给不带小数点的收益数值加上样式
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.textStyleForStoreTitle),
                    markLen, markLen + intMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //给带小数点的收益数值加上样式
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.textStyleForMark),
                    markLen + intMoney.length(), markLen + intMoney.length() + pointMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            incomeText.setText(spannableString);
            String visitorNum = "";
            // Only the visitor count is defaulted to "0" when null or empty; order and goods
            // counts are passed through as given.
            if(TextUtils.isEmpty(partnerStoreInfo.getDatas().getAccount_info().getVisitor_num())){
                visitorNum = "0";
            }else{
                visitorNum = partnerStoreInfo.getDatas().getAccount_info().getVisitor_num();
            }
            visitorNumText.setText(visitorNum);
            orderNumText.setText(partnerStoreInfo.getDatas().getAccount_info().getOrder_num());
            goodsNumText.setText(partnerStoreInfo.getDatas().getAccount_info().getGoods_num());
            //当前进度
            BigDecimal progBigDecimal = null;
            //升级差距
            BigDecimal totalBigDecimal = null;
            try{
                // upgrade_cd is treated as the target and upgrade_gap as what remains, so progress
                // is their difference: cd "500" and gap "120" give progress 380 and the text
                // 当前进度：380/500.
                BigDecimal bigDecimal = new BigDecimal(partnerStoreInfo.getDatas().getGrade_info().getUpgrade_cd());
                //升级gap
                totalBigDecimal = new BigDecimal(partnerStoreInfo.getDatas().getGrade_info().getUpgrade_gap());

                progBigDecimal = bigDecimal.subtract(totalBigDecimal);
                // toEngineeringString can produce exponent forms such as "1E+3", which
                // Float.valueOf in updateProgress still parses.
                updateProgress(progBigDecimal.toEngineeringString(),
                        bigDecimal.toEngineeringString());
                progressText.setText("当前进度："+progBigDecimal.toEngineeringString()+"/"+bigDecimal.toEngineeringString());
            }catch (NumberFormatException e){
                // If either value fails to parse, the bar is reset to 0/0 and totalBigDecimal
                // stays null, which sends the visibility check below to its showing branch.
                updateProgress("0","0");
                progressText.setText("当前进度："+"0/0");
                e.printStackTrace();
            }

            //设置进度条是否显示（升级差距不大于0时表示升级完成）
            if (totalBigDecimal != null && totalBigDecimal.doubleValue() <= 0) {
                // Reached when the gap is zero or less: the grade is complete, so the bar,
                // progress text and hint are hidden and the completion layout is shown; otherwise
                // the reverse.
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                upgradeText.setVisibility(View.GONE);
                completeLayout.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                upgradeText.setVisibility(View.VISIBLE);
                completeLayout.setVisibility(View.GONE);
            }


            String upgradeString = partnerStoreInfo.getDatas().getGrade_info().getUpgrade_ep();
            // upgrade_ep must be non-null since length() is called on it; when it is empty,
            // upgradeText keeps whatever an earlier bind set.
            if(upgradeString.length()>0){
                String targetString = partnerStoreInfo.getDatas().getGrade_info().getColor_text();
                //获取待修改的内容（颜色）
                if(targetString == null || "".equals(targetString)){
                    //如果没有待修改内容，则直接显示文字
                    upgradeText.setText(upgradeString);
                }else {
                    //获得除去待修改内容外的内容
                    String[] split1 = upgradeString.split(Pattern.quote(targetString));
                    //判断是否分成了前后两部分
                    if(split1.length >=2){
                        //获得改变信息的前半部分
                        String firstPart = split1[0];
                        //获得改变信息的后半部分
                        String secondPart = split1[1];

                        // Splitting on the quoted color_text treats it literally: "还差120分升级" with
                        // color_text "120" gives ["还差","分升级"], and this string puts the
                        // highlighted piece back between them. If color_text ends the hint, split
                        // drops the trailing empty piece and the plain text is shown instead.
                        SpannableString spannableString1 = new SpannableString(firstPart + targetString +secondPart);
                        String colorId = partnerStoreInfo.getDatas().getGrade_info().getColor();
                        // Without a color value the plain hint is shown, so spans are built only
                        // when both color_text and color are present.
                        if(colorId == null || "".equals(colorId)){
                            upgradeText.setText(upgradeString);

                        }else{
                            //给前半部分内容加上样式
                            spannableString1.setSpan(new TextAppearanceSpan(getContext(),
                                            R.style.textStyle),
                                    0, firstPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //给特殊内容内容加上样式
                            spannableString1.setSpan(new TextAppearanceSpan(getContext(),
                                            2131362159),
                                    firstPart.length(), firstPart.length()+targetString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //给后半部分内容加上样式
                            spannableString1.setSpan(new TextAppearanceSpan(getContext(),
                                            R.style.textStyle),
                                    firstPart.length()+targetString.length(), spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //给特殊内容换文字颜色
                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(colorId)),
                                    firstPart.length(),
                                    firstPart.length()+targetString.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The middle piece carries both a text appearance and a
                            // ForegroundColorSpan from Color.parseColor(colorId), which expects a
                            // color string such as "#RRGGBB".
                            upgradeText.setText(spannableString1);
                        }

                    }else {
                        //如果没有特殊内容，则直接显示文字
                        upgradeText.setText(upgradeString);
                    }
                }
            }

        } else {
            // Builds the same styled income text as the "wk" branch. Visitor, order and goods
            // counts come from the top level of datas rather than account_info, with no default
            // for empty values, and the grade views are left untouched.
            String all_income = partnerStoreInfo.getDatas().getAccount_info().getAll_income();
            String[] split = all_income.split("\\.");
            String intMoney = split[0];
            String pointMoney = "";
            if (split.length >= 2) {
                pointMoney = "." + split[1];
            }
            String mark = "¥";
            int markLen = mark.length();
            SpannableString spannableString = new SpannableString(mark + intMoney + pointMoney);
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.textStyleForMark),
                    0, markLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.textStyleForStoreTitle),
                    markLen, markLen + intMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(getContext(),
                            R.style.textStyleForMark),
                    markLen + intMoney.length(), markLen + intMoney.length()+pointMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            incomeText.setText(spannableString);
            visitorNumText.setText(partnerStoreInfo.getDatas().getVisitor_num());
            orderNumText.setText(partnerStoreInfo.getDatas().getOrder_num());
            goodsNumText.setText(partnerStoreInfo.getDatas().getGoods_num());
        }
        // Name, description and avatar are set for every store type after either branch.
        storeNameText.setText(partnerStoreInfo.getDatas().getStore_info().getStore_name());
        storeDesText.setText(partnerStoreInfo.getDatas().getStore_info().getStore_des());
        // The avatar string is parsed as a URI for the image view to load.
        avatarView.setImageURI(Uri.parse(partnerStoreInfo.getDatas().getStore_info().getStore_avatar()));
    }

    @Override
    public void onClick(View view) {
        // Only the store_order_layout_vk id is matched; its target activity depends on storeType
        // as read at construction.
        switch (view.getId()){
            case R.id.store_order_layout_vk:
                //跳转到订单页
                Intent intent = null;
                if ("wk".equals(storeType)) {
                    intent = new Intent(getContext(), OrderActivity_vk.class);
                }else{
                    intent = new Intent(getContext(), OrderActivity.class);
                }
                getContext().startActivity(intent);
                break;
        }
    }

    /**
     * 设置进度条的当前值与最大值
     */
    public void updateProgress(String progress, String maxProgress) {
        // Both strings go through Float and are truncated to int, so "2.7" becomes 2. setMax runs
        // first so the progress value is held against the new maximum.
        progressBar.setMax(Float.valueOf(maxProgress).intValue());
        progressBar.setProgress(Float.valueOf(progress).intValue());
    }
}

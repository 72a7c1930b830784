/*
 * Shows the partner-membership screen: the user's level, expiry and rights, the turnover each
 * level needs, and a card pager of other levels' rights with a button to apply for one.
 * handleIntent starts loadVipData, whose callback hands the reply to parseVipData. That method
 * fills the views, sorts the other levels' rights highest level first, loads them into the card
 * adapter and attaches the indicator. Selecting a card copies its rights into the lower panel and
 * stores its level in levelId, which onUpgradeClick later sends when creating a payment order. The
 * user's own level is read from preferences under "current_level".
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonParser;
import com.solrirex.cps.R;
import com.solrirex.cps.adapter.CardPagerAdapter;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.GetOrderNumEntity;
import com.solrirex.cps.bean.VIPLevelDataEntity;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.CircleIndicator;
import com.solrirex.cps.widget.DotsProgressBar;
import com.solrirex.cps.widget.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.LinkedList;

public class VipDetailsActivity extends BaseActivity {
    @BindView(R.id.button_back)
    public FrameLayout mIv_back;
    @BindView(R.id.tv_title)
    public TextView mTv_title;
    @BindView(R.id.tv_moblie)
    public TextView mTv_moblie;
    @BindView(R.id.tv_level_name_label)
    public TextView mTv_level_name_label;
    @BindView(R.id.tv_level_name)
    public TextView mTv_level_name;
    @BindView(R.id.tv_member_endtime_label)
    public TextView mTv_member_endtime_label;
    @BindView(R.id.tv_member_endtime)
    public TextView mTv_member_endtime;
    @BindView(R.id.tv_member_name)
    public TextView mTv_member_name;
    @BindView(R.id.tv_right_label)
    public TextView mTv_right_label;
    @BindView(R.id.sdv_icon_mine)
    public SimpleDraweeView mSdv_icon_mine;
    @BindView(R.id.dp_update_level)
    public DotsProgressBar mDp_update_level;
    @BindView(R.id.tv_level_name0)
    public TextView mTv_level_name0;
    @BindView(R.id.tv_level_stream0)
    public TextView mTv_level_stream0;
    @BindView(R.id.tv_level_name1)
    public TextView mTv_level_name1;
    @BindView(R.id.tv_level_stream1)
    public TextView mTv_level_stream1;
    @BindView(R.id.tv_level_name2)
    public TextView mTv_level_name2;
    @BindView(R.id.tv_level_stream2)
    public TextView mTv_level_stream2;
    @BindView(R.id.tv_level_name3)
    public TextView mTv_level_name3;
    @BindView(R.id.tv_level_stream3)
    public TextView mTv_level_stream3;
    @BindView(R.id.tv_level_name4)
    public TextView mTv_level_name4;
    @BindView(R.id.tv_level_stream4)
    public TextView mTv_level_stream4;
    @BindView(R.id.sdv_commission)
    public SimpleDraweeView mSdv_commission;
    @BindView(R.id.tv_commission)
    public TextView mTv_commission;
    @BindView(R.id.sdv_service)
    public SimpleDraweeView mSdv_service;
    @BindView(R.id.tv_service)
    public TextView mTv_service;
    @BindView(R.id.sdv_reward)
    public SimpleDraweeView mSdv_reward;
    @BindView(R.id.tv_reward)
    public TextView mTv_reward;
    @BindView(R.id.tv_right_label_other)
    public TextView mTv_right_label_other;
    @BindView(R.id.sdv_commission_other)
    public SimpleDraweeView mSdv_commission_other;
    @BindView(R.id.tv_commission_other)
    public TextView mTv_commission_other;
    @BindView(R.id.sdv_service_other)
    public SimpleDraweeView mSdv_service_other;
    @BindView(R.id.tv_service_other)
    public TextView mTv_service_other;
    @BindView(R.id.sdv_reward_other)
    public SimpleDraweeView mSdv_reward_other;
    @BindView(R.id.tv_reward_other)
    public TextView mTv_reward_other;
    @BindView(R.id.tv_instro)
    public TextView mTv_instro;
    @BindView(R.id.vp_cards)
    public ViewPager mVp_cards;
    @BindView(R.id.cid_indicator)
    public CircleIndicator mCircleIndicator;
    @BindView(R.id.tv_margin_info)
    public TextView mTv_margin_info;
    @BindView(R.id.tv_update_btn)
    public TextView mTv_update_btn;

    private Handler handler = new Handler();
    /**
     * Created in initEvents and filled by parseVipData; onPageSelected reads cards from it by
     * position.
     */
    private CardPagerAdapter cardPagerAdapter;
    /**
     * Sent by onUpgradeClick; only onPageSelected changes it, so before any card is selected it
     * stays "4".
     */
    private String levelId = "4";  //合伙人等级id,初始化为白金
    /**
     * Set at the end of a successful parse and passed on to the payment screen; null until then.
     */
    private String storeName;  //店铺名称

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_info;
    }

    @Override
    protected void initViews() {
        mTv_title.setText("会员特权");
        // Falls back to the number given here when no value is stored under custom_service_phone.
        mTv_moblie.setText(PrefManager.getInstance().getString("custom_service_phone", "400-000-0000"));

    }

    @Override
    protected void initEvents() {
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter is attached empty here; cards arrive only after the reply has been parsed.
        cardPagerAdapter = new CardPagerAdapter();
        mVp_cards.setAdapter(cardPagerAdapter);
        // Only page selection is handled; the scroll callbacks are left empty.
        mVp_cards.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes the adapter's items, which hold the rights in the order
                // sorted by parseVipData.
                VIPLevelDataEntity.Right_info right_info = cardPagerAdapter.getItems().get(position);
                mSdv_commission_other.setImageURI(right_info.getCommission_url());
                mTv_commission_other.setText(right_info.getCommission());
                mSdv_service_other.setImageURI(right_info.getService_url());
                mTv_service_other.setText(right_info.getService());
                mSdv_reward_other.setImageURI(right_info.getReward_url());
                mTv_reward_other.setText(right_info.getReward());
                // Storing the level here decides which level the apply button requests.
                levelId = right_info.getLevel_id();
                updateUpgradeButton(right_info.getLevel_id());


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTv_update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUpgradeClick();
            }
        });


    }





    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        loadVipData();
    }

    /**
     * 加载数据
     */
    public void loadVipData() {
        String url = "https://www.shop.example/appv2.2/index.php?act=member_level&op=level_data";
        // The form holds only the saved login key; success hands the body to parseVipData, and
        // failure shows a retry message.
        HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeyOnlyP(PrefManager.getInstance().getStringOrNull("key")),
                new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final String status, final String response) {

                LogUtils.log("会员特权" + response);
                parseVipData(response);

            }

            @Override
            public void onFailure(String status, String response) {
                showToast("服务器开小差了，请稍后重试");
            }
        });
    }

    /**
     * 解析数据
     *
     * @param response
     */
    private void parseVipData(String response) {
        VIPLevelDataEntity vipLevelDataEntity = null;

        if (response != null) {
            try {
                // This first pass only checks that the body is well-formed JSON and throws away
                // the result; malformed text shows a format-error toast and stops before any view
                // is touched.
                JsonParser jsonObject = new JsonParser();
                jsonObject.parse(response);

            } catch (Exception e) {
                e.printStackTrace();
                showToast("服务器数据格式化异常");
                return;
            }

            try {
                // If mapping fails, the method returns silently and the views keep their previous
                // state.
                vipLevelDataEntity = JsonUtils.fromJson(response, VIPLevelDataEntity.class);
                CommonUtils.initEmptyStrings(vipLevelDataEntity);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            /**基本信息**/
            mTv_level_name_label.setText(vipLevelDataEntity.getDatas().getInfo().getLevel_name_label());
            mTv_level_name.setText(vipLevelDataEntity.getDatas().getInfo().getLevel_name());
            mTv_member_endtime_label.setText(vipLevelDataEntity.getDatas().getInfo().getMember_endtime_label());
            mTv_member_endtime.setText(vipLevelDataEntity.getDatas().getInfo().getMember_endtime());
            mTv_member_name.setText(vipLevelDataEntity.getDatas().getInfo().getMember_name());
            mTv_right_label.setText(vipLevelDataEntity.getDatas().getInfo().getRight_label());
            mSdv_icon_mine.setImageURI(vipLevelDataEntity.getDatas().getInfo().getMember_avatar());
            mTv_margin_info.setText(vipLevelDataEntity.getDatas().getInfo().getMargin_info());
            // Defaults to 1 when member_level is missing or not an integer. The progress bar is
            // set one step past the level, e.g. member_level "2" gives position 3 and an
            // unreadable value gives 2.
            int j = 1;
            try {
                j = Integer.valueOf(vipLevelDataEntity.getDatas().getInfo().getMember_level());
            } catch (Exception e) {

            }
            mDp_update_level.setPosition(j + 1);

            /**流水**/
            for (VIPLevelDataEntity.Stream_info stream_info : vipLevelDataEntity.getDatas().getStream_info()) {
                // Matches each stream entry to a fixed row by its level id. Only ids "0" to "4"
                // have rows, other ids are skipped, and a later entry with the same id overwrites
                // an earlier one.
                switch (stream_info.getLevel_id()) {
                    case "0":
                        mTv_level_name0.setText(stream_info.getLevel_name());
                        // Amounts get the yuan sign in front and are otherwise shown as sent.
                        mTv_level_stream0.setText("¥" + stream_info.getLevel_stream());
                        break;
                    case "1":
                        mTv_level_name1.setText(stream_info.getLevel_name());
                        mTv_level_stream1.setText("¥" + stream_info.getLevel_stream());
                        break;
                    case "2":
                        mTv_level_name2.setText(stream_info.getLevel_name());
                        mTv_level_stream2.setText("¥" + stream_info.getLevel_stream());
                        break;
                    case "3":
                        mTv_level_name3.setText(stream_info.getLevel_name());
                        mTv_level_stream3.setText("¥" + stream_info.getLevel_stream());
                        break;
                    case "4":
                        mTv_level_name4.setText(stream_info.getLevel_name());
                        mTv_level_stream4.setText("¥" + stream_info.getLevel_stream());
                        break;
                }
            }

            /**权限**/
            mSdv_commission.setImageURI(vipLevelDataEntity.getDatas().getInfo().getRight_info().getCommission_url());
            mTv_commission.setText(vipLevelDataEntity.getDatas().getInfo().getRight_info().getCommission());
            mSdv_service.setImageURI(vipLevelDataEntity.getDatas().getInfo().getRight_info().getService_url());
            mTv_service.setText(vipLevelDataEntity.getDatas().getInfo().getRight_info().getService());
            mSdv_reward.setImageURI(vipLevelDataEntity.getDatas().getInfo().getRight_info().getReward_url());
            mTv_reward.setText(vipLevelDataEntity.getDatas().getInfo().getRight_info().getReward());

            /**其他等级权限**/
            mTv_right_label_other.setText(vipLevelDataEntity.getDatas().getRight_label());
            LinkedList<VIPLevelDataEntity.Right_info> adapterItems = new LinkedList<>();
            // Sorted in place before the cards are added, so card 0 holds the highest level.
            sortRightInfoList(vipLevelDataEntity.getDatas().getRight_info());
            for (VIPLevelDataEntity.Right_info right_info : vipLevelDataEntity.getDatas().getRight_info()) {
                cardPagerAdapter.addItem(right_info);
            }

            cardPagerAdapter.notifyDataSetChanged();
            // The lower panel and the button are filled from card 0 because ViewPager does not
            // call onPageSelected for the page shown at first. At least one right_info entry is
            // needed here, since get(0) is read unconditionally. levelId is not set here and keeps
            // its value until a card is selected.
            mSdv_commission_other.setImageURI(vipLevelDataEntity.getDatas().getRight_info().get(0).getCommission_url());
            mTv_commission_other.setText(vipLevelDataEntity.getDatas().getRight_info().get(0).getCommission());
            mSdv_service_other.setImageURI(vipLevelDataEntity.getDatas().getRight_info().get(0).getService_url());
            mTv_service_other.setText(vipLevelDataEntity.getDatas().getRight_info().get(0).getService());
            mSdv_reward_other.setImageURI(vipLevelDataEntity.getDatas().getRight_info().get(0).getReward_url());
            mTv_reward_other.setText(vipLevelDataEntity.getDatas().getRight_info().get(0).getReward());
            updateUpgradeButton(vipLevelDataEntity.getDatas().getRight_info().get(0).getLevel_id());

            /**跳转到特权详情页**/
            mTv_instro.setText(vipLevelDataEntity.getDatas().getInstro_text());
            // Captured in a final local so the click listener opens the URL from this reply.
            final String instroUrl = vipLevelDataEntity.getDatas().getInstro_url();
            mTv_instro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", instroUrl);
                    bundle.putString("web_title", "特权详情");
                    openActivity(WebActivity.class, false, bundle);
                }
            });
            // Attached only after the adapter has been filled and notified.
            mCircleIndicator.setViewPager(mVp_cards);

            // Saved for onUpgradeClick, which passes it on to the payment screen.
            storeName = vipLevelDataEntity.getDatas().getInfo().getWk_store_name();
        }

    }

    /**
     * 设置升级按钮文字
     *
     * @param level_id
     */
    private void updateUpgradeButton(String level_id) {
        int level_id_other;
        int current_level_id;
        // Both levels must parse as integers. If either fails, including when current_level is
        // missing, the button keeps its previous text, colour and clickability.
        try {
            level_id_other = Integer.valueOf(level_id);
            current_level_id = Integer.valueOf(PrefManager.getInstance().getStringOrNull("current_level"));
        } catch (Exception e) {
            return;
        }

        // Each case compares the user's level with the card's. At or above it, the button turns
        // grey, becomes unclickable and shows the current level; below it, the button is clickable
        // in the base colour and offers that card's level. For example, current level 2 on card 3
        // offers the 金牌 upgrade, while on card 1 it shows the 银牌 status. Ids other than "1" to "4"
        // leave the button unchanged.
        switch (level_id) {  //所选卡片的等级
            case "1":
                if (current_level_id >= level_id_other) {
                    showCurrentLevelStatus();
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.background_grey));
                    mTv_update_btn.setClickable(false);
                } else {
                    mTv_update_btn.setClickable(true);
                    mTv_update_btn.setText("升级为铜牌合伙人");
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.basecolor));

                }

                break;
            case "2":
                if (current_level_id >= level_id_other) {
                    showCurrentLevelStatus();
                    mTv_update_btn.setClickable(false);
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.background_grey));
                } else {
                    mTv_update_btn.setClickable(true);
                    mTv_update_btn.setText("升级为银牌合伙人");
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.basecolor));
                }

                break;
            case "3":
                if (current_level_id >= level_id_other) {
                    showCurrentLevelStatus();
                    mTv_update_btn.setClickable(false);
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.background_grey));
                } else {
                    mTv_update_btn.setClickable(true);
                    mTv_update_btn.setText("升级为金牌合伙人");
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.basecolor));
                }

                break;
            case "4":
                if (current_level_id >= level_id_other) {
                    showCurrentLevelStatus();
                    mTv_update_btn.setClickable(false);
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.background_grey));
                } else {
                    mTv_update_btn.setClickable(true);
                    mTv_update_btn.setText("升级为白金合伙人");
                    mTv_update_btn.setBackgroundColor (ContextCompat.getColor(this,R.color.basecolor));
                }

                break;
        }
    }

    /**
     * 根据Preference里面的当前等级设置按钮文字
     */
    private void showCurrentLevelStatus() {
        // Reads current_level again. updateUpgradeButton calls this only after that value has
        // parsed as an integer, and strings other than "1" to "4" leave the text unchanged.
        String level = PrefManager.getInstance().getStringOrNull("current_level");
        switch (level) {  //当前等级
            case "1":
                mTv_update_btn.setText("您已成为铜牌合伙人");
                break;
            case "2":
                mTv_update_btn.setText("您已成为银牌合伙人");
                break;
            case "3":
                mTv_update_btn.setText("您已成为金牌合伙人");
                break;
            case "4":
                mTv_update_btn.setText("您已成为白金合伙人");
                break;

        }
    }

    /**
     * 申请成为合伙人
     */
    private void onUpgradeClick() {
        // The stored binding flag picks one of three paths; any other value, or no value, does
        // nothing.
        String type = PrefManager.getInstance().getStringOrNull("Bind_phone_flag");
        if ("bind".equals(type)) {  //如果已经绑定手机

            String url = "https://www.shop.example/appv2.2/index.php?act=member_level&op=add_order";
            // Creates an order for the level in levelId, that is, the last selected card, or "4"
            // before any selection.
            HttpUtil.postForm(url, QueryBuilder.getInstance().buildKeyLevel(PrefManager.getInstance().getStringOrNull("key"),
                    levelId), new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String status, String response) {
                    LogUtils.log("获取订单信息" + response);
                    // A successful reply opens the payment screen with the order data, its service
                    // type and the store name; otherwise the server's error text is shown.
                    GetOrderNumEntity getOrderNumEntity = JsonUtils.fromJson(response, GetOrderNumEntity.class);
                    if (getOrderNumEntity.isSucc()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_num_info", getOrderNumEntity.getDatas());
                        bundle.putString("order_type", getOrderNumEntity.getDatas().getService_type());
                        bundle.putString("store_name", storeName);
                        openActivity(PaymentCommitActivity.class, false, bundle);
                    } else {
                        showToast(getOrderNumEntity.getDatas().getError());
                    }

                }

                // Request failures are not reported to the user.
                @Override
                public void onFailure(String status, String response) {
                }
            });

            // The analytics event is recorded right after the request is sent, without waiting for
            // its reply; only levels "1" to "4" are recorded.
            switch (levelId) {
                case "1":
                    TCAgent.onEvent(VipDetailsActivity.this, "合伙人页面丨申请-铜牌");
                    break;
                case "2":
                    TCAgent.onEvent(VipDetailsActivity.this, "合伙人页面丨申请-银牌");
                    break;
                case "3":
                    TCAgent.onEvent(VipDetailsActivity.this, "合伙人页面丨申请-金牌");
                    break;
                case "4":
                    TCAgent.onEvent(VipDetailsActivity.this, "合伙人页面丨申请-白金");
                    break;
            }
        } else if ("weixin".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) { //跳转到绑定手机页面
            Intent intent = new Intent(VipDetailsActivity.this, BindPhoneActivity.class);
            // to_get_goods is set to true on the Intent for the binding screen.
            intent.putExtra("to_get_goods", true);
            startActivity(intent);

        } else if ("mobile".equals(PrefManager.getInstance().getStringOrNull("Bind_phone_flag"))) { //进行微信授权
            // A new Wechat platform instance is handed to CommonUtils, which runs the
            // authorization.
            Wechat wechat = new Wechat(VipDetailsActivity.this);
            CommonUtils.authorizeWeixin(VipDetailsActivity.this, wechat);

        }
    }

    /**
     * 权利列表，按照等级id从高到低降序排列
     *
     * @param rightList
     */
    public static void sortRightInfoList(LinkedList<VIPLevelDataEntity.Right_info> rightList) {
        // Bubble sort in place: each pass moves the lowest remaining level to the end, giving
        // descending level ids. For example, 2,4,1,3 becomes 4,2,3,1 after the first pass and
        // 4,3,2,1 after the second. A pair whose level id does not parse keeps its order.
        int len = rightList.size();
        for (int i = 0; i < len - 1; i++) {
            for (int j = 0; j < len - 1 - i; j++) {
                try {

                    // Swaps only when the left id is strictly smaller, so entries with equal ids
                    // keep their relative order.
                    if (Integer.valueOf(rightList.get(j).getLevel_id()) < Integer.valueOf(rightList.get(j + 1).getLevel_id())) { //相邻元素两两对比
                        VIPLevelDataEntity.Right_info temp = rightList.get(j); // 元素交换
                        rightList.set(j, rightList.get(j + 1));
                        rightList.set(j + 1, temp);
                    }
                } catch (Exception e) {
                    // 等级id无法解析时跳过该对元素
                }

            }
        }
    }
}

/*
 * Shows a goods item as two tabs in a pager whose fragments are created only after a share-info
 * request for the item succeeds. handleIntent reads the goods id and share fields from the
 * launching intent, starts the request and builds a provisional share entity from the intent. The
 * response then replaces the share entity, income and common id, copies the server fields into the
 * same extras bundle and hands that bundle to both fragments. The toolbar shows a share icon on
 * the first tab and an edit icon on the second, and edit opens the editor with the extras.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.bean.ShareEntity;
import com.solrirex.cps.bean.ShareForWeixinEntity;
import com.solrirex.cps.fragment.GoodsDesFragment;
import com.solrirex.cps.fragment.MaterialFragment;
import com.solrirex.cps.net.HttpUtil;
import com.solrirex.cps.net.QueryBuilder;
import com.solrirex.cps.util.CommonUtils;
import com.solrirex.cps.util.CouponHelper;
import com.solrirex.cps.util.JsonUtils;
import com.solrirex.cps.util.PrefManager;
import com.solrirex.cps.widget.CustomViewPager;
import com.solrirex.cps.widget.LogUtils;

import java.util.ArrayList;

public class GoodsMaterialActivity extends BaseActivity {

    /**
     * The intent's extras bundle, later enriched by the share-info response and passed as
     * arguments to both fragments and to the edit screen; stays null when the intent has no
     * extras.
     */
    private Bundle extras;
    /**
     * Income text passed along with a share; set from the intent and overwritten by the response.
     * Sharing does nothing while it is null.
     */
    private String goodsIncome;
    /**
     * Set only from the share-info response; it is passed to the share statistics upload.
     */
    private String commonId;
    private String goodsId;

    @BindView(R.id.tab_layout)
    public SlidingTabLayout mTab_layout;
    @BindView(R.id.viewpager)
    public CustomViewPager mViewpager;
    @BindView(R.id.iv_back)
    public ImageView mIv_back;
    @BindView(R.id.iv_share)
    public ImageView mIv_share;
    @BindView(R.id.iv_edit)
    public ImageView mIv_edit;

    /**
     * Filled only by setupFragments, so the pager adapter reports zero pages until the share-info
     * request succeeds; cleared in onDestroy.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by page position in getPageTitle, so it needs one title per entry in fragments, in
     * the same order: details first, material second.
     */
    private final String[] tabTitles = {"详情","素材"};

    /**
     * First built from intent extras in handleIntent, then replaced with the server's values on a
     * successful response.
     */
    private ShareForWeixinEntity shareEntity = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_material;
    }

    @Override
    protected void initViews() {
        CommonUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_light));
        // Starts in the icon state of page 0, matching case 0 in onPageSelected.
        mIv_share.setVisibility(View.VISIBLE);
        mIv_edit.setVisibility(View.GONE);
    }

    @Override
    protected void initEvents() {
        // The adapter reads the shared fragments list directly, so it has pages only after
        // setupFragments fills the list and binds the tab layout to this pager.
        mViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        mTab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                LogUtils.debug("OnTabSelect: = onTabSelect   " + position);
            }

            @Override
            public void onTabReselect(int position) {
                LogUtils.debug("OnTabSelect: = onTabReselect   " + position);
            }
        });

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("OnPageChange: = onPageScrolled   " + position);
            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.debug("OnPageChange: = onPageSelected   " + position);
                // Only positions 0 and 1 are handled; any other position leaves the icons as they
                // were.
                switch (position) {
                    case 0:
                        mIv_share.setVisibility(View.VISIBLE);
                        mIv_edit.setVisibility(View.GONE);
                        break;
                    case 1:
                        mIv_share.setVisibility(View.GONE);
                        mIv_edit.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.debug("OnPageChange: = onPageScrollStateChanged   " + state);
            }
        });

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the intent carries extras, handleIntent always builds the share entity and
                // may set the income, so sharing can work before the response arrives; a
                // successful response replaces both with server values.
                if (shareEntity!=null && goodsIncome!=null){
                    CommonUtils.shareToWeixinWithTag(GoodsMaterialActivity.this,shareEntity,goodsIncome);
                    // Records the share with the common id from the response; the literal
                    // arguments are passed as they stand.
                    CouponHelper.getInstance().uploadShareStats(1, commonId, "0", 0);
                }
            }
        });

        mIv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(MaterialEditActivity.class, false,extras);
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

        // Without extras nothing is requested, no fragments are created and the pager stays empty;
        // the step counter below is still reset.
        if (intent!=null && intent.getExtras()!=null){
            extras = intent.getExtras();
            goodsId = intent.getExtras().getString("goods_id");
            // Sends the preference stored under "key", or null when none is stored, together with
            // the goods id.
            requestShareInfo(PrefManager.getInstance().getStringOrNull("key"), goodsId);

            shareEntity = new ShareForWeixinEntity(intent.getExtras().getString("share_name")
                    ,intent.getExtras().getString("share_text")
                    ,intent.getExtras().getString("share_img")
                    ,intent.getExtras().getString("share_url")
                    ,intent.getExtras().getString("copy_text"));
            goodsIncome = intent.getExtras().getString("goods_income");
        }
        // Runs whether or not the intent had extras.
        PrefManager.getInstance().putInt("step_count", 0);
    }

    /**
     * Both fragments get the same bundle instance as arguments, so they see identical goods and
     * share fields.
     */
    private void setupFragments(Bundle bundle) {
        Fragment goodsDesFragment = GoodsDesFragment.newInstance();
        Fragment materialFragment = MaterialFragment.newInstance();

        goodsDesFragment.setArguments(bundle);
        materialFragment.setArguments(bundle);

        fragments.add(goodsDesFragment);
        fragments.add(materialFragment);
        mTab_layout.setViewPager(mViewpager, tabTitles, this, fragments);

        // The "flag" int picks the first tab shown; when the bundle lacks it, getInt yields 0, the
        // details tab.
        mViewpager.setCurrentItem(bundle.getInt("flag"));
    }

    public void requestShareInfo(final String keys, final String goodsId) {
        // Posts the key and goods id as a form; the outcome arrives only through the callback
        // below.
        HttpUtil.postForm( "https://www.shop.example/appv2.2/index.php?act=special_topic&op=goods_share_info"
                , QueryBuilder.getInstance().buildKeyGoodsIdAlt(keys, goodsId)
                , new HttpUtil.ResponseCallback() {
                    @Override
                    public void onSuccess(String requestCode, String result) {
                        LogUtils.debug("getShareInfo : " + result);
                        // Any exception while parsing or reading the response, a missing datas
                        // object included, is caught and ignored, leaving the share data taken
                        // from the intent and no fragments.
                        try {
                            ShareEntity entity = JsonUtils.fromJson(result, ShareEntity.class);
                            shareEntity = new ShareForWeixinEntity(entity.getDatas().getShare_name()
                                    , entity.getDatas().getShare_text()
                                    , entity.getDatas().getShare_img()
                                    , entity.getDatas().getShare_url()
                                    , entity.getDatas().getCopy_text());
                            goodsIncome = entity.getDatas().getWk_income();
                            commonId = entity.getDatas().getGoods_commonid();

                            // Writes the goods id and the server fields into the intent's own
                            // extras bundle, so the edit screen opened later receives them as
                            // well.
                            extras.putString("goods_id", goodsId);
                            extras.putString("goods_income",entity.getDatas().getWk_income());
                            extras.putString("goods_id_wap",entity.getDatas().getWap_url());
                            extras.putString("goods_commonid",entity.getDatas().getGoods_commonid());
                            extras.putString("goods_name",entity.getDatas().getGoods_name());
                            extras.putString("share_url", entity.getDatas().getShare_url());
                            extras.putString("share_name", entity.getDatas().getShare_name());
                            extras.putString("share_text",entity.getDatas().getShare_text());
                            extras.putString("share_img", entity.getDatas().getShare_img());
                            extras.putString("copy_text", entity.getDatas().getCopy_text());
                            setupFragments(extras);
                        } catch (Exception error) {
                            //do nothing
                        }
                    }

                    @Override
                    public void onFailure(String requestCode, String error) {
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list the pager adapter reads.
        fragments.clear();
    }

}

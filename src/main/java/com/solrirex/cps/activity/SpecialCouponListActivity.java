/*
 * Hosts the special-coupon goods list: the layout supplies a container, and handleIntent places a
 * SpecialCouponListFragment in it, handing over all extras of the starting Intent as the
 * fragment's arguments.
 */
package com.solrirex.cps.activity;

import android.content.Intent;
import android.os.Bundle;

import com.solrirex.cps.R;
import com.solrirex.cps.base.BaseActivity;
import com.solrirex.cps.fragment.SpecialCouponListFragment;

/**
 * 优惠券专题商品列表：SpecialCouponListFragment 带 special_id、special_title（它有自己的标题栏）
 */
public class SpecialCouponListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_coupon_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Falls back to an empty Bundle so the fragment gets non-null arguments even when the
        // Intent carries no extras.
        Bundle arguments = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        SpecialCouponListFragment fragment = new SpecialCouponListFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_special_coupon, fragment).commit();
    }
}

package com.solrirex.cps.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.solrirex.cps.R;

/**
 * Fills the four view fields on the activity from its inflated layout, which initView and initData
 * then rely on.
 */
public class AccountDesActivity_vk$$ViewBinder<T extends AccountDesActivity_vk > implements ButterKnife$ViewBinder<T> {
    @Override
    public void bind(ButterKnife$Finder finder, final T target, Object source) {
        // findRequiredView fails the bind when an id is absent from the layout, so each bound id
        // must exist in activity_my_account.
        target.mIv_back = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'mIv_back'"), R.id.iv_back, "field 'mIv_back'");
        target.mTv_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'"), R.id.tv_title, "field 'mTv_title'");

        target.mTab_account = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_account, "field 'mTab_account'"), R.id.tab_account, "field 'mTab_account'");
        target.mVp_account = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_account, "field 'mVp_account'"), R.id.vp_account, "field 'mVp_account'");

    }

    @Override
    public void unbind(T target) {
        target.mIv_back =null;
        target.mTv_title = null;
        target.mTab_account = null;
        target.mVp_account = null;
    }
}

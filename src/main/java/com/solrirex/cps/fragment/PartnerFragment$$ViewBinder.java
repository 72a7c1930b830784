package com.solrirex.cps.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solrirex.cps.R;

/**
 * Binds the six views marked with Bind onto a PartnerFragment; every view is required, so a layout
 * without one of these ids fails at bind time.
 */
public class PartnerFragment$$ViewBinder<T extends PartnerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIv_back = finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'mIv_back'"), R.id.iv_back, "field 'mIv_back'");
    target.mTv_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'"), R.id.tv_title, "field 'mTv_title'");
    target.mIv_add = finder.castView((View) finder.findRequiredView(source, R.id.iv_add, "field 'mIv_add'"), R.id.iv_add, "field 'mIv_add'");
    target.mTv_all_load = finder.castView((View) finder.findRequiredView(source, R.id.tv_all_load, "field 'mTv_all_load'"), R.id.tv_all_load, "field 'mTv_all_load'");
    target.mXrc_partner = finder.castView((View) finder.findRequiredView(source, R.id.xrc_partner, "field 'mXrc_partner'"), R.id.xrc_partner, "field 'mXrc_partner'");
    target.mTab_store_top = finder.castView((View) finder.findRequiredView(source, R.id.tab_store_top, "field 'mTab_store_top'"), R.id.tab_store_top, "field 'mTab_store_top'");
  }

  @Override
  public void unbind(T target) {
    target.mIv_back = null;
    target.mTv_title = null;
    target.mIv_add = null;
    target.mTv_all_load = null;
    target.mXrc_partner = null;
    target.mTab_store_top = null;
  }
}

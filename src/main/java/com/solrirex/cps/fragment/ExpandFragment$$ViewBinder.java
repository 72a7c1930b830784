package com.solrirex.cps.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solrirex.cps.R;

public class ExpandFragment$$ViewBinder<T extends ExpandFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mTv_title, "field 'mTv_title'");
    target.mTv_title = finder.castView(view, R.id.mTv_title, "field 'mTv_title'");
    view = finder.findRequiredView(source, R.id.mTv_left, "field 'mTv_left'");
    target.mTv_left = finder.castView(view, R.id.mTv_left, "field 'mTv_left'");
    view = finder.findRequiredView(source, R.id.mIv_sort, "field 'mIv_sort'");
    target.mIv_sort = finder.castView(view, R.id.mIv_sort, "field 'mIv_sort'");
    view = finder.findRequiredView(source, R.id.mIv_search, "field 'mIv_search'");
    target.mIv_search = finder.castView(view, R.id.mIv_search, "field 'mIv_search'");
    view = finder.findRequiredView(source, R.id.mTv_all_load, "field 'mTv_all_load'");
    target.mTv_all_load = finder.castView(view, R.id.mTv_all_load, "field 'mTv_all_load'");
    view = finder.findRequiredView(source, R.id.mXrc_partner, "field 'mXrc_partner'");
    target.mXrc_partner = finder.castView(view, R.id.mXrc_partner, "field 'mXrc_partner'");
    view = finder.findRequiredView(source, R.id.mTab_store_top, "field 'mTab_store_top'");
    target.mTab_store_top = finder.castView(view, R.id.mTab_store_top, "field 'mTab_store_top'");
    view = finder.findRequiredView(source, R.id.mTv_share_store, "field 'mTv_share_store'");
    target.mTv_share_store = finder.castView(view, R.id.mTv_share_store, "field 'mTv_share_store'");
  }

  /**
   * Clears the bound views, but the non-annotated header and adapter fields keep their references.
   */
  @Override public void unbind(T target) {
    target.mTv_title = null;
    target.mTv_left = null;
    target.mIv_sort = null;
    target.mIv_search = null;
    target.mTv_all_load = null;
    target.mXrc_partner = null;
    target.mTab_store_top = null;
    target.mTv_share_store = null;
  }
}

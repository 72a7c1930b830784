package com.solrirex.cps.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderVp_Fragment_vk$$ViewBinder<T extends OrderVp_Fragment_vk> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws if the view is missing from the layout, so every bound id must be
    // present in fragment_list.
    view = finder.findRequiredView(source, 2131558977, "field 'mXrv_order'");
    target.mXrv_order = finder.castView(view, 2131558977, "field 'mXrv_order'");
    view = finder.findRequiredView(source, 2131558978, "field 'mRl_non_data'");
    target.mRl_non_data = finder.castView(view, 2131558978, "field 'mRl_non_data'");
    view = finder.findRequiredView(source, 2131558980, "field 'mBtn_add'");
    target.mBtn_add = finder.castView(view, 2131558980, "field 'mBtn_add'");
    view = finder.findRequiredView(source, 2131558651, "field 'mTv_all_load'");
    target.mTv_all_load = finder.castView(view, 2131558651, "field 'mTv_all_load'");
    view = finder.findRequiredView(source, 2131558981, "field 'mRv_header'");
    target.mRv_header = finder.castView(view, 2131558981, "field 'mRv_header'");
    view = finder.findRequiredView(source, 2131558982, "field 'mTv_header'");
    target.mTv_header = finder.castView(view, 2131558982, "field 'mTv_header'");
  }

  /**
   * Clearing the fields drops the references to views from the old layout, so a stale view is not
   * used after unbind.
   */
  @Override
  public void unbind(T target) {
    target.mXrv_order = null;
    target.mRl_non_data = null;
    target.mBtn_add = null;
    target.mTv_all_load = null;
    target.mRv_header = null;
    target.mTv_header = null;
  }
}

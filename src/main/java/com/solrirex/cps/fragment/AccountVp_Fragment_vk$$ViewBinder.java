package com.solrirex.cps.fragment;

import android.view.View;

public class AccountVp_Fragment_vk$$ViewBinder<T extends AccountVp_Fragment_vk> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout that lacks one of these ids fails here at bind
   * time.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558973, "field 'mXrv_account'");
    target.mXrv_account = finder.castView(view, 2131558973, "field 'mXrv_account'");
    view = finder.findRequiredView(source, 2131558974, "field 'mRl_non_data'");
    target.mRl_non_data = finder.castView(view, 2131558974, "field 'mRl_non_data'");
    view = finder.findRequiredView(source, 2131558976, "field 'mBtn_add'");
    target.mBtn_add = finder.castView(view, 2131558976, "field 'mBtn_add'");
    view = finder.findRequiredView(source, 2131558651, "field 'mTv_all_load'");
    target.mTv_all_load = finder.castView(view, 2131558651, "field 'mTv_all_load'");
  }

  /**
   * The fields are cleared so the fragment stops holding onto views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mXrv_account = null;
    target.mRl_non_data = null;
    target.mBtn_add = null;
    target.mTv_all_load = null;
  }
}

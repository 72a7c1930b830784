package com.solrirex.cps.fragment;

import android.view.View;

public class OrderVp_Fragment$$ViewBinder<T extends com.solrirex.cps.fragment.OrderVp_Fragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by resource id, and findRequiredView fails if the layout lacks one. The
   * description string names the field in that failure message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558977, "field 'mXrv_order'");
    target.mXrv_order = finder.castView(view, 2131558977, "field 'mXrv_order'");
    view = finder.findRequiredView(source, 2131558978, "field 'mRl_non_data'");
    target.mRl_non_data = finder.castView(view, 2131558978, "field 'mRl_non_data'");
    view = finder.findRequiredView(source, 2131558980, "field 'mBtn_add'");
    target.mBtn_add = finder.castView(view, 2131558980, "field 'mBtn_add'");
    view = finder.findRequiredView(source, 2131558651, "field 'mTv_all_load'");
    target.mTv_all_load = finder.castView(view, 2131558651, "field 'mTv_all_load'");
  }

  /**
   * Clearing the references lets the fragment drop the views after its view is destroyed. Using a
   * field after this point would find null.
   */
  @Override public void unbind(T target) {
    target.mXrv_order = null;
    target.mRl_non_data = null;
    target.mBtn_add = null;
    target.mTv_all_load = null;
  }
}

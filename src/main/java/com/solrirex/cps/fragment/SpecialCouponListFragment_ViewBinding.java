package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds the SpecialCouponListFragment view fields; every lookup is required and fails if an id is
 * absent from the layout.
 */
public class SpecialCouponListFragment_ViewBinding implements Unbinder {
  private SpecialCouponListFragment target;

  @UiThread
  public SpecialCouponListFragment_ViewBinding(SpecialCouponListFragment target, View source) {
    this.target = target;

    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_special, "field 'mXrc_partner'", XRecyclerView.class);
    // These fields are bound as plain View without a type check, so any view type with these ids
    // is accepted.
    target.mAll_load = Utils.findRequiredView(source, R.id.tv_all_load, "field 'mAll_load'");
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mNo_datas = Utils.findRequiredView(source, R.id.no_datas, "field 'mNo_datas'");
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mButton_back = Utils.findRequiredView(source, R.id.button_back, "field 'mButton_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCouponListFragment target = this.target;
    // A second unbind call throws; otherwise the target reference and all bound fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrc_partner = null;
    target.mAll_load = null;
    target.mLoading = null;
    target.mNo_datas = null;
    target.mTv_title = null;
    target.mButton_back = null;
  }
}

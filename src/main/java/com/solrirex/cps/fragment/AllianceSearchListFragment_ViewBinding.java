/*
 * Binds the twelve views of AllianceSearchListFragment from an inflated layout and releases them
 * again. The constructor looks up each id in source and writes the view into the fragment's public
 * field. unbind nulls the same fields, so the fragment stops holding the view tree.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AllianceSearchListFragment_ViewBinding implements Unbinder {
  private AllianceSearchListFragment target;

  @UiThread
  public AllianceSearchListFragment_ViewBinding(AllianceSearchListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source, and the quoted field name
    // appears in that error. The AsType variant also checks the view's class, while the four rl_
    // views are bound as plain View.
    target.mXrv_alliance = Utils.findRequiredViewAsType(source, R.id.xrv_alliance, "field 'mXrv_alliance'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mFl_root_layout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'mFl_root_layout'", FrameLayout.class);
    target.mRl_sales = Utils.findRequiredView(source, R.id.rl_sales, "field 'mRl_sales'");
    target.mRl_order = Utils.findRequiredView(source, R.id.rl_order, "field 'mRl_order'");
    target.mRl_price = Utils.findRequiredView(source, R.id.rl_price, "field 'mRl_price'");
    target.mRl_commission = Utils.findRequiredView(source, R.id.rl_commission, "field 'mRl_commission'");
    target.mTv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'mTv_sales'", TextView.class);
    target.mTv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mTv_order'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTv_price'", TextView.class);
    target.mTv_commission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'mTv_commission'", TextView.class);
    target.mIv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIv_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceSearchListFragment target = this.target;
    // Calling unbind twice throws. target is cleared before the fields, so a second call fails at
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrv_alliance = null;
    target.mTv_all_load = null;
    target.mFl_root_layout = null;
    target.mRl_sales = null;
    target.mRl_order = null;
    target.mRl_price = null;
    target.mRl_commission = null;
    target.mTv_sales = null;
    target.mTv_order = null;
    target.mTv_price = null;
    target.mTv_commission = null;
    target.mIv_arrow = null;
  }
}

/*
 * Binds the fragment's three view fields to views looked up by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AllianceOrderListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private AllianceOrderListFragment target;

  @UiThread
  public AllianceOrderListFragment_ViewBinding(AllianceOrderListFragment target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the view is missing or has the wrong type.
    target.mXrv_order = Utils.findRequiredViewAsType(source, R.id.xrv_order_p, "field 'mXrv_order'", XRecyclerView.class);
    target.mRl_non_data = Utils.findRequiredViewAsType(source, R.id.rl_non_order, "field 'mRl_non_data'", RelativeLayout.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind call throws instead of
    // running again.
    this.target = null;

    target.mXrv_order = null;
    target.mRl_non_data = null;
    target.mTv_all_load = null;
  }
}

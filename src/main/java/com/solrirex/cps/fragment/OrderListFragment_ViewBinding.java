/*
 * Connects OrderListFragment's four annotated view fields to views in an inflated layout, and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type, failing with the field name if a view is missing or has another type.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.mXrv_order = Utils.findRequiredViewAsType(source, R.id.xrv_order_p, "field 'mXrv_order'", XRecyclerView.class);
    target.mRl_non_data = Utils.findRequiredViewAsType(source, R.id.rl_non_order, "field 'mRl_non_data'", RelativeLayout.class);
    target.mBtn_add = Utils.findRequiredViewAsType(source, R.id.btn_add_order, "field 'mBtn_add'", Button.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // Unbinding may happen only once; a second call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrv_order = null;
    target.mRl_non_data = null;
    target.mBtn_add = null;
    target.mTv_all_load = null;
  }
}

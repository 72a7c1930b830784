/*
 * Binds four views of OrderVp_Fragment's layout with ButterKnife and clears them in unbind, which
 * throws if it is called a second time.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class OrderVp_Fragment_ViewBinding implements Unbinder {
  private OrderVp_Fragment target;

  @UiThread
  public OrderVp_Fragment_ViewBinding(OrderVp_Fragment target, View source) {
    this.target = target;

    // Some ids differ from the field names: mXrv_order comes from R.id.rv_order, and mRl_non_data
    // comes from R.id.Rl_non_data with a capital R, so searching the layout by field name will not
    // find them.
    target.mXrv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mXrv_order'", XRecyclerView.class);
    target.mRl_non_data = Utils.findRequiredViewAsType(source, R.id.Rl_non_data, "field 'mRl_non_data'", RelativeLayout.class);
    target.mBtn_add = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtn_add'", Button.class);
    // Unlike AccountVp_Fragment_vk_ViewBinding, this binding finds mTv_all_load under
    // R.id.mTv_all_load rather than tv_all_load.
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.mTv_all_load, "field 'mTv_all_load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderVp_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrv_order = null;
    target.mRl_non_data = null;
    target.mBtn_add = null;
    target.mTv_all_load = null;
  }
}

/*
 * Looks up the tab strip and the pager by id in the fragment's layout, stores them in its fields,
 * and nulls both again in unbind.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;

public class OrderSetFragment_ViewBinding implements Unbinder {
  private OrderSetFragment target;

  @UiThread
  public OrderSetFragment_ViewBinding(OrderSetFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class throws here, naming the field in the message.
    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mVp_order = Utils.findRequiredViewAsType(source, R.id.vp_oreder, "field 'mVp_order'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSetFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab_layout = null;
    target.mVp_order = null;
  }
}

/*
 * Binds OrderActivity's back button, title, tab strip and pager from the layout view and releases
 * them on unbind. These fields are null until this constructor has run and again after unbind.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws during lookup, before the later fields are
    // assigned.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTab_order = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'mTab_order'", TabLayout.class);
    target.mVp_order = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVp_order'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTab_order = null;
    target.mVp_order = null;
  }
}

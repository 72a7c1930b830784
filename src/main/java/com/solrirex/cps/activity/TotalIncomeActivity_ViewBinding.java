/*
 * Binds TotalIncomeActivity's back button, title, tab strip and pager fields to views under a
 * root, and nulls them again on unbind, which may run only once.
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

public class TotalIncomeActivity_ViewBinding implements Unbinder {
  private TotalIncomeActivity target;

  @UiThread
  public TotalIncomeActivity_ViewBinding(TotalIncomeActivity target, View source) {
    this.target = target;

    // Every lookup is required: the layout must provide all four ids, each with the view class
    // passed here.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTab_total = Utils.findRequiredViewAsType(source, R.id.tab_total, "field 'mTab_total'", TabLayout.class);
    target.mVp_total = Utils.findRequiredViewAsType(source, R.id.vp_total, "field 'mVp_total'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalIncomeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTab_total = null;
    target.mVp_total = null;
  }
}

/*
 * Fills CouponGeneralFragment's tab strip and view pager fields from the inflated view by id,
 * failing with the quoted field name if either is missing; unbind sets both back to null.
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

public class CouponGeneralFragment_ViewBinding implements Unbinder {
  private CouponGeneralFragment target;

  @UiThread
  public CouponGeneralFragment_ViewBinding(CouponGeneralFragment target, View source) {
    this.target = target;

    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponGeneralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the null check and
    // throws; afterwards the fragment's view fields are null.
    this.target = null;

    target.mTab_layout = null;
    target.mViewpager = null;
  }
}

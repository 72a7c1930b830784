/*
 * Binds a ConvertibilityOrderSetFragment's views: the constructor finds the sliding tab strip and
 * the pager under source by id, casts them and stores them in the target's fields, and unbind sets
 * them back to null. The pager is looked up by R.id.vp_oreder and stored in mVp_order.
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

public class ConvertibilityOrderSetFragment_ViewBinding implements Unbinder {
  private ConvertibilityOrderSetFragment target;

  @UiThread
  public ConvertibilityOrderSetFragment_ViewBinding(ConvertibilityOrderSetFragment target,
      View source) {
    this.target = target;

    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mVp_order = Utils.findRequiredViewAsType(source, R.id.vp_oreder, "field 'mVp_order'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertibilityOrderSetFragment target = this.target;
    // Clearing target before the fields means a second unbind call finds null here and throws, so
    // each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab_layout = null;
    target.mVp_order = null;
  }
}

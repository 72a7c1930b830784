/*
 * Connects a MaterialFragment to its layout: the constructor finds the tab strip and the view
 * pager under the given root view and stores them in the fragment's fields, and unbind clears
 * those fields again.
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

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment fragment;

  @UiThread
  public MaterialFragment_ViewBinding(MaterialFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    fragment.mViewpager = Utils.findRequiredViewAsType(source, R.id.material_viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialFragment fragment = this.fragment;
    // A second unbind call finds the reference already null and fails here, so unbind may run only
    // once per binding.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mTab_layout = null;
    fragment.mViewpager = null;
  }
}

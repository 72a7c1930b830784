/*
 * Fills the alliance fragment's search box, tab strip and pager fields from its inflated view.
 * Each lookup fails with an exception if its view id is missing or has another type. unbind clears
 * all three fields so the fragment drops its view references.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;

public class AllianceFragment_ViewBinding implements Unbinder {
  private AllianceFragment target;

  @UiThread
  public AllianceFragment_ViewBinding(AllianceFragment target, View source) {
    this.target = target;

    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_alliance, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceFragment target = this.target;
    // unbind may run only once per binding, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_search = null;
    target.mTab_layout = null;
    target.mViewpager = null;
  }
}

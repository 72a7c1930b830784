/*
 * Finds TotalPerformanceFragment's income text view by id when the layout is inflated, and sets it
 * to null on unbind. Butter Knife throws if the id is missing or has the wrong view type.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class TotalPerformanceFragment_ViewBinding implements Unbinder {
  private TotalPerformanceFragment target;

  @UiThread
  public TotalPerformanceFragment_ViewBinding(TotalPerformanceFragment target, View source) {
    this.target = target;

    target.mTv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTv_income'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalPerformanceFragment target = this.target;
    // The first unbind clears target, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_income = null;
  }
}

/*
 * Finds TotalIncometFragment's income text view by id when the layout is inflated, and sets it to
 * null on unbind. Butter Knife throws if the id is missing or the view is not a TextView.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class TotalIncometFragment_ViewBinding implements Unbinder {
  private TotalIncometFragment target;

  @UiThread
  public TotalIncometFragment_ViewBinding(TotalIncometFragment target, View source) {
    this.target = target;

    target.mTv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTv_income'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalIncometFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_income = null;
  }
}

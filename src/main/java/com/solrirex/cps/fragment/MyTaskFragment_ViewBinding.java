/*
 * Binds the views of MyTaskFragment's layout into its fields and clears them again. The
 * constructor looks up each required id in the source view and casts it to the field's type, and
 * unbind nulls those same fields.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class MyTaskFragment_ViewBinding implements Unbinder {
  private MyTaskFragment target;

  @UiThread
  public MyTaskFragment_ViewBinding(MyTaskFragment target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mClaim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'mClaim'", RelativeLayout.class);
    target.mVp_my_tasks = Utils.findRequiredViewAsType(source, R.id.vp_my_tasks, "field 'mVp_my_tasks'", ViewPager.class);
    target.mTab_mytasks = Utils.findRequiredViewAsType(source, R.id.tab_mytasks, "field 'mTab_mytasks'", TabLayout.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskFragment target = this.target;
    // A second unbind call throws, because the first one set target to null. The local copy still
    // lets the fields be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mClaim = null;
    target.mVp_my_tasks = null;
    target.mTab_mytasks = null;
    target.mButton_back = null;
  }
}

/*
 * Connects MIneTasksActivity's five annotated view fields to views found by id in the given root
 * view, each cast to its field's type, and unbind clears them again.
 */
package com.solrirex.cps.activity;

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

public class MIneTasksActivity_ViewBinding implements Unbinder {
  private MIneTasksActivity target;

  @UiThread
  public MIneTasksActivity_ViewBinding(MIneTasksActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or the view has another type.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mClaim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'mClaim'", RelativeLayout.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mVp_my_tasks = Utils.findRequiredViewAsType(source, R.id.vp_my_tasks, "field 'mVp_my_tasks'", ViewPager.class);
    target.mTab_mytasks = Utils.findRequiredViewAsType(source, R.id.tab_mytasks, "field 'mTab_mytasks'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MIneTasksActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mClaim = null;
    target.mButton_back = null;
    target.mVp_my_tasks = null;
    target.mTab_mytasks = null;
  }
}

/*
 * Binds ActMainActivity's back button, title, share icon, tab strip and pager to views in the
 * given source. Each view is found by id and checked against its expected class. unbind releases
 * the target and nulls those five fields, so the activity drops its view references on teardown.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class ActMainActivity_ViewBinding implements Unbinder {
  private ActMainActivity target;

  @UiThread
  public ActMainActivity_ViewBinding(ActMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, and the quoted
    // field text names the field in the error.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIv_share'", ImageView.class);
    target.mTab_act = Utils.findRequiredViewAsType(source, R.id.tab_act, "field 'mTab_act'", TabLayout.class);
    target.mVp_act = Utils.findRequiredViewAsType(source, R.id.vp_act, "field 'mVp_act'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActMainActivity target = this.target;
    // this.target is cleared right after this check, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mIv_share = null;
    target.mTab_act = null;
    target.mVp_act = null;
  }
}

/*
 * Connects AccountDesActivity's four public view fields to the inflated layout, and later
 * disconnects them. The constructor keeps the target and fills each field with the view found
 * under its id in source, checked against the expected class. unbind releases the target before
 * nulling the fields, so the activity no longer holds views after teardown.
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

public class AccountDesActivity_ViewBinding implements Unbinder {
  private AccountDesActivity target;

  @UiThread
  public AccountDesActivity_ViewBinding(AccountDesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, and the
    // quoted field text names the culprit in that exception.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTab_account = Utils.findRequiredViewAsType(source, R.id.tab_account, "field 'mTab_account'", TabLayout.class);
    target.mVp_account = Utils.findRequiredViewAsType(source, R.id.vp_account, "field 'mVp_account'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDesActivity target = this.target;
    // target is cleared before the fields are, so any second unbind call fails this check with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mTab_account = null;
    target.mVp_account = null;
  }
}

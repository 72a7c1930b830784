/*
 * Connects the back control, title, tab strip and pager fields of AccountDesActivity_vk to views
 * found by id in the given source. It checks each view's class as it goes. unbind drops the target
 * reference first and then nulls those fields, so views are not held after teardown.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class AccountDesActivity_vk_ViewBinding implements Unbinder {
  private AccountDesActivity_vk target;

  @UiThread
  public AccountDesActivity_vk_ViewBinding(AccountDesActivity_vk target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class; the quoted text identifies the field in the message.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTab_account = Utils.findRequiredViewAsType(source, R.id.tab_account, "field 'mTab_account'", TabLayout.class);
    target.mVp_account = Utils.findRequiredViewAsType(source, R.id.vp_account, "field 'mVp_account'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDesActivity_vk target = this.target;
    // Because this.target is nulled right after this check, calling unbind twice throws
    // IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mTab_account = null;
    target.mVp_account = null;
  }
}

/*
 * Butter Knife binding that finds the ll_welcome LinearLayout in the source view and stores it in
 * WelcomeActivity.mLl_welcome. unbind clears the field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.mLl_welcome = Utils.findRequiredViewAsType(source, R.id.ll_welcome, "field 'mLl_welcome'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLl_welcome = null;
  }
}

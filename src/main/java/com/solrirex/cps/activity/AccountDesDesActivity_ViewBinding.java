/*
 * Binds AccountDesDesActivity's back button, title and four detail labels to views in the given
 * source. The constructor looks each one up by id and checks its class. unbind forgets the target
 * and nulls all six fields, so a finished activity no longer references its views.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class AccountDesDesActivity_ViewBinding implements Unbinder {
  private AccountDesDesActivity target;

  @UiThread
  public AccountDesDesActivity_ViewBinding(AccountDesDesActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw, with the quoted field
    // text in the message.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTv_type'", TextView.class);
    target.mTv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTv_amount'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTv_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDesDesActivity target = this.target;
    // Setting this.target to null right after this check means a repeated unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTv_type = null;
    target.mTv_amount = null;
    target.mTv_time = null;
    target.mTv_desc = null;
  }
}

/*
 * Binds the five view fields of OneKeyLoginActivity from a layout view and clears them on unbind.
 * The fields are null until this constructor has run. A binding can be unbound only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class OneKeyLoginActivity_ViewBinding implements Unbinder {
  private OneKeyLoginActivity target;

  @UiThread
  public OneKeyLoginActivity_ViewBinding(OneKeyLoginActivity target, View source) {
    this.target = target;

    // Every id must exist in source and match the stated class. Otherwise the lookup throws, and
    // binding stops at that field with the later fields unassigned.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTv_state'", TextView.class);
    target.mBtn_login_pwd = Utils.findRequiredViewAsType(source, R.id.btn_login_pwd, "field 'mBtn_login_pwd'", Button.class);
    target.mBtn_login_code = Utils.findRequiredViewAsType(source, R.id.btn_login_code, "field 'mBtn_login_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind hits the exception above instead of
    // clearing twice.
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTv_state = null;
    target.mBtn_login_pwd = null;
    target.mBtn_login_code = null;
  }
}

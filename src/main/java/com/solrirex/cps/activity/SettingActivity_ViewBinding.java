/*
 * Assigns SettingActivity's back button, title, version text and logout button from the layout
 * view and nulls them on unbind. unbind may run only once per binding.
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

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class throws here, before the later fields are set.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTv_version'", TextView.class);
    target.mBtn_logout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'mBtn_logout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target ahead of the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTv_version = null;
    target.mBtn_logout = null;
  }
}

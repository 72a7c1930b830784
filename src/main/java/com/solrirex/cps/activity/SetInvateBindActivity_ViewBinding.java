/*
 * Assigns SetInvateBindActivity's back button, title and status text from the layout view, and
 * unbind releases them. The fields are null before construction and after unbind.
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

public class SetInvateBindActivity_ViewBinding implements Unbinder {
  private SetInvateBindActivity target;

  @UiThread
  public SetInvateBindActivity_ViewBinding(SetInvateBindActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different class throws here, leaving the later fields
    // unassigned.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInvateBindActivity target = this.target;
    // target is cleared before the fields, so only the first unbind call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTv_state = null;
  }
}

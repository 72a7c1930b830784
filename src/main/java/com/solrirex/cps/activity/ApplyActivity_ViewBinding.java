/*
 * Binds ApplyActivity's back button, title, name and mobile inputs and apply button to views found
 * by id in the given source, checking each view's class. unbind drops the target and nulls all
 * five fields, so the activity no longer holds its views.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class ApplyActivity_ViewBinding implements Unbinder {
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, and the quoted field
    // text names the field in the message.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mEt_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEt_name'", EditText.class);
    target.mEt_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEt_mobile'", EditText.class);
    target.mBtn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtn_apply'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyActivity target = this.target;
    // this.target is cleared right after this check, so calling unbind twice throws
    // IllegalStateException rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mEt_name = null;
    target.mEt_mobile = null;
    target.mBtn_apply = null;
  }
}

/*
 * Connects SetInvateActivity's public view fields to the views in its layout and releases them.
 * The constructor uses findRequiredViewAsType for each id, which fails when a view is absent or of
 * another type. unbind nulls each field and the target, which guards against unbinding twice.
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

public class SetInvateActivity_ViewBinding implements Unbinder {
  private SetInvateActivity target;

  @UiThread
  public SetInvateActivity_ViewBinding(SetInvateActivity target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The field named like an image view is bound to a FrameLayout with id button_back, which must
    // match its declared type.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTv_state'", TextView.class);
    target.mTv_who = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'mTv_who'", TextView.class);
    target.mEt_enter_invate = Utils.findRequiredViewAsType(source, R.id.et_enter_invate, "field 'mEt_enter_invate'", EditText.class);
    target.mBtn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit_bind, "field 'mBtn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInvateActivity target = this.target;
    // A cleared target means unbind already ran, so the repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_state = null;
    target.mTv_who = null;
    target.mEt_enter_invate = null;
    target.mBtn_commit = null;
  }
}

/*
 * Wires BindPhoneActivity's annotated view fields to its layout and later releases them. The
 * constructor finds each id in the source view, checks its type and assigns it to the matching
 * field. unbind nulls those fields and the stored target.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source or the view
    // found has another type.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.et_phone_bindphone, "field 'mEt_phone'", EditText.class);
    target.mEt_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_bindphone, "field 'mEt_pwd'", EditText.class);
    target.mBtn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind_phone, "field 'mBtn_bind'", Button.class);
    target.mBtn_vcode = Utils.findRequiredViewAsType(source, R.id.btn_vcode_bindphone, "field 'mBtn_vcode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Clearing the target first makes unbind single-use: a second call throws instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mEt_phone = null;
    target.mEt_pwd = null;
    target.mBtn_bind = null;
    target.mBtn_vcode = null;
  }
}

/*
 * Butter Knife view binding for FindPswActivity. The constructor looks up eight views under the
 * given root by resource id, casts them and stores them in the activity's fields. unbind() then
 * nulls those fields and detaches the binding. Butter Knife's Utils lookups throw if a required id
 * is not in the layout, so a layout without one of these ids fails when the binding is created.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class FindPswActivity_ViewBinding implements Unbinder {
  private FindPswActivity target;

  @UiThread
  public FindPswActivity_ViewBinding(FindPswActivity target, View source) {
    this.target = target;

    target.mBtn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'mBtn_register'", Button.class);
    target.mRl_vcode = Utils.findRequiredViewAsType(source, R.id.rl_vcode, "field 'mRl_vcode'", RelativeLayout.class);
    // The mBtn_code field takes the btn_vcode view as a TextView, so the layout may declare it as
    // any TextView subclass.
    target.mBtn_code = Utils.findRequiredViewAsType(source, R.id.btn_vcode, "field 'mBtn_code'", TextView.class);
    target.mEt_pNum = Utils.findRequiredViewAsType(source, R.id.et_pnum, "field 'mEt_pNum'", EditText.class);
    target.mEt_pwd_code = Utils.findRequiredViewAsType(source, R.id.et_pwd_code, "field 'mEt_pwd_code'", EditText.class);
    target.mEt_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEt_pwd'", EditText.class);
    target.mEt_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'mEt_pwd2'", EditText.class);
    // findRequiredView does no cast, so mButton_back is only a plain View and the layout can use
    // any widget for button_back.
    target.mButton_back = Utils.findRequiredView(source, R.id.button_back, "field 'mButton_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPswActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind() call hits the check above.
    this.target = null;

    target.mBtn_register = null;
    target.mRl_vcode = null;
    target.mBtn_code = null;
    target.mEt_pNum = null;
    target.mEt_pwd_code = null;
    target.mEt_pwd = null;
    target.mEt_pwd2 = null;
    target.mButton_back = null;
  }
}

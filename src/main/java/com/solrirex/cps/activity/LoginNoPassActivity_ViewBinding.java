/*
 * Connects LoginNoPassActivity's six view fields to views found by id under a root view, and nulls
 * them again on unbind. unbind may be called only once; a second call throws.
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

public class LoginNoPassActivity_ViewBinding implements Unbinder {
  private LoginNoPassActivity activity;

  @UiThread
  public LoginNoPassActivity_ViewBinding(LoginNoPassActivity activity, View view) {
    // Held only so unbind can clear the activity's fields. A null here means the binding is
    // already cleared.
    this.activity = activity;

    activity.mBtn_login = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'mBtn_login'", Button.class);
    // Both the code-button container and its text view must exist with these types, or the lookup
    // fails and names the field in the error.
    activity.mRl_vcode = Utils.findRequiredViewAsType(view, R.id.rl_vcode, "field 'mRl_vcode'", RelativeLayout.class);
    activity.mBtn_code = Utils.findRequiredViewAsType(view, R.id.btn_vcode, "field 'mBtn_code'", TextView.class);
    activity.mEt_pNum = Utils.findRequiredViewAsType(view, R.id.et_pnum_login, "field 'mEt_pNum'", EditText.class);
    activity.mEt_pwd = Utils.findRequiredViewAsType(view, R.id.et_pwd_login, "", EditText.class);
    // The back button is bound as a plain View, with no type check.
    activity.mButton_back = Utils.findRequiredView(view, R.id.button_back, "field 'mButton_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNoPassActivity activity = this.activity;
    // A repeated unbind throws instead of clearing the fields twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mBtn_login = null;
    activity.mRl_vcode = null;
    activity.mBtn_code = null;
    activity.mEt_pNum = null;
    activity.mEt_pwd = null;
    activity.mButton_back = null;
  }
}

/*
 * Connects a LoginActivity's view fields to views found by id under a given root view, and clears
 * them again later. The constructor fills all eight fields at once. unbind detaches the activity
 * and nulls the same eight fields, so it can succeed only once for each binder.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity activity;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity activity, View view) {
    // The activity is kept only so unbind can null its fields. A null here marks the binding as
    // already cleared.
    this.activity = activity;

    // findRequiredViewAsType fails if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    activity.mBtn_login = Utils.findRequiredViewAsType(view, R.id.btn_login, "field 'mBtn_login'", Button.class);
    activity.mEt_pNum = Utils.findRequiredViewAsType(view, R.id.et_pnum_login, "field 'mEt_pNum'", EditText.class);
    activity.mEt_pwd = Utils.findRequiredViewAsType(view, R.id.et_pwd_login, "", EditText.class);
    activity.mTv_login_nopwd = Utils.findRequiredViewAsType(view, R.id.tv_login_nopwd, "", TextView.class);
    activity.mTv_register = Utils.findRequiredViewAsType(view, R.id.tv_register, "field 'mTv_register'", TextView.class);
    activity.mTv_forget_pwd = Utils.findRequiredViewAsType(view, R.id.tv_forget_pwd, "field 'mTv_forget_pwd'", TextView.class);
    // The back button is bound as a plain View, with no type check.
    activity.mButton_back = Utils.findRequiredView(view, R.id.button_back, "field 'mButton_back'");
    activity.mIv_clean = Utils.findRequiredViewAsType(view, R.id.iv_clean, "field 'mIv_clean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity activity = this.activity;
    // Calling unbind a second time finds the activity already null and throws, rather than doing
    // nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mBtn_login = null;
    activity.mEt_pNum = null;
    activity.mEt_pwd = null;
    activity.mTv_login_nopwd = null;
    activity.mTv_register = null;
    activity.mTv_forget_pwd = null;
    activity.mButton_back = null;
    activity.mIv_clean = null;
  }
}

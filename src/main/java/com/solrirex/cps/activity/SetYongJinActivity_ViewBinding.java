/*
 * Wires the six view fields of SetYongJinActivity, including the commission input and the commit
 * button, from the inflated layout. unbind clears them again. The fields are null until this
 * constructor runs and null again after unbind.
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

public class SetYongJinActivity_ViewBinding implements Unbinder {
  private SetYongJinActivity target;

  @UiThread
  public SetYongJinActivity_ViewBinding(SetYongJinActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws and stops binding
    // at that field.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTv_goods_name'", TextView.class);
    target.mTv_goods_price = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTv_goods_price'", TextView.class);
    target.mEt_yong_jin = Utils.findRequiredViewAsType(source, R.id.et_yong_jin, "field 'mEt_yong_jin'", EditText.class);
    target.mBtn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetYongJinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes the check above reject a second
    // unbind call.
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mTv_goods_name = null;
    target.mTv_goods_price = null;
    target.mEt_yong_jin = null;
    target.mBtn_commit = null;
  }
}

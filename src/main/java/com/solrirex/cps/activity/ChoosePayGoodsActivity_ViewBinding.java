/*
 * Binds the views of ChoosePayGoodsActivity's layout into its public fields and clears them again
 * on unbind. The constructor looks up each id inside the source view and assigns the result to the
 * matching field on the target. unbind then nulls every one of those fields and drops the target
 * reference, so it can succeed only once per binding.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class ChoosePayGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ChoosePayGoodsActivity target;

  /**
   * Each lookup is required, so a missing id or a view of another class stops binding with an
   * exception whose message names the field, and fields assigned before it stay set.
   */
  @UiThread
  public ChoosePayGoodsActivity_ViewBinding(ChoosePayGoodsActivity target, View source) {
    this.target = target;

    target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTv_back'", TextView.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTv_text'", TextView.class);
    target.mTv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTv_order_amount'", TextView.class);
    target.mRv_weixin = Utils.findRequiredViewAsType(source, R.id.rv_weixin, "field 'mRv_weixin'", RelativeLayout.class);
    target.mRv_alipay = Utils.findRequiredViewAsType(source, R.id.rv_alipay, "field 'mRv_alipay'", RelativeLayout.class);
    target.mRv_balance = Utils.findRequiredViewAsType(source, R.id.rv_balance, "field 'mRv_balance'", RelativeLayout.class);
    target.mCb_balance = Utils.findRequiredViewAsType(source, R.id.cb_balance, "field 'mCb_balance'", CheckBox.class);
    target.mCb_weixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'mCb_weixin'", CheckBox.class);
    target.mCb_alipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'mCb_alipay'", CheckBox.class);
    target.mTv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTv_balance'", TextView.class);
    target.mBtn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtn_pay'", TextView.class);
    // Looked up without a type, so mRv_deduction gets a plain View and no cast is checked.
    target.mRv_deduction = Utils.findRequiredView(source, R.id.rv_deduction, "field 'mRv_deduction'");
    target.mTv_deduction = Utils.findRequiredViewAsType(source, R.id.tv_deduction, "field 'mTv_deduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayGoodsActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the activity afterwards.
    this.target = null;

    target.mHead_title = null;
    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_back = null;
    target.mButton_back = null;
    target.mTv_text = null;
    target.mTv_order_amount = null;
    target.mRv_weixin = null;
    target.mRv_alipay = null;
    target.mRv_balance = null;
    target.mCb_balance = null;
    target.mCb_weixin = null;
    target.mCb_alipay = null;
    target.mTv_balance = null;
    target.mBtn_pay = null;
    target.mRv_deduction = null;
    target.mTv_deduction = null;
  }
}

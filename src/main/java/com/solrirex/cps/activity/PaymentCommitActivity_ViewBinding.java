/*
 * Binds the payment-commit screen's views into the activity's fields and releases them again. The
 * constructor looks up each view by id in the given root view, checks its type and stores it on
 * the target; unbind later nulls the same fields and drops the held target. The layout must
 * already be inflated into source when the constructor runs, and unbind may run only once per
 * instance.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.solrirex.cps.widget.NestRadioGroup;

public class PaymentCommitActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PaymentCommitActivity target;

  @UiThread
  public PaymentCommitActivity_ViewBinding(PaymentCommitActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes ButterKnife throw,
    // and the quoted field name appears in that error message.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The back control is bound as a FrameLayout, not an image view, so the layout must declare it
    // with that class.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTv_type'", TextView.class);
    target.mTv_long = Utils.findRequiredViewAsType(source, R.id.tv_long, "field 'mTv_long'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTv_price'", TextView.class);
    target.mTv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTv_all'", TextView.class);
    target.mTv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTv_mobile'", TextView.class);
    target.mRg_payment = Utils.findRequiredViewAsType(source, R.id.rg_payment, "field 'mRg_payment'", NestRadioGroup.class);
    target.mBtn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mBtn_pay'", Button.class);
    target.mRb_alipay = Utils.findRequiredViewAsType(source, R.id.rb_alipay, "field 'mRb_alipay'", RadioButton.class);
    target.mRb_weixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'mRb_weixin'", RadioButton.class);
    target.mLl_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'mLl_alipay'", LinearLayout.class);
    target.mLl_weixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'mLl_weixin'", LinearLayout.class);
    // The layout id here differs from the field name; renaming either side means changing this
    // mapping too.
    target.mLl_call = Utils.findRequiredViewAsType(source, R.id.ll_call_tell, "field 'mLl_call'", LinearLayout.class);
    target.mRv_update_details = Utils.findRequiredViewAsType(source, R.id.rv_update_details, "field 'mRv_update_details'", RelativeLayout.class);
    target.mTv_update_details = Utils.findRequiredViewAsType(source, R.id.tv_update_details, "field 'mTv_update_details'", TextView.class);
  }

  /**
   * Subclasses that override this must call it so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaymentCommitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second call hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_type = null;
    target.mTv_long = null;
    target.mTv_time = null;
    target.mTv_name = null;
    target.mTv_price = null;
    target.mTv_all = null;
    target.mTv_mobile = null;
    target.mRg_payment = null;
    target.mBtn_pay = null;
    target.mRb_alipay = null;
    target.mRb_weixin = null;
    target.mLl_alipay = null;
    target.mLl_weixin = null;
    target.mLl_call = null;
    target.mRv_update_details = null;
    target.mTv_update_details = null;
  }
}

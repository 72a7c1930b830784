/*
 * Butter Knife view binding for PayResultSuccActivity. The constructor resolves all thirteen views
 * by id from the source view and stores them in the activity's public fields, so they must exist
 * before any activity code uses them. unbind releases the activity and nulls the same thirteen
 * fields, so views are not referenced after teardown.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class PayResultSuccActivity_ViewBinding implements Unbinder {
  private PayResultSuccActivity target;

  /**
   * Each lookup throws when the id is absent or the view is not of the requested class. The
   * message names the field, for example "field 'mTv_price'".
   */
  @UiThread
  public PayResultSuccActivity_ViewBinding(PayResultSuccActivity target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTv_pay_type'", TextView.class);
    target.mTv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTv_order_num'", TextView.class);
    target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTv_time'", TextView.class);
    target.mTv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTv_service'", TextView.class);
    target.mTv_term = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'mTv_term'", TextView.class);
    target.mTv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTv_start_time'", TextView.class);
    target.mTv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTv_store_name'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTv_price'", TextView.class);
    target.mBtn_home = Utils.findRequiredViewAsType(source, R.id.btn_home, "field 'mBtn_home'", Button.class);
    target.mLl_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'mLl_success'", LinearLayout.class);
    target.mLl__faild = Utils.findRequiredViewAsType(source, R.id.ll_faild, "field 'mLl__faild'", LinearLayout.class);
  }

  /**
   * The target reference is taken and cleared before the fields are nulled. A second call finds it
   * null and throws IllegalStateException, so bindings are cleared at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayResultSuccActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_pay_type = null;
    target.mTv_order_num = null;
    target.mTv_time = null;
    target.mTv_service = null;
    target.mTv_term = null;
    target.mTv_start_time = null;
    target.mTv_store_name = null;
    target.mTv_price = null;
    target.mBtn_home = null;
    target.mLl_success = null;
    target.mLl__faild = null;
  }
}

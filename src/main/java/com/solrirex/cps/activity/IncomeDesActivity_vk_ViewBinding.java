/*
 * Binds eleven views of IncomeDesActivity_vk's layout into its fields and clears them on unbind.
 * The constructor fills the fields by id from the source view, and unbind nulls each of them and
 * forgets the target, so unbind is valid only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class IncomeDesActivity_vk_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private IncomeDesActivity_vk target;

  /**
   * Every lookup is required: a missing id or a view that is not the stated class throws an
   * exception naming the field, and the fields after it stay unbound.
   */
  @UiThread
  public IncomeDesActivity_vk_ViewBinding(IncomeDesActivity_vk target, View source) {
    this.target = target;

    // The back control is bound as a FrameLayout here, so the layout's iv_back view must be that
    // class.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'mTv_money_all'", TextView.class);
    target.mTv_income_all = Utils.findRequiredViewAsType(source, R.id.tv_income_all, "field 'mTv_income_all'", TextView.class);
    target.mTv_order_all = Utils.findRequiredViewAsType(source, R.id.tv_order_all, "field 'mTv_order_all'", TextView.class);
    target.mTv_order_week = Utils.findRequiredViewAsType(source, R.id.tv_order_week, "field 'mTv_order_week'", TextView.class);
    target.mTv_visitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor, "field 'mTv_visitor'", TextView.class);
    target.mTv_money_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_money_yesterday, "field 'mTv_money_yesterday'", TextView.class);
    target.mBtn_account = Utils.findRequiredViewAsType(source, R.id.btn_account, "field 'mBtn_account'", Button.class);
    target.mRl_withdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw, "field 'mRl_withdraw'", RelativeLayout.class);
    target.mTv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTv_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IncomeDesActivity_vk target = this.target;
    // Guards against unbinding twice, which would otherwise null already-cleared fields without
    // notice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mTv_money_all = null;
    target.mTv_income_all = null;
    target.mTv_order_all = null;
    target.mTv_order_week = null;
    target.mTv_visitor = null;
    target.mTv_money_yesterday = null;
    target.mBtn_account = null;
    target.mRl_withdraw = null;
    target.mTv_des = null;
  }
}

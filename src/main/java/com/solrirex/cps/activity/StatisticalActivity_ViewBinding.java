/*
 * Binds StatisticalActivity's eleven view fields to views under a given root and releases them
 * again. The constructor looks up each id in source and casts it to the field's type. unbind nulls
 * the same fields and drops the target, so it can succeed only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class StatisticalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private StatisticalActivity target;

  @UiThread
  public StatisticalActivity_ViewBinding(StatisticalActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field (the quoted string) when the id is
    // absent from source or the view has another class, so the layout must contain all eleven ids.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_money_all = Utils.findRequiredViewAsType(source, R.id.tv_money_statistics, "field 'mTv_money_all'", TextView.class);
    target.mTv_income_all = Utils.findRequiredViewAsType(source, R.id.tv_income_all_statistics, "field 'mTv_income_all'", TextView.class);
    target.mTv_order_all = Utils.findRequiredViewAsType(source, R.id.tv_order_all_statistics, "field 'mTv_order_all'", TextView.class);
    target.mTv_order_week = Utils.findRequiredViewAsType(source, R.id.tv_order_week_statistics, "field 'mTv_order_week'", TextView.class);
    target.mTv_visitor = Utils.findRequiredViewAsType(source, R.id.tv_visitor_statistics, "field 'mTv_visitor'", TextView.class);
    target.mTv_money_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_money_yesterday_statistics, "field 'mTv_money_yesterday'", TextView.class);
    target.mTv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand_statistics, "field 'mTv_expand'", TextView.class);
    target.mBtn_account = Utils.findRequiredViewAsType(source, R.id.btn_account_statistics, "field 'mBtn_account'", Button.class);
    target.mRl_withdraw = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_statistics, "field 'mRl_withdraw'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalActivity target = this.target;
    // A second unbind call throws here before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to the views; each field set in the
    // constructor must also be cleared here.
    target.mIv_back = null;
    target.mTv_title = null;
    target.mTv_money_all = null;
    target.mTv_income_all = null;
    target.mTv_order_all = null;
    target.mTv_order_week = null;
    target.mTv_visitor = null;
    target.mTv_money_yesterday = null;
    target.mTv_expand = null;
    target.mBtn_account = null;
    target.mRl_withdraw = null;
  }
}

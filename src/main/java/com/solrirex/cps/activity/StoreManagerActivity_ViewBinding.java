/*
 * Binds the store-management screen's views. The constructor looks up each id in the given source
 * view and stores it in the target activity's matching field, and unbind later sets them back to
 * null. The activity's listeners and parse code read these fields, so they depend on binding
 * having run first.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class StoreManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private StoreManagerActivity target;

  @UiThread
  public StoreManagerActivity_ViewBinding(StoreManagerActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found under source, so a layout missing any of
    // these views fails here at bind time rather than later.
    target.mIv_back = Utils.findRequiredView(source, R.id.button_back, "field 'mIv_back'");
    // The AsType variant also casts the found view, and fails if it is not a TextView.
    target.mTv_order_partner = Utils.findRequiredViewAsType(source, R.id.tv_order_partner, "field 'mTv_order_partner'", TextView.class);
    target.mTv_money_partner = Utils.findRequiredViewAsType(source, R.id.tv_money_partner, "field 'mTv_money_partner'", TextView.class);
    target.mTv_performance_partner = Utils.findRequiredViewAsType(source, R.id.tv_performance_partner, "field 'mTv_performance_partner'", TextView.class);
    target.mLl_my_order = Utils.findRequiredView(source, R.id.ll_my_order, "field 'mLl_my_order'");
    target.mLl_store_order = Utils.findRequiredView(source, R.id.ll_store_order, "field 'mLl_store_order'");
    target.mLl_team_order = Utils.findRequiredView(source, R.id.ll_team_order, "field 'mLl_team_order'");
    target.mLl_order_partner = Utils.findRequiredView(source, R.id.ll_order_partner, "field 'mLl_order_partner'");
    target.mLl_money_partner = Utils.findRequiredView(source, R.id.ll_money_partner, "field 'mLl_money_partner'");
    target.mLl_performance_partner = Utils.findRequiredView(source, R.id.ll_performance_partner, "field 'mLl_performance_partner'");
    target.mLl_store = Utils.findRequiredView(source, R.id.ll_store, "field 'mLl_store'");
    target.mLl_wallet = Utils.findRequiredView(source, R.id.ll_wallet, "field 'mLl_wallet'");
    target.mLl_my_team = Utils.findRequiredView(source, R.id.ll_my_team, "field 'mLl_my_team'");
    target.mLl_statistical = Utils.findRequiredView(source, R.id.ll_statistical, "field 'mLl_statistical'");
    target.mLl_awards = Utils.findRequiredView(source, R.id.ll_awards, "field 'mLl_awards'");
    target.mLl_alliance_order = Utils.findRequiredView(source, R.id.ll_alliance_order, "field 'mLl_alliance_order'");
    target.mLl_my_point = Utils.findRequiredView(source, R.id.ll_my_point, "field 'mLl_my_point'");
    target.mTitle = Utils.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mLl_refund = Utils.findRequiredView(source, R.id.ll_refund, "field 'mLl_refund'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreManagerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the check above catches any repeat call.
    this.target = null;

    // Setting each bound field to null drops the activity's references to its views; the URL
    // fields are left untouched.
    target.mIv_back = null;
    target.mTv_order_partner = null;
    target.mTv_money_partner = null;
    target.mTv_performance_partner = null;
    target.mLl_my_order = null;
    target.mLl_store_order = null;
    target.mLl_team_order = null;
    target.mLl_order_partner = null;
    target.mLl_money_partner = null;
    target.mLl_performance_partner = null;
    target.mLl_store = null;
    target.mLl_wallet = null;
    target.mLl_my_team = null;
    target.mLl_statistical = null;
    target.mLl_awards = null;
    target.mLl_alliance_order = null;
    target.mLl_my_point = null;
    target.mTitle = null;
    target.mAppbar = null;
    target.mLl_refund = null;
  }
}

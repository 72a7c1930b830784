package com.solrirex.cps.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds each annotated field to its view by resource id and clears them all on unbind.
 */
public class IncomeDesActivity_vk$$ViewBinder<T extends IncomeDesActivity_vk> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so each id here must match a
    // view in the screen's layout.
    view = finder.findRequiredView(source, 2131558668, "field 'mIv_back'");
    target.mIv_back = finder.castView(view, 2131558668, "field 'mIv_back'");
    view = finder.findRequiredView(source, 2131558671, "field 'mTv_title'");
    target.mTv_title = finder.castView(view, 2131558671, "field 'mTv_title'");
    view = finder.findRequiredView(source, 2131558679, "field 'mTv_money_all'");
    target.mTv_money_all = finder.castView(view, 2131558679, "field 'mTv_money_all'");
    view = finder.findRequiredView(source, 2131558681, "field 'mTv_income_all'");
    target.mTv_income_all = finder.castView(view, 2131558681, "field 'mTv_income_all'");
    view = finder.findRequiredView(source, 2131558682, "field 'mTv_order_all'");
    target.mTv_order_all = finder.castView(view, 2131558682, "field 'mTv_order_all'");
    view = finder.findRequiredView(source, 2131558683, "field 'mTv_order_week'");
    target.mTv_order_week = finder.castView(view, 2131558683, "field 'mTv_order_week'");
    view = finder.findRequiredView(source, 2131558684, "field 'mTv_visitor'");
    target.mTv_visitor = finder.castView(view, 2131558684, "field 'mTv_visitor'");
    view = finder.findRequiredView(source, 2131558685, "field 'mTv_money_yesterday'");
    target.mTv_money_yesterday = finder.castView(view, 2131558685, "field 'mTv_money_yesterday'");
    view = finder.findRequiredView(source, 2131558687, "field 'mBtn_account'");
    target.mBtn_account = finder.castView(view, 2131558687, "field 'mBtn_account'");
    view = finder.findRequiredView(source, 2131558678, "field 'mRl_withdraw'");
    target.mRl_withdraw = finder.castView(view, 2131558678, "field 'mRl_withdraw'");
    view = finder.findRequiredView(source, 2131558571, "field 'mTv_des'");
    target.mTv_des = finder.castView(view, 2131558571, "field 'mTv_des'");
  }

  /**
   * Nulling every field drops references to the views so they are not used after unbinding.
   */
  @Override public void unbind(T target) {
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

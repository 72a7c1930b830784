/*
 * Looks up six views by id in a SpecialCouponListFragment's layout, stores them in its fields, and
 * nulls all six again in unbind.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SpecialCouponListFragment_ViewBinding implements Unbinder {
  private SpecialCouponListFragment target;

  @UiThread
  public SpecialCouponListFragment_ViewBinding(SpecialCouponListFragment target, View source) {
    this.target = target;

    target.partnerList = Utils.findRequiredViewAsType(source, R.id.xrc_partner_special, "field 'partnerList'", XRecyclerView.class);
    // Unlike partnerList and titleView, these four are found without a class check and stored as
    // plain View.
    target.allLoadView = Utils.findRequiredView(source, R.id.tv_all_load, "field 'allLoadView'");
    target.loadingView = Utils.findRequiredView(source, R.id.loading, "field 'loadingView'");
    target.noDataView = Utils.findRequiredView(source, R.id.no_datas, "field 'noDataView'");
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
    target.buttonBack = Utils.findRequiredView(source, R.id.button_back, "field 'buttonBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialCouponListFragment target = this.target;
    // target is cleared on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, in the same order.
    target.partnerList = null;
    target.allLoadView = null;
    target.loadingView = null;
    target.noDataView = null;
    target.titleView = null;
    target.buttonBack = null;
  }
}

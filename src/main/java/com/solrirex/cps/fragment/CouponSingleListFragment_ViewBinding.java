/*
 * Binds and releases the three view fields of CouponSingleListFragment through Butter Knife. The
 * constructor looks each id up in the source view and fails if one is missing, and unbind sets all
 * three fields to null, throwing if it is called a second time.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CouponSingleListFragment_ViewBinding implements Unbinder {
  private CouponSingleListFragment target;

  @UiThread
  public CouponSingleListFragment_ViewBinding(CouponSingleListFragment target, View source) {
    this.target = target;

    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_special, "field 'mXrc_partner'", XRecyclerView.class);
    target.mAll_load = Utils.findRequiredView(source, R.id.tv_all_load, "field 'mAll_load'");
    target.mNo_datas = Utils.findRequiredView(source, R.id.no_datas, "field 'mNo_datas'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSingleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the check above.
    this.target = null;

    target.mXrc_partner = null;
    target.mAll_load = null;
    target.mNo_datas = null;
  }
}

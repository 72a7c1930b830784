/*
 * Looks up CouponListFragment's recycler list, "all loaded" footer and no-data view by id, casting
 * the first to XRecyclerView and keeping the other two as plain View; unbind nulls all three.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  @UiThread
  public CouponListFragment_ViewBinding(CouponListFragment target, View source) {
    this.target = target;

    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_special, "field 'mXrc_partner'", XRecyclerView.class);
    target.mAll_load = Utils.findRequiredView(source, R.id.tv_all_load, "field 'mAll_load'");
    target.mNo_datas = Utils.findRequiredView(source, R.id.no_datas, "field 'mNo_datas'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, mXrc_partner is null, which is why the fragment's network callbacks test it
    // before use; a second unbind throws just above.
    this.target = null;

    target.mXrc_partner = null;
    target.mAll_load = null;
    target.mNo_datas = null;
  }
}

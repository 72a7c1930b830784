/*
 * Binds StoreGoodsFragment's list, loading and no-data views by id from source, and clears them on
 * unbind, which throws if called again.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.solrirex.cps.widget.MyRecyclerView;

public class StoreGoodsFragment_ViewBinding implements Unbinder {
  private StoreGoodsFragment target;

  @UiThread
  public StoreGoodsFragment_ViewBinding(StoreGoodsFragment target, View source) {
    this.target = target;

    // The list is cast to MyRecyclerView and the other two stay plain Views. A missing id makes
    // the lookup throw and name the quoted field.
    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_special, "field 'mXrc_partner'", MyRecyclerView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.loading, "field 'mLoading'");
    target.mNo_datas = Utils.findRequiredView(source, R.id.no_datas, "field 'mNo_datas'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrc_partner = null;
    target.mLoading = null;
    target.mNo_datas = null;
  }
}

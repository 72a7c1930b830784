/*
 * Assigns MyGoodsFragment's recycler view and no-data layout from the inflated root, failing if
 * either id is missing or has another type; unbind nulls both fields.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyGoodsFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private MyGoodsFragment fragment;

  @UiThread
  public MyGoodsFragment_ViewBinding(MyGoodsFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_act, "field 'mXrc_partner'", XRecyclerView.class);
    fragment.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGoodsFragment fragment = this.fragment;
    // A repeated unbind throws because the fragment reference was already cleared by the first
    // call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mXrc_partner = null;
    fragment.mNo_datas = null;
  }
}

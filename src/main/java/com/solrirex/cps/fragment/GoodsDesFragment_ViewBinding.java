/*
 * Binds the WebView and the loading FrameLayout of the goods detail layout to GoodsDesFragment's
 * fields, and nulls them on unbind. The constructor throws if either id is missing; unbind clears
 * its fragment reference first, so a second call throws.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class GoodsDesFragment_ViewBinding implements Unbinder {
  private GoodsDesFragment target;

  @UiThread
  public GoodsDesFragment_ViewBinding(GoodsDesFragment target, View source) {
    this.target = target;

    target.mWv_goods = Utils.findRequiredViewAsType(source, R.id.wv_goods_des, "field 'mWv_goods'", WebView.class);
    target.mFr_layout_goods = Utils.findRequiredViewAsType(source, R.id.fr_layout_goods, "field 'mFr_layout_goods'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWv_goods = null;
    target.mFr_layout_goods = null;
  }
}

/*
 * Binds the four view fields of GoosDesActivity from the inflated layout and clears them again.
 * The constructor fills each field once, and unbind nulls them and drops the activity reference,
 * so a second unbind throws.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class GoosDesActivity_ViewBinding implements Unbinder {
  private GoosDesActivity target;

  @UiThread
  public GoosDesActivity_ViewBinding(GoosDesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source view or the view is not
    // of the stated class. The message names the field.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mWv_goods = Utils.findRequiredViewAsType(source, R.id.wv_goods_des, "field 'mWv_goods'", WebView.class);
    target.mFr_layout_goods = Utils.findRequiredViewAsType(source, R.id.fr_layout_goods, "field 'mFr_layout_goods'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoosDesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mWv_goods = null;
    target.mFr_layout_goods = null;
  }
}

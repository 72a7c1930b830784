/*
 * Binds StoreActivity's seven view fields to their layout views by id, and throws if a view is
 * missing or has the wrong type. unbind nulls those fields again, and it may run only once per
 * binding.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  @UiThread
  public StoreActivity_ViewBinding(StoreActivity target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_edit = Utils.findRequiredViewAsType(source, R.id.Tv_newsMsg, "field 'mTv_edit'", TextView.class);
    target.mIv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIv_share'", ImageView.class);
    target.mTv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTv_share'", TextView.class);
    target.mWv_store = Utils.findRequiredViewAsType(source, R.id.wv_store_des, "field 'mWv_store'", WebView.class);
    target.mTv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTv_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_edit = null;
    target.mIv_share = null;
    target.mTv_share = null;
    target.mWv_store = null;
    target.mTv_close = null;
  }
}

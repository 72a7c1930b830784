/*
 * Connects SearchGetActivity's public view fields to the views in its layout and releases them
 * again. The constructor looks up each id in source with findRequiredViewAsType, which fails when
 * a view is missing or has another type. unbind nulls every field and its own target reference, so
 * it can run only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.solrirex.cps.widget.AutoNextView;

public class SearchGetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it serves as the "already unbound" flag.
   */
  private SearchGetActivity target;

  @UiThread
  public SearchGetActivity_ViewBinding(SearchGetActivity target, View source) {
    this.target = target;

    target.mAnv_old = Utils.findRequiredViewAsType(source, R.id.anv_old, "field 'mAnv_old'", AutoNextView.class);
    target.mAnv_support = Utils.findRequiredViewAsType(source, R.id.anv_support, "field 'mAnv_support'", AutoNextView.class);
    target.mLl_old_title = Utils.findRequiredViewAsType(source, R.id.ll_old_title, "field 'mLl_old_title'", LinearLayout.class);
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mIv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mIv_clean'", ImageView.class);
    target.mIv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIv_delete'", ImageView.class);
    target.mTv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTv_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGetActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnv_old = null;
    target.mAnv_support = null;
    target.mLl_old_title = null;
    target.mEt_search = null;
    target.mIv_clean = null;
    target.mIv_delete = null;
    target.mTv_close = null;
  }
}

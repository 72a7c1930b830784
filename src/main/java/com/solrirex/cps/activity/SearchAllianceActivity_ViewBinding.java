/*
 * Binds the seven view fields of SearchAllianceActivity to their layout ids and releases them
 * again. The constructor looks up each id in source with Butter Knife's required lookups, which
 * throw when a view is missing; the typed variant also throws when the view has the wrong class.
 * unbind clears the target reference first and then nulls every field.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.solrirex.cps.widget.AutoNextView;

public class SearchAllianceActivity_ViewBinding implements Unbinder {
  private SearchAllianceActivity target;

  @UiThread
  public SearchAllianceActivity_ViewBinding(SearchAllianceActivity target, View source) {
    this.target = target;

    target.mAnv_old = Utils.findRequiredViewAsType(source, R.id.anv_old, "field 'mAnv_old'", AutoNextView.class);
    target.mAnv_support = Utils.findRequiredViewAsType(source, R.id.anv_support, "field 'mAnv_support'", AutoNextView.class);
    target.mLl_old_title = Utils.findRequiredViewAsType(source, R.id.ll_old_title, "field 'mLl_old_title'", RelativeLayout.class);
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mIv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mIv_clean'", ImageView.class);
    // mIv_delete is declared as a plain View, so the untyped lookup is used and no class check
    // happens.
    target.mIv_delete = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIv_delete'");
    target.mTv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mTv_close'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllianceActivity target = this.target;
    // A second unbind fails here, because the first call already cleared the target reference.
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

/*
 * Connects the partner fragment's six view fields, including its title bar, list and tab row, to
 * the views of its inflated layout, and clears them again. The constructor looks up each view by
 * id under the given root and writes it straight into the fragment. unbind() may be called only
 * once after that; it nulls every field and the stored target.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class PartnerFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), and that null is what the guard there checks on a repeated call.
   */
  private PartnerFragment target;

  @UiThread
  public PartnerFragment_ViewBinding(PartnerFragment target, View source) {
    this.target = target;

    // Throws when iv_back is absent under source or is not an ImageView; the quoted field name
    // ends up in that message.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIv_add'", ImageView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner, "field 'mXrc_partner'", XRecyclerView.class);
    target.mTab_store_top = Utils.findRequiredViewAsType(source, R.id.tab_store_top, "field 'mTab_store_top'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartnerFragment target = this.target;
    // Calling unbind() twice throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mIv_add = null;
    target.mTv_all_load = null;
    target.mXrc_partner = null;
    target.mTab_store_top = null;
  }
}

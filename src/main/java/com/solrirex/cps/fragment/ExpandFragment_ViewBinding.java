/*
 * Wires eight views of ExpandFragment's layout into its fields with ButterKnife, then nulls the
 * same eight in unbind. Each resource id here is spelled like its field, so renaming one in the
 * layout means changing the R.id reference in the constructor and, if the field is renamed too, in
 * unbind. The constructor runs on the UI thread after the layout is inflated, and unbind may be
 * called only once.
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

public class ExpandFragment_ViewBinding implements Unbinder {
  private ExpandFragment target;

  @UiThread
  public ExpandFragment_ViewBinding(ExpandFragment target, View source) {
    this.target = target;

    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.mTv_title, "field 'mTv_title'", TextView.class);
    target.mTv_left = Utils.findRequiredViewAsType(source, R.id.mTv_left, "field 'mTv_left'", TextView.class);
    target.mIv_sort = Utils.findRequiredViewAsType(source, R.id.mIv_sort, "field 'mIv_sort'", ImageView.class);
    target.mIv_search = Utils.findRequiredViewAsType(source, R.id.mIv_search, "field 'mIv_search'", ImageView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.mTv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.mXrc_partner, "field 'mXrc_partner'", XRecyclerView.class);
    // TabLayout comes from the design support library, so the layout must declare that widget type
    // for the cast to succeed.
    target.mTab_store_top = Utils.findRequiredViewAsType(source, R.id.mTab_store_top, "field 'mTab_store_top'", TabLayout.class);
    target.mTv_share_store = Utils.findRequiredViewAsType(source, R.id.mTv_share_store, "field 'mTv_share_store'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the fields lets the fragment outlive its view without keeping the old view tree
    // reachable.
    target.mTv_title = null;
    target.mTv_left = null;
    target.mIv_sort = null;
    target.mIv_search = null;
    target.mTv_all_load = null;
    target.mXrc_partner = null;
    target.mTab_store_top = null;
    target.mTv_share_store = null;
  }
}

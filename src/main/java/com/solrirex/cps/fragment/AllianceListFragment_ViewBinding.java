/*
 * Binds the three annotated view fields of AllianceListFragment from a root view and sets them
 * back to null on unbind.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AllianceListFragment_ViewBinding implements Unbinder {
  private AllianceListFragment target;

  /**
   * Each lookup is required, so an id missing from the layout throws, naming the field in the
   * message.
   */
  @UiThread
  public AllianceListFragment_ViewBinding(AllianceListFragment target, View source) {
    this.target = target;

    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner, "field 'mXrc_partner'", XRecyclerView.class);
    target.mAll_load = Utils.findRequiredView(source, R.id.tv_all_load, "field 'mAll_load'");
    target.mFl_root_layout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'mFl_root_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllianceListFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrc_partner = null;
    target.mAll_load = null;
    target.mFl_root_layout = null;
  }
}

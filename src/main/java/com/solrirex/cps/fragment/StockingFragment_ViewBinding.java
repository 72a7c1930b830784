/*
 * Attaches the three views StockingFragment needs from its layout, and releases them on unbind.
 * The constructor finds each id in source, checks its type and stores the view on the fragment.
 * unbind drops the fragment reference and then nulls the fields, so calling it twice throws.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class StockingFragment_ViewBinding implements Unbinder {
  private StockingFragment target;

  @UiThread
  public StockingFragment_ViewBinding(StockingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or holds a view of another type, and names
    // the quoted field.
    target.mRl_noDatas = Utils.findRequiredViewAsType(source, R.id.rv_no_data, "field 'mRl_noDatas'", RelativeLayout.class);
    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_act, "field 'mXrc_partner'", XRecyclerView.class);
    target.mAct_record = Utils.findRequiredViewAsType(source, R.id.act_record, "field 'mAct_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl_noDatas = null;
    target.mXrc_partner = null;
    target.mAct_record = null;
  }
}

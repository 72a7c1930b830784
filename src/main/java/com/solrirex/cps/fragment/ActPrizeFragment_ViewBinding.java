/*
 * Fills the prize fragment's recycler list and record image fields from its inflated view, and
 * nulls them again on unbind. The constructor must run on the UI thread before those fields are
 * used.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class ActPrizeFragment_ViewBinding implements Unbinder {
  private ActPrizeFragment target;

  @UiThread
  public ActPrizeFragment_ViewBinding(ActPrizeFragment target, View source) {
    this.target = target;

    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_act, "field 'mXrc_partner'", XRecyclerView.class);
    target.mAct_record = Utils.findRequiredViewAsType(source, R.id.act_record, "field 'mAct_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActPrizeFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrc_partner = null;
    target.mAct_record = null;
  }
}

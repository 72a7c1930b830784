/*
 * Binds InventoryActivity's back button, its title, month, income and expenditure labels, and the
 * ledger list by id, and clears them all on unbind.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solrirex.cps.R;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  /**
   * Each lookup is required and typed, so a missing id or a wrong view class throws with the field
   * named in the message.
   */
  @UiThread
  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    this.target = target;

    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTv_month'", TextView.class);
    target.mTv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTv_income'", TextView.class);
    target.mTv_expenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'mTv_expenditure'", TextView.class);
    target.mXrv_inventory = Utils.findRequiredViewAsType(source, R.id.xrv_inventory, "field 'mXrv_inventory'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InventoryActivity target = this.target;
    // Only the first unbind succeeds; target is nulled next, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves every bound field of the activity null, so code touching them after unbind sees null.
    target.mButton_back = null;
    target.mTv_title = null;
    target.mTv_month = null;
    target.mTv_income = null;
    target.mTv_expenditure = null;
    target.mXrv_inventory = null;
  }
}

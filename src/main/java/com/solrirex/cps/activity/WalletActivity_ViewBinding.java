/*
 * Binds WalletActivity's seven view fields to the views in a layout and releases them again. The
 * four fields declared as plain View are found with findRequiredView, with no cast. The three
 * TextView fields use findRequiredViewAsType, which also checks each view's class. Either lookup
 * throws if its id is missing from source. unbind nulls every field and the stored activity, and a
 * second call throws.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    target.mIv_back = Utils.findRequiredView(source, R.id.button_back, "field 'mIv_back'");
    target.mTv_remain = Utils.findRequiredViewAsType(source, R.id.tv_remain, "field 'mTv_remain'", TextView.class);
    target.mTv_can_tixian = Utils.findRequiredViewAsType(source, R.id.tv_can_tixian, "field 'mTv_can_tixian'", TextView.class);
    target.mTv_in_tixian = Utils.findRequiredViewAsType(source, R.id.tv_in_tixian, "field 'mTv_in_tixian'", TextView.class);
    target.mRl_inventory = Utils.findRequiredView(source, R.id.rl_inventory, "field 'mRl_inventory'");
    target.mRl_withdraw = Utils.findRequiredView(source, R.id.rl_withdraw, "field 'mRl_withdraw'");
    target.mRl_my_withdraw = Utils.findRequiredView(source, R.id.rl_my_withdraw, "field 'mRl_my_withdraw'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A repeated unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_remain = null;
    target.mTv_can_tixian = null;
    target.mTv_in_tixian = null;
    target.mRl_inventory = null;
    target.mRl_withdraw = null;
    target.mRl_my_withdraw = null;
  }
}

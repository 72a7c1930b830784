/*
 * Connects an AccountVp_Fragment to its layout. The constructor looks up four required views by id
 * in the given root and stores them in the fragment's fields, and unbind sets those fields back to
 * null.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class AccountVp_Fragment_ViewBinding implements Unbinder {
  private AccountVp_Fragment target;

  @UiThread
  public AccountVp_Fragment_ViewBinding(AccountVp_Fragment target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the view is missing or has another
    // type.
    target.mXrv_account = Utils.findRequiredViewAsType(source, R.id.xrv_account, "field 'mXrv_account'", XRecyclerView.class);
    target.mRl_non_data = Utils.findRequiredViewAsType(source, R.id.rl_non_account, "field 'mRl_non_data'", RelativeLayout.class);
    target.mBtn_add = Utils.findRequiredViewAsType(source, R.id.btn_add_account, "field 'mBtn_add'", Button.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountVp_Fragment target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrv_account = null;
    target.mRl_non_data = null;
    target.mBtn_add = null;
    target.mTv_all_load = null;
  }
}

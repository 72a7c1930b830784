/*
 * Butter Knife view binding for GetGoods_P_Activity. It stores the back icon, the title, the
 * XRecyclerView list and the "no more data" label in the activity's fields. unbind() clears those
 * fields and the binding's reference to the activity.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GetGoods_P_Activity_ViewBinding implements Unbinder {
  private GetGoods_P_Activity target;

  @UiThread
  public GetGoods_P_Activity_ViewBinding(GetGoods_P_Activity target, View source) {
    this.target = target;

    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The list is cast to XRecyclerView, which the activity relies on for its refresh and
    // load-more callbacks.
    target.mXrc_getgoods = Utils.findRequiredViewAsType(source, R.id.xrv_getgoods_p, "field 'mXrc_getgoods'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGoods_P_Activity target = this.target;
    // Calling unbind() a second time throws, because target was already set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mXrc_getgoods = null;
    target.mTv_all_load = null;
  }
}

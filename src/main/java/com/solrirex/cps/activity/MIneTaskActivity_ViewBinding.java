/*
 * Connects MIneTaskActivity's six annotated view fields to views found by id in the given root
 * view, each cast to its field's type, and unbind sets them back to null.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MIneTaskActivity_ViewBinding implements Unbinder {
  private MIneTaskActivity target;

  @UiThread
  public MIneTaskActivity_ViewBinding(MIneTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mXrc_gettask = Utils.findRequiredViewAsType(source, R.id.xrv_gettask, "field 'mXrc_gettask'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mClaim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'mClaim'", RelativeLayout.class);
    target.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", TextView.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MIneTaskActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the guard above also catches calls made after
    // this point.
    this.target = null;

    target.mTv_title = null;
    target.mXrc_gettask = null;
    target.mTv_all_load = null;
    target.mClaim = null;
    target.mNo_datas = null;
    target.mButton_back = null;
  }
}

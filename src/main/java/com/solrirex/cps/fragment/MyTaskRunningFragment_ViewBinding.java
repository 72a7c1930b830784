/*
 * Binds MyTaskRunningFragment's list and its no-data view from the source view into the fragment's
 * fields, and clears them in unbind.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MyTaskRunningFragment_ViewBinding implements Unbinder {
  private MyTaskRunningFragment target;

  @UiThread
  public MyTaskRunningFragment_ViewBinding(MyTaskRunningFragment target, View source) {
    this.target = target;

    target.mXrc_gettask = Utils.findRequiredViewAsType(source, R.id.xrv_gettask, "field 'mXrc_gettask'", XRecyclerView.class);
    target.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskRunningFragment target = this.target;
    // A repeated unbind throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrc_gettask = null;
    target.mNo_datas = null;
  }
}

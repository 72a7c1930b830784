/*
 * Connects MyTaskFinishedFragment's two view fields to its layout and releases them again. The
 * constructor finds the list and empty-state views in source and assigns them; unbind sets both
 * fields back to null. findRequiredViewAsType throws if a view is missing or of another type, and
 * names the field in the message.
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

public class MyTaskFinishedFragment_ViewBinding implements Unbinder {
  private MyTaskFinishedFragment target;

  @UiThread
  public MyTaskFinishedFragment_ViewBinding(MyTaskFinishedFragment target, View source) {
    this.target = target;

    target.mXrc_gettask = Utils.findRequiredViewAsType(source, R.id.xrv_gettask, "field 'mXrc_gettask'", XRecyclerView.class);
    target.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskFinishedFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXrc_gettask = null;
    target.mNo_datas = null;
  }
}

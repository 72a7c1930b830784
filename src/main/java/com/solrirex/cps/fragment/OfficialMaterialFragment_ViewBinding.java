/*
 * Looks up the fragment's three views by id and type when constructed and stores them in its
 * fields; unbind clears those fields and throws IllegalStateException if called a second time.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OfficialMaterialFragment_ViewBinding implements Unbinder {
  private OfficialMaterialFragment target;

  @UiThread
  public OfficialMaterialFragment_ViewBinding(OfficialMaterialFragment target, View source) {
    this.target = target;

    // A missing view, or a view of the wrong type, fails here with a message naming the quoted
    // field.
    target.mXrv_official = Utils.findRequiredViewAsType(source, R.id.xrv_official, "field 'mXrv_official'", XRecyclerView.class);
    target.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
    target.mTv_no_datas = Utils.findRequiredViewAsType(source, R.id.tv_no_datas, "field 'mTv_no_datas'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficialMaterialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind hit the exception above.
    this.target = null;

    target.mXrv_official = null;
    target.mNo_datas = null;
    target.mTv_no_datas = null;
  }
}

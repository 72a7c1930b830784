/*
 * Binds MyMaterialFragment's recycler view, no-data layout and no-data text to ids under the given
 * root, throwing when a view is absent or of the wrong class; unbind clears the fragment reference
 * and then those three fields.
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

public class MyMaterialFragment_ViewBinding implements Unbinder {
  private MyMaterialFragment fragment;

  @UiThread
  public MyMaterialFragment_ViewBinding(MyMaterialFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mXrv_official = Utils.findRequiredViewAsType(source, R.id.xrv_official, "field 'mXrv_official'", XRecyclerView.class);
    fragment.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
    fragment.mTv_no_datas = Utils.findRequiredViewAsType(source, R.id.tv_no_datas, "field 'mTv_no_datas'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMaterialFragment fragment = this.fragment;
    // The fragment reference doubles as the bound flag: once unbind has nulled it, another call
    // throws IllegalStateException.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.mXrv_official = null;
    fragment.mNo_datas = null;
    fragment.mTv_no_datas = null;
  }
}

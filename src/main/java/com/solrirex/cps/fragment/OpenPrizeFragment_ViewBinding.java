/*
 * Links the fragment's two layout fields to views found by id under the given root. It throws if
 * either view is missing or has the wrong type, and it nulls both fields again on unbind.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class OpenPrizeFragment_ViewBinding implements Unbinder {
  private OpenPrizeFragment target;

  @UiThread
  public OpenPrizeFragment_ViewBinding(OpenPrizeFragment target, View source) {
    this.target = target;

    target.mRoot_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRoot_layout'", LinearLayout.class);
    target.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenPrizeFragment target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot_layout = null;
    target.mNo_datas = null;
  }
}

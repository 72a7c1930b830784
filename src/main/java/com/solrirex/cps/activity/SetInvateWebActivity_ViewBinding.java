package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class SetInvateWebActivity_ViewBinding implements Unbinder {
  private SetInvateWebActivity target;

  @UiThread
  public SetInvateWebActivity_ViewBinding(SetInvateWebActivity target, View source) {
    this.target = target;

    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mWv_set_invate = Utils.findRequiredViewAsType(source, R.id.wv_set_invate, "field 'mWv_set_invate'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetInvateWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_back = null;
    target.mTv_title = null;
    target.mWv_set_invate = null;
  }
}

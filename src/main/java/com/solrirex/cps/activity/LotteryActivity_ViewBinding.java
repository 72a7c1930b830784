/*
 * Binds LotteryActivity's back button, title and WebView by id under a root view, checking each
 * view's type. unbind nulls those three fields and throws if it is called again.
 */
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

public class LotteryActivity_ViewBinding implements Unbinder {
  private LotteryActivity activity;

  @UiThread
  public LotteryActivity_ViewBinding(LotteryActivity activity, View view) {
    // Kept only until unbind. A null here marks the binding as cleared.
    this.activity = activity;

    // The back button must be a FrameLayout in this layout, or the lookup fails.
    activity.mButton_back = Utils.findRequiredViewAsType(view, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    activity.mTv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTv_title'", TextView.class);
    activity.mWeb_lottery = Utils.findRequiredViewAsType(view, R.id.web_lottery, "field 'mWeb_lottery'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryActivity activity = this.activity;
    // A second unbind throws rather than doing nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mButton_back = null;
    activity.mTv_title = null;
    activity.mWeb_lottery = null;
  }
}

/*
 * Binds the title, back button, share button and code text view of InvateFriendActivity. unbind
 * clears them and the target reference, and calling it twice throws IllegalStateException.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class InvateFriendActivity_ViewBinding implements Unbinder {
  private InvateFriendActivity target;

  @UiThread
  public InvateFriendActivity_ViewBinding(InvateFriendActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source view or belongs
    // to a different view class.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mBtn_share = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtn_share'", Button.class);
    target.mTv_invate_code = Utils.findRequiredViewAsType(source, R.id.tv_invate_code, "field 'mTv_invate_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvateFriendActivity target = this.target;
    // A null target means unbind already ran, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_title = null;
    target.mIv_back = null;
    target.mBtn_share = null;
    target.mTv_invate_code = null;
  }
}

/*
 * Binds ChoosePayActivity's @BindView fields to views found by id under a source view, and nulls
 * them again on unbind. The constructor must run before the activity uses those fields. unbind may
 * be called only once, because it clears the stored target first and any later call throws.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class ChoosePayActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is null once the bindings have been cleared.
   */
  private ChoosePayActivity target;

  @UiThread
  public ChoosePayActivity_ViewBinding(ChoosePayActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the stated class, naming the
    // field in the message.
    target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTv_back'", TextView.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTv_text'", TextView.class);
    target.mTv_order_amount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'mTv_order_amount'", TextView.class);
    target.mRv_weixin = Utils.findRequiredViewAsType(source, R.id.rv_weixin, "field 'mRv_weixin'", RelativeLayout.class);
    target.mRv_alipay = Utils.findRequiredViewAsType(source, R.id.rv_alipay, "field 'mRv_alipay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayActivity target = this.target;
    // The target is cleared before the fields so a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead_title = null;
    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_back = null;
    target.mButton_back = null;
    target.mTv_text = null;
    target.mTv_order_amount = null;
    target.mRv_weixin = null;
    target.mRv_alipay = null;
  }
}

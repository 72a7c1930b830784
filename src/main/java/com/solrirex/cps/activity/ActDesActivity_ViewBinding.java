/*
 * Connects the annotated view fields of ActDesActivity to the inflated layout and disconnects them
 * again. The constructor looks up each view by its id in source, checks it against the field's
 * type and stores it in the field; the quoted field name is what the library puts in its error
 * when a view is missing or of the wrong type. unbind sets each of those fields back to null and
 * forgets the activity, so it works once per binding.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class ActDesActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which is how a second unbind is detected.
   */
  private ActDesActivity target;

  @UiThread
  public ActDesActivity_ViewBinding(ActDesActivity target, View source) {
    this.target = target;

    target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTv_back'", TextView.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mPrize_img = Utils.findRequiredViewAsType(source, R.id.prize_img, "field 'mPrize_img'", SimpleDraweeView.class);
    target.mTv_prize_title = Utils.findRequiredViewAsType(source, R.id.tv_prize_title, "field 'mTv_prize_title'", TextView.class);
    target.mTv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTv_price'", TextView.class);
    target.mTv_participation = Utils.findRequiredViewAsType(source, R.id.tv_participation, "field 'mTv_participation'", TextView.class);
    target.mTv_openprize_state = Utils.findRequiredViewAsType(source, R.id.tv_openprize_state, "field 'mTv_openprize_state'", TextView.class);
    target.mEt_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'mEt_count'", EditText.class);
    target.mTv_prize_time = Utils.findRequiredViewAsType(source, R.id.tv_prize_time, "field 'mTv_prize_time'", TextView.class);
    target.mTv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTv_buy'", TextView.class);
    target.mTv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'mTv_sum'", TextView.class);
    target.mTv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTv_des'", TextView.class);
    target.ln_prize_info = Utils.findRequiredViewAsType(source, R.id.ln_prize_info, "field 'ln_prize_info'", LinearLayout.class);
    // The layout id is spelled mimus while the field is minus; the binding simply pairs them.
    target.minus = Utils.findRequiredViewAsType(source, R.id.mimus, "field 'minus'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.claim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'claim'", RelativeLayout.class);
    target.mIv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'mIv_home'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActDesActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any handler that still touches these fields finds null.
    target.mHead_title = null;
    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_back = null;
    target.mButton_back = null;
    target.mPrize_img = null;
    target.mTv_prize_title = null;
    target.mTv_price = null;
    target.mTv_participation = null;
    target.mTv_openprize_state = null;
    target.mEt_count = null;
    target.mTv_prize_time = null;
    target.mTv_buy = null;
    target.mTv_sum = null;
    target.mTv_des = null;
    target.ln_prize_info = null;
    target.minus = null;
    target.add = null;
    target.claim = null;
    target.mIv_home = null;
  }
}

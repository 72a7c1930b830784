/*
 * Connects PrizePayResultActivity to its layout views. The constructor looks up each view in
 * source by resource id, checks it against the expected widget class, and writes it into the
 * activity's matching field. unbind later sets all those fields back to null. Adding, renaming or
 * retyping a @BindView field in the activity needs the same change in both the constructor and
 * unbind here.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class PrizePayResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind. A null value marks the bindings as
   * already cleared.
   */
  private PrizePayResultActivity target;

  @UiThread
  public PrizePayResultActivity_ViewBinding(PrizePayResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id or the view is of another class, naming
    // the field from the description string. A layout mismatch therefore fails as soon as binding
    // runs.
    target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTv_back'", TextView.class);
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_pay_message = Utils.findRequiredViewAsType(source, R.id.tv_pay_message, "field 'mTv_pay_message'", TextView.class);
    target.mTv_prize_name = Utils.findRequiredViewAsType(source, R.id.tv_prize_name, "field 'mTv_prize_name'", TextView.class);
    target.mIv_prize_img = Utils.findRequiredViewAsType(source, R.id.iv_prize_img, "field 'mIv_prize_img'", SimpleDraweeView.class);
    target.mTv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTv_countdown'", TextView.class);
    target.mTv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTv_describe'", TextView.class);
    target.mTv_prize_num = Utils.findRequiredViewAsType(source, R.id.tv_prize_num, "field 'mTv_prize_num'", TextView.class);
    target.mLy_pay_succ = Utils.findRequiredViewAsType(source, R.id.ly_pay_succ, "field 'mLy_pay_succ'", LinearLayout.class);
    target.mLy_pay_fail = Utils.findRequiredViewAsType(source, R.id.ly_pay_fail, "field 'mLy_pay_fail'", LinearLayout.class);
    target.mLy_prize_num = Utils.findRequiredViewAsType(source, R.id.ly_prize_num, "field 'mLy_prize_num'", LinearLayout.class);
    target.mLy_pay_succ_deal_fail = Utils.findRequiredViewAsType(source, R.id.ly_pay_succ_deal_fail, "field 'mLy_pay_succ_deal_fail'", LinearLayout.class);
    target.mTv_deal_fail = Utils.findRequiredViewAsType(source, R.id.tv_deal_fail, "field 'mTv_deal_fail'", TextView.class);
    target.mLv_prize = Utils.findRequiredViewAsType(source, R.id.lv_prize, "field 'mLv_prize'", LinearLayout.class);
    target.mTv_deal_fail_title = Utils.findRequiredViewAsType(source, R.id.tv_deal_fail_title, "field 'mTv_deal_fail_title'", TextView.class);
    target.mBtn_one = Utils.findRequiredViewAsType(source, R.id.btn_one, "field 'mBtn_one'", Button.class);
    target.mBtn_two = Utils.findRequiredViewAsType(source, R.id.btn_two, "field 'mBtn_two'", Button.class);
    target.mBtn_three = Utils.findRequiredViewAsType(source, R.id.btn_three, "field 'mBtn_three'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrizePayResultActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be released while the activity object
    // itself may still be referenced.
    target.mHead_title = null;
    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_back = null;
    target.mButton_back = null;
    target.mTv_pay_message = null;
    target.mTv_prize_name = null;
    target.mIv_prize_img = null;
    target.mTv_countdown = null;
    target.mTv_describe = null;
    target.mTv_prize_num = null;
    target.mLy_pay_succ = null;
    target.mLy_pay_fail = null;
    target.mLy_prize_num = null;
    target.mLy_pay_succ_deal_fail = null;
    target.mTv_deal_fail = null;
    target.mLv_prize = null;
    target.mTv_deal_fail_title = null;
    target.mBtn_one = null;
    target.mBtn_two = null;
    target.mBtn_three = null;
  }
}

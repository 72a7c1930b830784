/*
 * Binds TaskDetailsActivity's twenty-one view fields to views found under a root view and clears
 * them on unbind. The constructor must run after a layout holding every id has been inflated,
 * because each lookup is required. unbind may be called only once, and afterwards all of the
 * activity's view fields are null.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as the already-cleared marker.
   */
  private TaskDetailsActivity target;

  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target, View source) {
    this.target = target;

    // Each field receives the view cast to its declared type; a missing id or a view of another
    // class raises an exception whose message names the field.
    target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
    target.mTv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTv_back'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
    target.mTv_details_title = Utils.findRequiredViewAsType(source, R.id.tv_details_title, "field 'mTv_details_title'", TextView.class);
    target.mTv_surplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'mTv_surplus'", TextView.class);
    target.mTv_tasksum_text = Utils.findRequiredViewAsType(source, R.id.tv_tasksum_text, "field 'mTv_tasksum_text'", TextView.class);
    target.mTv_taskmoney_text = Utils.findRequiredViewAsType(source, R.id.tv_taskmoney_text, "field 'mTv_taskmoney_text'", TextView.class);
    target.mTv_taskmessage_text = Utils.findRequiredViewAsType(source, R.id.tv_taskmessage_text, "field 'mTv_taskmessage_text'", TextView.class);
    target.mTv_taskreward_text = Utils.findRequiredViewAsType(source, R.id.tv_taskreward_text, "field 'mTv_taskreward_text'", TextView.class);
    target.mTv_endtime_text = Utils.findRequiredViewAsType(source, R.id.tv_endtime_text, "field 'mTv_endtime_text'", TextView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIv_share'", ImageView.class);
    target.mTv_bonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'mTv_bonus'", TextView.class);
    // The class argument, not the field's name, fixes the expected type: rv_invate and rv_answer
    // must be RelativeLayouts in the layout.
    target.mRv_invate = Utils.findRequiredViewAsType(source, R.id.rv_invate, "field 'mRv_invate'", RelativeLayout.class);
    target.tv_taskmoney_textend = Utils.findRequiredViewAsType(source, R.id.tv_taskmoney_textend, "field 'tv_taskmoney_textend'", TextView.class);
    target.mRv_answer = Utils.findRequiredViewAsType(source, R.id.rv_answer, "field 'mRv_answer'", RelativeLayout.class);
    target.mClaim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'mClaim'", RelativeLayout.class);
    target.mClaim_answer = Utils.findRequiredViewAsType(source, R.id.claim_answer, "field 'mClaim_answer'", LinearLayout.class);
    target.mIv_answers = Utils.findRequiredViewAsType(source, R.id.iv_answers, "field 'mIv_answers'", ImageView.class);
    // The item image is a Fresco SimpleDraweeView, so the layout must declare that class for
    // sdv_item.
    target.mSdv_item = Utils.findRequiredViewAsType(source, R.id.sdv_item, "field 'mSdv_item'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // Guards against a double unbind; the check runs before anything is cleared, so a failed
    // second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to one list also needs
    // adding to the other.
    target.mButton_back = null;
    target.mTv_back = null;
    target.mIv_back = null;
    target.mHead_title = null;
    target.mTv_details_title = null;
    target.mTv_surplus = null;
    target.mTv_tasksum_text = null;
    target.mTv_taskmoney_text = null;
    target.mTv_taskmessage_text = null;
    target.mTv_taskreward_text = null;
    target.mTv_endtime_text = null;
    target.mTv_title = null;
    target.mIv_share = null;
    target.mTv_bonus = null;
    target.mRv_invate = null;
    target.tv_taskmoney_textend = null;
    target.mRv_answer = null;
    target.mClaim = null;
    target.mClaim_answer = null;
    target.mIv_answers = null;
    target.mSdv_item = null;
  }
}

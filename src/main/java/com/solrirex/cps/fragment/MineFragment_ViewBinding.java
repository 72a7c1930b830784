/*
 * Fills MineFragment's view fields from the inflated layout and clears them again. The constructor
 * resolves each layout id under the given root with Butter Knife's lookup helpers, which throw if
 * a view is missing. Ids whose field takes a plain View are looked up without a type check; the
 * others are checked as TextView, ProgressBar, AppBarLayout and so on. unbind first drops the
 * fragment reference and then nulls every field the constructor set, so the two lists must be kept
 * in step when a view is added or removed.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set in the constructor and nulled by unbind, which uses it to detect a
   * repeated call.
   */
  private MineFragment fragment;

  @UiThread
  public MineFragment_ViewBinding(MineFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup passes a description naming the field, which Butter Knife puts in its error
    // message when the id is absent or the view has another type.
    fragment.mSdv_icon_mine = Utils.findRequiredViewAsType(source, R.id.sdv_icon_mine, "field 'mSdv_icon_mine'", SimpleDraweeView.class);
    fragment.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // findRequiredView returns an untyped View, so no class check is made for this field.
    fragment.mOverbar = Utils.findRequiredView(source, R.id.overbar, "field 'mOverbar'");
    // The field mTootbar_layout is bound to id rootbar_layout, not to an id of the same name, so
    // search by the id when editing the layout.
    fragment.mTootbar_layout = Utils.findRequiredViewAsType(source, R.id.rootbar_layout, "field 'mTootbar_layout'", CollapsingToolbarLayout.class);
    fragment.mTv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'mTv_wallet'", TextView.class);
    fragment.mLl_manager = Utils.findRequiredView(source, R.id.ll_manager, "field 'mLl_manager'");
    fragment.mLl_wallet = Utils.findRequiredView(source, R.id.ll_wallet, "field 'mLl_wallet'");
    fragment.mLl_my_share = Utils.findRequiredView(source, R.id.ll_my_share, "field 'mLl_my_share'");
    fragment.mLl_my_class = Utils.findRequiredView(source, R.id.ll_my_class, "field 'mLl_my_class'");
    fragment.mLl_my_invite = Utils.findRequiredView(source, R.id.ll_my_invite, "field 'mLl_my_invite'");
    fragment.mLl_my_address = Utils.findRequiredView(source, R.id.ll_my_address, "field 'mLl_my_address'");
    fragment.mLl_problem = Utils.findRequiredView(source, R.id.ll_problem, "field 'mLl_problem'");
    fragment.mLl_my_service = Utils.findRequiredView(source, R.id.ll_my_service, "field 'mLl_my_service'");
    fragment.mLl_my_set = Utils.findRequiredView(source, R.id.ll_my_set, "field 'mLl_my_set'");
    // mTv_msg is read from id tv_msgcount, another field whose name does not match its id.
    fragment.mTv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msgcount, "field 'mTv_msg'", TextView.class);
    fragment.mTv_member_level = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'mTv_member_level'", TextView.class);
    fragment.mTv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTv_progress'", TextView.class);
    fragment.mHead_progressBar = Utils.findRequiredViewAsType(source, R.id.head_progressBar, "field 'mHead_progressBar'", ProgressBar.class);
    fragment.mIv_msg = Utils.findRequiredView(source, R.id.iv_msg, "field 'mIv_msg'");
    fragment.mTv_update_member = Utils.findRequiredViewAsType(source, R.id.tv_update_member, "field 'mTv_update_member'", TextView.class);
    fragment.mLl_my_team = Utils.findRequiredView(source, R.id.ll_my_team, "field 'mLl_my_team'");
    fragment.mTv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTv_point'", TextView.class);
    fragment.mLl_business = Utils.findRequiredView(source, R.id.ll_business, "field 'mLl_business'");
    fragment.mLl_points = Utils.findRequiredView(source, R.id.ll_points, "field 'mLl_points'");
    fragment.mLl_coupon = Utils.findRequiredView(source, R.id.ll_coupon, "field 'mLl_coupon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so a second call throws even though the
    // fields are already null.
    this.fragment = null;

    fragment.mSdv_icon_mine = null;
    fragment.mAppbar = null;
    fragment.mOverbar = null;
    fragment.mTootbar_layout = null;
    fragment.mTv_wallet = null;
    fragment.mLl_manager = null;
    fragment.mLl_wallet = null;
    fragment.mLl_my_share = null;
    fragment.mLl_my_class = null;
    fragment.mLl_my_invite = null;
    fragment.mLl_my_address = null;
    fragment.mLl_problem = null;
    fragment.mLl_my_service = null;
    fragment.mLl_my_set = null;
    fragment.mTv_msg = null;
    fragment.mTv_member_level = null;
    fragment.mTv_progress = null;
    fragment.mHead_progressBar = null;
    fragment.mIv_msg = null;
    fragment.mTv_update_member = null;
    fragment.mLl_my_team = null;
    fragment.mTv_point = null;
    fragment.mLl_business = null;
    fragment.mLl_points = null;
    fragment.mLl_coupon = null;
  }
}

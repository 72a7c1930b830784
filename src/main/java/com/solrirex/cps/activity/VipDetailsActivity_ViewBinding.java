/*
 * Copies references to the views of a VipDetailsActivity layout into the activity's fields, and
 * later clears them. The constructor looks up each view by its resource id inside the given root
 * view and casts it to the field's type. unbind sets every one of those fields back to null and
 * drops the link to the activity. The two steps must come in that order, and unbind may run only
 * once, because the target reference is the only state and the first unbind empties it.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;
import com.solrirex.cps.widget.CircleIndicator;
import com.solrirex.cps.widget.DotsProgressBar;

/**
 * Implementing Butter Knife's Unbinder lets the owner keep this object and release the views
 * through unbind without knowing the field list.
 */
public class VipDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is the marker that the bindings are
   * already cleared.
   */
  private VipDetailsActivity target;

  /**
   * Must be called on the main thread with the inflated root as source. Each lookup throws an
   * IllegalStateException when the id is absent under source or the view is not of the requested
   * class. The first failure stops the constructor, so fields bound before it stay set and later
   * ones keep their old values.
   */
  @UiThread
  public VipDetailsActivity_ViewBinding(VipDetailsActivity target, View source) {
    this.target = target;

    // The third argument only serves to name the field in the exception message when the lookup
    // fails.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // Bound as a FrameLayout, so the view with id button_back must be a FrameLayout or a subclass
    // of it; any other class makes this cast fail.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_level_name_label = Utils.findRequiredViewAsType(source, R.id.tv_level_name_label, "field 'mTv_level_name_label'", TextView.class);
    target.mTv_level_name = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTv_level_name'", TextView.class);
    target.mTv_member_endtime_label = Utils.findRequiredViewAsType(source, R.id.tv_member_endtime_label, "field 'mTv_member_endtime_label'", TextView.class);
    target.mTv_member_endtime = Utils.findRequiredViewAsType(source, R.id.tv_member_endtime, "field 'mTv_member_endtime'", TextView.class);
    target.mTv_member_name = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTv_member_name'", TextView.class);
    target.mTv_right_label = Utils.findRequiredViewAsType(source, R.id.tv_right_label, "field 'mTv_right_label'", TextView.class);
    // SimpleDraweeView is Fresco's image view, and Fresco has to be initialized before a layout
    // holding one is inflated, which OutSourseApp.onCreate does.
    target.mSdv_icon_mine = Utils.findRequiredViewAsType(source, R.id.sdv_icon_mine, "field 'mSdv_icon_mine'", SimpleDraweeView.class);
    // Five pairs of name and stream TextViews follow, numbered 0 to 4, and each field's suffix
    // matches the suffix of its resource id.
    target.mTv_level_name0 = Utils.findRequiredViewAsType(source, R.id.tv_level_name0, "field 'mTv_level_name0'", TextView.class);
    target.mTv_level_stream0 = Utils.findRequiredViewAsType(source, R.id.tv_level_stream0, "field 'mTv_level_stream0'", TextView.class);
    target.mTv_level_name1 = Utils.findRequiredViewAsType(source, R.id.tv_level_name1, "field 'mTv_level_name1'", TextView.class);
    target.mTv_level_stream1 = Utils.findRequiredViewAsType(source, R.id.tv_level_stream1, "field 'mTv_level_stream1'", TextView.class);
    target.mTv_level_name2 = Utils.findRequiredViewAsType(source, R.id.tv_level_name2, "field 'mTv_level_name2'", TextView.class);
    target.mTv_level_stream2 = Utils.findRequiredViewAsType(source, R.id.tv_level_stream2, "field 'mTv_level_stream2'", TextView.class);
    target.mTv_level_name3 = Utils.findRequiredViewAsType(source, R.id.tv_level_name3, "field 'mTv_level_name3'", TextView.class);
    target.mTv_level_stream3 = Utils.findRequiredViewAsType(source, R.id.tv_level_stream3, "field 'mTv_level_stream3'", TextView.class);
    target.mTv_level_name4 = Utils.findRequiredViewAsType(source, R.id.tv_level_name4, "field 'mTv_level_name4'", TextView.class);
    target.mTv_level_stream4 = Utils.findRequiredViewAsType(source, R.id.tv_level_stream4, "field 'mTv_level_stream4'", TextView.class);
    target.mDp_update_level = Utils.findRequiredViewAsType(source, R.id.dp_update_level, "field 'mDp_update_level'", DotsProgressBar.class);
    target.mTv_margin_info = Utils.findRequiredViewAsType(source, R.id.tv_margin_info, "field 'mTv_margin_info'", TextView.class);
    target.mSdv_commission = Utils.findRequiredViewAsType(source, R.id.sdv_commission, "field 'mSdv_commission'", SimpleDraweeView.class);
    target.mTv_commission = Utils.findRequiredViewAsType(source, R.id.tv_commission, "field 'mTv_commission'", TextView.class);
    target.mSdv_service = Utils.findRequiredViewAsType(source, R.id.sdv_service, "field 'mSdv_service'", SimpleDraweeView.class);
    target.mTv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'mTv_service'", TextView.class);
    target.mSdv_reward = Utils.findRequiredViewAsType(source, R.id.sdv_reward, "field 'mSdv_reward'", SimpleDraweeView.class);
    target.mTv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTv_reward'", TextView.class);
    target.mVp_cards = Utils.findRequiredViewAsType(source, R.id.vp_cards, "field 'mVp_cards'", ViewPager.class);
    // The _other views repeat the label, commission, service and reward group above under separate
    // ids, so both groups must exist in the layout at once.
    target.mTv_right_label_other = Utils.findRequiredViewAsType(source, R.id.tv_right_label_other, "field 'mTv_right_label_other'", TextView.class);
    target.mSdv_commission_other = Utils.findRequiredViewAsType(source, R.id.sdv_commission_other, "field 'mSdv_commission_other'", SimpleDraweeView.class);
    target.mTv_commission_other = Utils.findRequiredViewAsType(source, R.id.tv_commission_other, "field 'mTv_commission_other'", TextView.class);
    target.mSdv_service_other = Utils.findRequiredViewAsType(source, R.id.sdv_service_other, "field 'mSdv_service_other'", SimpleDraweeView.class);
    target.mTv_service_other = Utils.findRequiredViewAsType(source, R.id.tv_service_other, "field 'mTv_service_other'", TextView.class);
    target.mSdv_reward_other = Utils.findRequiredViewAsType(source, R.id.sdv_reward_other, "field 'mSdv_reward_other'", SimpleDraweeView.class);
    target.mTv_reward_other = Utils.findRequiredViewAsType(source, R.id.tv_reward_other, "field 'mTv_reward_other'", TextView.class);
    target.mTv_instro = Utils.findRequiredViewAsType(source, R.id.tv_instro, "field 'mTv_instro'", TextView.class);
    // Here the id, cid_indicator, does not follow the field name; the field name only appears in
    // the error text.
    target.mCircleIndicator = Utils.findRequiredViewAsType(source, R.id.cid_indicator, "field 'mCircleIndicator'", CircleIndicator.class);
    target.mTv_update_btn = Utils.findRequiredViewAsType(source, R.id.tv_update_btn, "field 'mTv_update_btn'", TextView.class);
    // The id must stay spelled exactly as tv_moblie in the layout, or this lookup throws.
    target.mTv_moblie = Utils.findRequiredViewAsType(source, R.id.tv_moblie, "field 'mTv_moblie'", TextView.class);
  }

  /**
   * Annotated CallSuper, so a subclass overriding unbind has to call this version. It may run once
   * per binding object.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the nulling below after the field is cleared.
    VipDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected while the activity object lives on;
    // activity code reading them after unbind gets null.
    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_level_name_label = null;
    target.mTv_level_name = null;
    target.mTv_member_endtime_label = null;
    target.mTv_member_endtime = null;
    target.mTv_member_name = null;
    target.mTv_right_label = null;
    target.mSdv_icon_mine = null;
    target.mTv_level_name0 = null;
    target.mTv_level_stream0 = null;
    target.mTv_level_name1 = null;
    target.mTv_level_stream1 = null;
    target.mTv_level_name2 = null;
    target.mTv_level_stream2 = null;
    target.mTv_level_name3 = null;
    target.mTv_level_stream3 = null;
    target.mTv_level_name4 = null;
    target.mTv_level_stream4 = null;
    target.mDp_update_level = null;
    target.mTv_margin_info = null;
    target.mSdv_commission = null;
    target.mTv_commission = null;
    target.mSdv_service = null;
    target.mTv_service = null;
    target.mSdv_reward = null;
    target.mTv_reward = null;
    target.mVp_cards = null;
    target.mTv_right_label_other = null;
    target.mSdv_commission_other = null;
    target.mTv_commission_other = null;
    target.mSdv_service_other = null;
    target.mTv_service_other = null;
    target.mSdv_reward_other = null;
    target.mTv_reward_other = null;
    target.mTv_instro = null;
    target.mCircleIndicator = null;
    target.mTv_update_btn = null;
    target.mTv_moblie = null;
  }
}

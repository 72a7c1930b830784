/*
 * Connects UserInfoActivity_vk's public view fields to the views of a layout and later releases
 * them. The constructor looks up each id in source and assigns the view to the matching field, and
 * unbind sets those fields back to null. The binding holds its target only between these two
 * calls, so unbind can succeed only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class UserInfoActivity_vk_ViewBinding implements Unbinder {
  private UserInfoActivity_vk target;

  @UiThread
  public UserInfoActivity_vk_ViewBinding(UserInfoActivity_vk target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type,
    // so the layout must contain all thirteen views.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_uname = Utils.findRequiredViewAsType(source, R.id.tv_name_user_info, "field 'mTv_uname'", TextView.class);
    target.mTv_level = Utils.findRequiredViewAsType(source, R.id.tv_level_user_info, "field 'mTv_level'", TextView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone_user_info, "field 'mTv_phone'", TextView.class);
    target.mTv_weixu = Utils.findRequiredViewAsType(source, R.id.tv_weixu_user_info, "field 'mTv_weixu'", TextView.class);
    target.mTv_tore = Utils.findRequiredViewAsType(source, R.id.tv_store_user_info, "field 'mTv_tore'", TextView.class);
    target.mTv_location = Utils.findRequiredViewAsType(source, R.id.tv_location_user_info, "field 'mTv_location'", TextView.class);
    target.mSdv_icon = Utils.findRequiredViewAsType(source, R.id.sdv_icon_user_info, "field 'mSdv_icon'", SimpleDraweeView.class);
    target.mLl_bind_weixin = Utils.findRequiredViewAsType(source, R.id.ll_bind_weixin, "field 'mLl_bind_weixin'", LinearLayout.class);
    target.mLl_bind_mobile = Utils.findRequiredViewAsType(source, R.id.ll_bind_mobile, "field 'mLl_bind_mobile'", LinearLayout.class);
    target.mIv_go_weixin = Utils.findRequiredViewAsType(source, R.id.iv_go_weixin, "field 'mIv_go_weixin'", ImageView.class);
    target.mIv_go_mobile = Utils.findRequiredViewAsType(source, R.id.iv_go_moblie, "field 'mIv_go_mobile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity_vk target = this.target;
    // Guards against repeat calls, because the first unbind sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may touch them once unbind has
    // run.
    target.mIv_back = null;
    target.mTv_title = null;
    target.mTv_uname = null;
    target.mTv_level = null;
    target.mTv_phone = null;
    target.mTv_weixu = null;
    target.mTv_tore = null;
    target.mTv_location = null;
    target.mSdv_icon = null;
    target.mLl_bind_weixin = null;
    target.mLl_bind_mobile = null;
    target.mIv_go_weixin = null;
    target.mIv_go_mobile = null;
  }
}

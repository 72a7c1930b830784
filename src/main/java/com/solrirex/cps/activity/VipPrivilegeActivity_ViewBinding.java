/*
 * Binds VipPrivilegeActivity's view fields to the views in a given layout and later releases them.
 * The constructor looks up fifteen views inside source by resource id, casts each to the type its
 * field declares, and stores it in the activity's field. unbind then clears every one of those
 * fields and drops the stored activity, so bindings can be released only once per instance.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.solrirex.cps.widget.ExpandGridView;
import com.solrirex.cps.widget.ExpandListView;

public class VipPrivilegeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null marks this instance as already cleared.
   */
  private VipPrivilegeActivity target;

  @UiThread
  public VipPrivilegeActivity_ViewBinding(VipPrivilegeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has the wrong
    // class, and the quoted string names the field in that error message.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_store_name = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTv_store_name'", TextView.class);
    target.mTv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTv_content'", TextView.class);
    target.mBtn_apply_top = Utils.findRequiredViewAsType(source, R.id.btn_apply_top, "field 'mBtn_apply_top'", Button.class);
    target.mLv_right = Utils.findRequiredViewAsType(source, R.id.lv_right, "field 'mLv_right'", ExpandListView.class);
    target.mRg_vip_nav = Utils.findRequiredViewAsType(source, R.id.rg_vip_nav, "field 'mRg_vip_nav'", RadioGroup.class);
    target.mGv_level_data = Utils.findRequiredViewAsType(source, R.id.gv_level_data, "field 'mGv_level_data'", ExpandGridView.class);
    target.mBtn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtn_apply'", Button.class);
    target.mTv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_moblie, "field 'mTv_mobile'", TextView.class);
    target.mHead_progressBar = Utils.findRequiredViewAsType(source, R.id.head_progressBar, "field 'mHead_progressBar'", ProgressBar.class);
    target.mProgressBar_number = Utils.findRequiredViewAsType(source, R.id.progressBar_number, "field 'mProgressBar_number'", TextView.class);
    target.mTv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTv_bind'", TextView.class);
    target.mRv_progress = Utils.findRequiredViewAsType(source, R.id.rv_progress, "field 'mRv_progress'", RelativeLayout.class);
    target.mLy_level_data = Utils.findRequiredViewAsType(source, R.id.ly_level_data, "field 'mLy_level_data'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPrivilegeActivity target = this.target;
    // A second unbind call lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind sees null even if it happens while
    // this one is still running.
    this.target = null;

    // Nulling each field lets the activity stop referencing views of a layout it no longer uses.
    target.mTv_title = null;
    target.mIv_back = null;
    target.mTv_store_name = null;
    target.mTv_content = null;
    target.mBtn_apply_top = null;
    target.mLv_right = null;
    target.mRg_vip_nav = null;
    target.mGv_level_data = null;
    target.mBtn_apply = null;
    target.mTv_mobile = null;
    target.mHead_progressBar = null;
    target.mProgressBar_number = null;
    target.mTv_bind = null;
    target.mRv_progress = null;
    target.mLy_level_data = null;
  }
}

/*
 * Connects StoreEditActivity's view fields to the views of its layout, and disconnects them on
 * unbind. The constructor looks up each id in source and casts it to the field's type.
 * findRequiredViewAsType names the quoted field when a view is missing or has another type.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class StoreEditActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private StoreEditActivity target;

  @UiThread
  public StoreEditActivity_ViewBinding(StoreEditActivity target, View source) {
    this.target = target;

    // Every id must exist in the layout with the listed view class, or construction fails.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mSdv_store_icon = Utils.findRequiredViewAsType(source, R.id.sdv_store_edit, "field 'mSdv_store_icon'", SimpleDraweeView.class);
    target.mSdv_store_big_pic = Utils.findRequiredViewAsType(source, R.id.sdv_store_big_pic, "field 'mSdv_store_big_pic'", SimpleDraweeView.class);
    target.mEt_store_name = Utils.findRequiredViewAsType(source, R.id.et_store_name_edit, "field 'mEt_store_name'", EditText.class);
    target.mEt_store_des = Utils.findRequiredViewAsType(source, R.id.et_store_des_edit, "field 'mEt_store_des'", EditText.class);
    target.mTv_add_pic = Utils.findRequiredViewAsType(source, R.id.tv_add_pic_edit, "field 'mTv_add_pic'", TextView.class);
    target.mTv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint_store_edit, "field 'mTv_hint'", TextView.class);
    target.mBtn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit_store_edit, "field 'mBtn_commit'", Button.class);
    target.mLl_logo = Utils.findRequiredViewAsType(source, R.id.ll_add_logo, "field 'mLl_logo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreEditActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no reference to its views.
    target.mIv_back = null;
    target.mTv_title = null;
    target.mSdv_store_icon = null;
    target.mSdv_store_big_pic = null;
    target.mEt_store_name = null;
    target.mEt_store_des = null;
    target.mTv_add_pic = null;
    target.mTv_hint = null;
    target.mBtn_commit = null;
    target.mLl_logo = null;
  }
}

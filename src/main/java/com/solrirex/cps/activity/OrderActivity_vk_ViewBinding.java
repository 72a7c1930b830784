/*
 * Binds the four view fields of OrderActivity_vk and sets them back to null on unbind. The back
 * control is looked up under iv_back as a FrameLayout. After unbind the activity holds no
 * references to these views.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class OrderActivity_vk_ViewBinding implements Unbinder {
  private OrderActivity_vk target;

  @UiThread
  public OrderActivity_vk_ViewBinding(OrderActivity_vk target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so the layout must
    // supply all four views.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTab_order = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'mTab_order'", TabLayout.class);
    target.mVp_order = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVp_order'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActivity_vk target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes repeated unbind calls fail at the check instead of
    // clearing twice.
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mTab_order = null;
    target.mVp_order = null;
  }
}

/*
 * Binds the five toolbar and pager views of GoodsMaterialActivity by id into its public fields
 * through ButterKnife lookups and nulls them again on unbind.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;
import com.solrirex.cps.widget.CustomViewPager;

public class GoodsMaterialActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, so a second unbind throws
   * IllegalStateException.
   */
  private GoodsMaterialActivity target;

  @UiThread
  public GoodsMaterialActivity_ViewBinding(GoodsMaterialActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the inflated layout lacks the id or the view
    // has another type.
    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
    target.mIv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIv_share'", ImageView.class);
    target.mIv_edit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIv_edit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsMaterialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields set in the constructor, so the activity no longer reaches these
    // views.
    target.mTab_layout = null;
    target.mViewpager = null;
    target.mIv_back = null;
    target.mIv_share = null;
    target.mIv_edit = null;
  }
}

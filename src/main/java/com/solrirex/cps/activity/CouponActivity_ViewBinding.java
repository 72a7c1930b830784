/*
 * Connects each view field of CouponActivity to the view with the matching id inside the given
 * source view, and sets those fields back to null on unbind. Code that reads the activity's view
 * fields depends on this constructor having run first. unbind reverses the constructor and may be
 * called only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class CouponActivity_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; null marks the bindings as already cleared.
   */
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // The findRequiredView variants throw when the id is absent from source, and the AsType
    // variants also cast to the given class. The quoted text names the field in that error
    // message.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mButton_back = Utils.findRequiredView(source, R.id.button_back, "field 'mButton_back'");
    target.mll_general = Utils.findRequiredView(source, R.id.ll_general, "field 'mll_general'");
    target.mll_single = Utils.findRequiredView(source, R.id.ll_single, "field 'mll_single'");
    target.tv_general_title = Utils.findRequiredViewAsType(source, R.id.tv_general_title, "field 'tv_general_title'", TextView.class);
    target.tv_general = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'tv_general'", TextView.class);
    target.tv_single_title = Utils.findRequiredViewAsType(source, R.id.tv_single_title, "field 'tv_single_title'", TextView.class);
    target.tv_single = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'tv_single'", TextView.class);
    target.iv_general_triangle = Utils.findRequiredView(source, R.id.iv_general_triangle, "field 'iv_general_triangle'");
    target.iv_single_triangle = Utils.findRequiredView(source, R.id.iv_single_triangle, "field 'iv_single_triangle'");
    target.tv_use_info = Utils.findRequiredView(source, R.id.tv_use_info, "field 'tv_use_info'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second call finds target null and throws, so unbinding works once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this step every view field of the activity is null, which the null checks in
    // setGeneralTotal and setSingleTotal allow for.
    this.target = null;

    target.mViewpager = null;
    target.mButton_back = null;
    target.mll_general = null;
    target.mll_single = null;
    target.tv_general_title = null;
    target.tv_general = null;
    target.tv_single_title = null;
    target.tv_single = null;
    target.iv_general_triangle = null;
    target.iv_single_triangle = null;
    target.tv_use_info = null;
  }
}

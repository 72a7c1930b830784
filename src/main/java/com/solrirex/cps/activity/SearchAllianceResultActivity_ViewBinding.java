/*
 * Binds the seven view fields of SearchAllianceResultActivity to their layout ids and releases
 * them again. Each lookup is a required Butter Knife lookup that throws if the id is absent from
 * source. The typed lookups also check the class, while mButton_back and mTv_search are declared
 * as plain View and use the untyped form.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;

public class SearchAllianceResultActivity_ViewBinding implements Unbinder {
  private SearchAllianceResultActivity target;

  @UiThread
  public SearchAllianceResultActivity_ViewBinding(SearchAllianceResultActivity target,
      View source) {
    this.target = target;

    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.fl_root_layout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'fl_root_layout'", FrameLayout.class);
    target.mButton_back = Utils.findRequiredView(source, R.id.button_back, "field 'mButton_back'");
    target.mTv_search = Utils.findRequiredView(source, R.id.tv_search, "field 'mTv_search'");
    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mVp_alliance = Utils.findRequiredViewAsType(source, R.id.vp_alliance, "field 'mVp_alliance'", ViewPager.class);
    target.mIv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mIv_clean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAllianceResultActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target before clearing the fields;
    // clearing the fields drops the activity's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_search = null;
    target.fl_root_layout = null;
    target.mButton_back = null;
    target.mTv_search = null;
    target.mTab_layout = null;
    target.mVp_alliance = null;
    target.mIv_clean = null;
  }
}

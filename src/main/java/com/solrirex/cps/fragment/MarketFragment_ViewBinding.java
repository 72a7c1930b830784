package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.solrirex.cps.R;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  @UiThread
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.mTv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTv_left'", TextView.class);
    target.mTv_msg = Utils.findRequiredViewAsType(source, R.id.Tv_MsgCount, "field 'mTv_msg'", TextView.class);
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mTab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTab_layout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.special_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mMsg_button = Utils.findRequiredView(source, R.id.iv_msg, "field 'mMsg_button'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv_left = null;
    target.mTv_msg = null;
    target.mEt_search = null;
    target.mTab_layout = null;
    target.mViewpager = null;
    target.mMsg_button = null;
  }
}

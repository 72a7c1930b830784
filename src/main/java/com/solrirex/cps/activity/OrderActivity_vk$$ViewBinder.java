package com.solrirex.cps.activity;

import android.view.View;

import butterknife.ButterKnife;

public class OrderActivity_vk$$ViewBinder<T extends com.solrirex.cps.activity.OrderActivity_vk> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558668, "field 'mIv_back'");
    target.mIv_back = finder.castView(view, 2131558668, "field 'mIv_back'");
    view = finder.findRequiredView(source, 2131558671, "field 'mTv_title'");
    target.mTv_title = finder.castView(view, 2131558671, "field 'mTv_title'");
    view = finder.findRequiredView(source, 2131558721, "field 'mTab_order'");
    target.mTab_order = finder.castView(view, 2131558721, "field 'mTab_order'");
    view = finder.findRequiredView(source, 2131558722, "field 'mVp_order'");
    target.mVp_order = finder.castView(view, 2131558722, "field 'mVp_order'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the view references held by the target once it is unbound.
    target.mIv_back = null;
    target.mTv_title = null;
    target.mTab_order = null;
    target.mVp_order = null;
  }
}

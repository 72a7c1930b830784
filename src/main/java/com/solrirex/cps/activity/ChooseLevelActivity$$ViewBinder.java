package com.solrirex.cps.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.solrirex.cps.R;

/**
 * Binds every annotated field of ChooseLevelActivity to its view by id. findRequiredView fails if
 * any id is absent from the inflated layout, so each field listed here must exist in
 * activity_choose_level.
 */
public class ChooseLevelActivity$$ViewBinder<T extends ChooseLevelActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field needs two steps: first find the required view, then cast it to the field's
    // declared type. A widget type that does not match in the layout fails at the cast.
    view = finder.findRequiredView(source, R.id.mTv_title, "field 'mTv_title'");
    target.mTv_title = finder.castView(view, R.id.mTv_title, "field 'mTv_title'");
    view = finder.findRequiredView(source, R.id.mIv_back, "field 'mIv_back'");
    target.mIv_back = finder.castView(view, R.id.mIv_back, "field 'mIv_back'");
    view = finder.findRequiredView(source, R.id.mLl_call, "field 'mLl_call'");
    target.mLl_call = finder.castView(view, R.id.mLl_call, "field 'mLl_call'");
    view = finder.findRequiredView(source, R.id.mTv_mobile, "field 'mTv_mobile'");
    target.mTv_mobile = finder.castView(view, R.id.mTv_mobile, "field 'mTv_mobile'");
    view = finder.findRequiredView(source, R.id.mCb_lvl_1, "field 'mCb_lvl_1'");
    target.mCb_lvl_1 = finder.castView(view, R.id.mCb_lvl_1, "field 'mCb_lvl_1'");
    view = finder.findRequiredView(source, R.id.mCb_lvl_2, "field 'mCb_lvl_2'");
    target.mCb_lvl_2 = finder.castView(view, R.id.mCb_lvl_2, "field 'mCb_lvl_2'");
    view = finder.findRequiredView(source, R.id.mCb_lvl_3, "field 'mCb_lvl_3'");
    target.mCb_lvl_3 = finder.castView(view, R.id.mCb_lvl_3, "field 'mCb_lvl_3'");
    view = finder.findRequiredView(source, R.id.mCb_lvl_4, "field 'mCb_lvl_4'");
    target.mCb_lvl_4 = finder.castView(view, R.id.mCb_lvl_4, "field 'mCb_lvl_4'");
    view = finder.findRequiredView(source, R.id.mTv_title_1, "field 'mTv_title_1'");
    target.mTv_title_1 = finder.castView(view, R.id.mTv_title_1, "field 'mTv_title_1'");
    view = finder.findRequiredView(source, R.id.mTv_title_2, "field 'mTv_title_2'");
    target.mTv_title_2 = finder.castView(view, R.id.mTv_title_2, "field 'mTv_title_2'");
    view = finder.findRequiredView(source, R.id.mTv_title_3, "field 'mTv_title_3'");
    target.mTv_title_3 = finder.castView(view, R.id.mTv_title_3, "field 'mTv_title_3'");
    view = finder.findRequiredView(source, R.id.mTv_title_4, "field 'mTv_title_4'");
    target.mTv_title_4 = finder.castView(view, R.id.mTv_title_4, "field 'mTv_title_4'");
    view = finder.findRequiredView(source, R.id.mTv_content_1, "field 'mTv_content_1'");
    target.mTv_content_1 = finder.castView(view, R.id.mTv_content_1, "field 'mTv_content_1'");
    view = finder.findRequiredView(source, R.id.mTv_content_2, "field 'mTv_content_2'");
    target.mTv_content_2 = finder.castView(view, R.id.mTv_content_2, "field 'mTv_content_2'");
    view = finder.findRequiredView(source, R.id.mTv_content_3, "field 'mTv_content_3'");
    target.mTv_content_3 = finder.castView(view, R.id.mTv_content_3, "field 'mTv_content_3'");
    view = finder.findRequiredView(source, R.id.mTv_content_4, "field 'mTv_content_4'");
    target.mTv_content_4 = finder.castView(view, R.id.mTv_content_4, "field 'mTv_content_4'");
    view = finder.findRequiredView(source, R.id.mTv_price_1, "field 'mTv_price_1'");
    target.mTv_price_1 = finder.castView(view, R.id.mTv_price_1, "field 'mTv_price_1'");
    view = finder.findRequiredView(source, R.id.mTv_price_2, "field 'mTv_price_2'");
    target.mTv_price_2 = finder.castView(view, R.id.mTv_price_2, "field 'mTv_price_2'");
    view = finder.findRequiredView(source, R.id.mTv_price_3, "field 'mTv_price_3'");
    target.mTv_price_3 = finder.castView(view, R.id.mTv_price_3, "field 'mTv_price_3'");
    view = finder.findRequiredView(source, R.id.mTv_price_4, "field 'mTv_price_4'");
    target.mTv_price_4 = finder.castView(view, R.id.mTv_price_4, "field 'mTv_price_4'");
    view = finder.findRequiredView(source, R.id.mTv_xieyi, "field 'mTv_xieyi'");
    target.mTv_xieyi = finder.castView(view, R.id.mTv_xieyi, "field 'mTv_xieyi'");
    view = finder.findRequiredView(source, R.id.mBtn_next, "field 'mBtn_next'");
    target.mBtn_next = finder.castView(view, R.id.mBtn_next, "field 'mBtn_next'");
    view = finder.findRequiredView(source, R.id.mRl_level1, "field 'mRl_level1'");
    target.mRl_level1 = finder.castView(view, R.id.mRl_level1, "field 'mRl_level1'");
    view = finder.findRequiredView(source, R.id.mRl_level2, "field 'mRl_level2'");
    target.mRl_level2 = finder.castView(view, R.id.mRl_level2, "field 'mRl_level2'");
    view = finder.findRequiredView(source, R.id.mRl_level3, "field 'mRl_level3'");
    target.mRl_level3 = finder.castView(view, R.id.mRl_level3, "field 'mRl_level3'");
    view = finder.findRequiredView(source, R.id.mRl_level4, "field 'mRl_level4'");
    target.mRl_level4 = finder.castView(view, R.id.mRl_level4, "field 'mRl_level4'");
  }

  @Override
  public void unbind(T target) {
    target.mTv_title = null;
    target.mIv_back = null;
    target.mLl_call = null;
    target.mTv_mobile = null;
    target.mCb_lvl_1 = null;
    target.mCb_lvl_2 = null;
    target.mCb_lvl_3 = null;
    target.mCb_lvl_4 = null;
    target.mTv_title_1 = null;
    target.mTv_title_2 = null;
    target.mTv_title_3 = null;
    target.mTv_title_4 = null;
    target.mTv_content_1 = null;
    target.mTv_content_2 = null;
    target.mTv_content_3 = null;
    target.mTv_content_4 = null;
    target.mTv_price_1 = null;
    target.mTv_price_2 = null;
    target.mTv_price_3 = null;
    target.mTv_price_4 = null;
    target.mTv_xieyi = null;
    target.mBtn_next = null;
    target.mRl_level1 = null;
    target.mRl_level2 = null;
    target.mRl_level3 = null;
    target.mRl_level4 = null;
  }
}

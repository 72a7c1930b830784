package com.solrirex.cps.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds each annotated field to its view by resource id. Every view is required, so a layout
 * missing any of them fails at bind time, before initView runs.
 */
public class MineFragment_vk$$ViewBinder<T extends com.solrirex.cps.fragment.MineFragment_vk> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // Each lookup is followed by a cast to the field's declared type. A view of a different class
    // in the layout fails here rather than at first use.
    View view;
    view = finder.findRequiredView(source, 2131558668, "field 'mIv_back'");
    target.mIv_back = finder.castView(view, 2131558668, "field 'mIv_back'");
    view = finder.findRequiredView(source, 2131558671, "field 'mTv_title'");
    target.mTv_title = finder.castView(view, 2131558671, "field 'mTv_title'");
    view = finder.findRequiredView(source, 2131559027, "field 'mIv_msg'");
    target.mIv_msg = finder.castView(view, 2131559027, "field 'mIv_msg'");
    view = finder.findRequiredView(source, 2131559029, "field 'mTv_msg'");
    target.mTv_msg = finder.castView(view, 2131559029, "field 'mTv_msg'");
    view = finder.findRequiredView(source, 2131558954, "field 'mTv_service_phone'");
    target.mTv_service_phone = finder.castView(view, 2131558954, "field 'mTv_service_phone'");
    view = finder.findRequiredView(source, 2131558942, "field 'mRl_user_info'");
    target.mRl_user_info = finder.castView(view, 2131558942, "field 'mRl_user_info'");
    view = finder.findRequiredView(source, 2131558946, "field 'mLl_all_order'");
    target.mLl_all_order = finder.castView(view, 2131558946, "field 'mLl_all_order'");
    view = finder.findRequiredView(source, 2131558952, "field 'mLl_share'");
    target.mLl_share = finder.castView(view, 2131558952, "field 'mLl_share'");
    view = finder.findRequiredView(source, 2131558953, "field 'mLl_service'");
    target.mLl_service = finder.castView(view, 2131558953, "field 'mLl_service'");
    view = finder.findRequiredView(source, 2131558955, "field 'mLl_set'");
    target.mLl_set = finder.castView(view, 2131558955, "field 'mLl_set'");
    view = finder.findRequiredView(source, 2131558969, "field 'mLl_set_invate'");
    target.mLl_set_invate = finder.castView(view, 2131558969, "field 'mLl_set_invate'");
    view = finder.findRequiredView(source, 2131558967, "field 'mLl_edit_store'");
    target.mLl_edit_store = finder.castView(view, 2131558967, "field 'mLl_edit_store'");
    view = finder.findRequiredView(source, 2131558857, "field 'mTv_bind'");
    target.mTv_bind = finder.castView(view, 2131558857, "field 'mTv_bind'");
    view = finder.findRequiredView(source, 2131558948, "field 'mTv_payment'");
    target.mTv_payment = finder.castView(view, 2131558948, "field 'mTv_payment'");
    view = finder.findRequiredView(source, 2131558949, "field 'mTv_delivergoods'");
    target.mTv_delivergoods = finder.castView(view, 2131558949, "field 'mTv_delivergoods'");
    view = finder.findRequiredView(source, 2131558950, "field 'mTv_goodsreceipt'");
    target.mTv_goodsreceipt = finder.castView(view, 2131558950, "field 'mTv_goodsreceipt'");
    view = finder.findRequiredView(source, 2131558951, "field 'mTv_complete'");
    target.mTv_complete = finder.castView(view, 2131558951, "field 'mTv_complete'");
    view = finder.findRequiredView(source, 2131558956, "field 'mLl_level'");
    target.mLl_level = finder.castView(view, 2131558956, "field 'mLl_level'");
    view = finder.findRequiredView(source, 2131558966, "field 'mLl_my_remain'");
    target.mLl_my_remain = finder.castView(view, 2131558966, "field 'mLl_my_remain'");
    view = finder.findRequiredView(source, 2131558971, "field 'mBtn_apply'");
    target.mBtn_apply = finder.castView(view, 2131558971, "field 'mBtn_apply'");
    // Plain View fields need no cast, so the found view is assigned as is.
    view = finder.findRequiredView(source, 2131558970, "field 'mView_point_invate'");
    target.mView_point_invate = view;
    view = finder.findRequiredView(source, 2131558961, "field 'mView_point_bind'");
    target.mView_point_bind = view;
    view = finder.findRequiredView(source, 2131558943, "field 'mSdv_icon_mine'");
    target.mSdv_icon_mine = finder.castView(view, 2131558943, "field 'mSdv_icon_mine'");
    view = finder.findRequiredView(source, 2131558944, "field 'mTv_name'");
    target.mTv_name = finder.castView(view, 2131558944, "field 'mTv_name'");
    view = finder.findRequiredView(source, 2131558968, "field 'mTv_my_share'");
    target.mTv_my_share = finder.castView(view, 2131558968, "field 'mTv_my_share'");
    view = finder.findRequiredView(source, 2131558960, "field 'mTv_level'");
    target.mTv_level = finder.castView(view, 2131558960, "field 'mTv_level'");
    view = finder.findRequiredView(source, 2131558962, "field 'mTv_pay_num'");
    target.mTv_pay_num = finder.castView(view, 2131558962, "field 'mTv_pay_num'");
    view = finder.findRequiredView(source, 2131558963, "field 'mTv_num_goods'");
    target.mTv_num_goods = finder.castView(view, 2131558963, "field 'mTv_num_goods'");
    view = finder.findRequiredView(source, 2131558964, "field 'mTv_num_recieve'");
    target.mTv_num_recieve = finder.castView(view, 2131558964, "field 'mTv_num_recieve'");
    view = finder.findRequiredView(source, 2131558965, "field 'mTv_num_complete'");
    target.mTv_num_complete = finder.castView(view, 2131558965, "field 'mTv_num_complete'");
    // The progress bar and its number label are bound here, even though the fragment hides them at
    // runtime for level "3".
    view = finder.findRequiredView(source, 2131558855, "field 'mHead_progressBar'");
    target.mHead_progressBar = finder.castView(view, 2131558855, "field 'mHead_progressBar'");
    view = finder.findRequiredView(source, 2131558856, "field 'mProgressBar_number'");
    target.mProgressBar_number = finder.castView(view, 2131558856, "field 'mProgressBar_number'");
    view = finder.findRequiredView(source, 2131558959, "field 'mIv_level'");
    target.mIv_level = finder.castView(view, 2131558959, "field 'mIv_level'");
    view = finder.findRequiredView(source, 2131558958, "field 'mTv_partner'");
    target.mTv_partner = finder.castView(view, 2131558958, "field 'mTv_partner'");
  }

  /**
   * Clears every bound field so the fragment holds no views after its view is destroyed. Any
   * callback that touches a field after this point dereferences null.
   */
  @Override
  public void unbind(T target) {
    target.mIv_back = null;
    target.mTv_title = null;
    target.mIv_msg = null;
    target.mTv_msg = null;
    target.mTv_service_phone = null;
    target.mRl_user_info = null;
    target.mLl_all_order = null;
    target.mLl_share = null;
    target.mLl_service = null;
    target.mLl_set = null;
    target.mLl_set_invate = null;
    target.mLl_edit_store = null;
    target.mTv_bind = null;
    target.mTv_payment = null;
    target.mTv_delivergoods = null;
    target.mTv_goodsreceipt = null;
    target.mTv_complete = null;
    target.mLl_level = null;
    target.mLl_my_remain = null;
    target.mBtn_apply = null;
    target.mView_point_invate = null;
    target.mView_point_bind = null;
    target.mSdv_icon_mine = null;
    target.mTv_name = null;
    target.mTv_my_share = null;
    target.mTv_level = null;
    target.mTv_pay_num = null;
    target.mTv_num_goods = null;
    target.mTv_num_recieve = null;
    target.mTv_num_complete = null;
    target.mHead_progressBar = null;
    target.mProgressBar_number = null;
    target.mIv_level = null;
    target.mTv_partner = null;
  }
}

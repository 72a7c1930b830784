/*
 * Binds thirty-four views of MineFragment_vk's layout to its fields and clears the same
 * thirty-four in unbind. They are header items, user info, order rows with their number labels,
 * menu rows, the level display, two plain View fields and a drawee avatar. All but two of the
 * lookups cast to a concrete widget type. The constructor runs once per inflated view, and unbind
 * may run once after it.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class MineFragment_vk_ViewBinding implements Unbinder {
  private MineFragment_vk target;

  @UiThread
  public MineFragment_vk_ViewBinding(MineFragment_vk target, View source) {
    this.target = target;

    // Each lookup is followed by a cast to the field's declared type. A view of a different class
    // in the layout fails here rather than at first use.
    // Plain View fields need no cast, so the found view is assigned as is.
    // The progress bar and its number label are bound here, even though the fragment hides them at
    // runtime for level "3".
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", FrameLayout.class);
    // These ids use lower-case names without the m prefix, so R.id.tv_title, not the field name,
    // is what must exist in the layout.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIv_msg'", ImageView.class);
    target.mTv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTv_msg'", TextView.class);
    target.mTv_service_phone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'mTv_service_phone'", TextView.class);
    // mRl_user_info is the only RelativeLayout here; changing its tag in the layout to another
    // layout type breaks the cast.
    target.mRl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'mRl_user_info'", RelativeLayout.class);
    target.mLl_all_order = Utils.findRequiredViewAsType(source, R.id.ll_all_order, "field 'mLl_all_order'", LinearLayout.class);
    target.mLl_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLl_share'", LinearLayout.class);
    target.mLl_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLl_service'", LinearLayout.class);
    target.mLl_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'mLl_set'", LinearLayout.class);
    // The field and the id keep the spelling invate, as does mView_point_invate below, so
    // searching for the word invite will miss them.
    target.mLl_set_invate = Utils.findRequiredViewAsType(source, R.id.ll_set_invate, "field 'mLl_set_invate'", LinearLayout.class);
    target.mLl_edit_store = Utils.findRequiredViewAsType(source, R.id.ll_edit_store, "field 'mLl_edit_store'", LinearLayout.class);
    target.mTv_bind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'mTv_bind'", TextView.class);
    // These four mTv_ fields are bound as LinearLayouts, not TextViews, so calling TextView
    // methods on them will not compile.
    target.mTv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTv_payment'", LinearLayout.class);
    target.mTv_delivergoods = Utils.findRequiredViewAsType(source, R.id.tv_delivergoods, "field 'mTv_delivergoods'", LinearLayout.class);
    target.mTv_goodsreceipt = Utils.findRequiredViewAsType(source, R.id.tv_goodsreceipt, "field 'mTv_goodsreceipt'", LinearLayout.class);
    target.mTv_complete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTv_complete'", LinearLayout.class);
    target.mLl_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLl_level'", LinearLayout.class);
    target.mLl_my_remain = Utils.findRequiredViewAsType(source, R.id.ll_my_remain, "field 'mLl_my_remain'", LinearLayout.class);
    target.mBtn_apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'mBtn_apply'", Button.class);
    target.mView_point_invate = Utils.findRequiredView(source, R.id.view_point_invate, "field 'mView_point_invate'");
    target.mView_point_bind = Utils.findRequiredView(source, R.id.view_point_bind, "field 'mView_point_bind'");
    // SimpleDraweeView comes from Fresco, whose drawee views need Fresco initialized before the
    // layout is inflated; otherwise inflation fails before this lookup runs.
    target.mSdv_icon_mine = Utils.findRequiredViewAsType(source, R.id.sdv_icon_mine, "field 'mSdv_icon_mine'", SimpleDraweeView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    target.mTv_my_share = Utils.findRequiredViewAsType(source, R.id.tv_my_share, "field 'mTv_my_share'", TextView.class);
    target.mTv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTv_level'", TextView.class);
    target.mTv_pay_num = Utils.findRequiredViewAsType(source, R.id.tv_pay_num, "field 'mTv_pay_num'", TextView.class);
    target.mTv_num_goods = Utils.findRequiredViewAsType(source, R.id.tv_num_goods, "field 'mTv_num_goods'", TextView.class);
    // The field name keeps the spelling recieve, matching the id, so both must change together.
    target.mTv_num_recieve = Utils.findRequiredViewAsType(source, R.id.tv_num_recieve, "field 'mTv_num_recieve'", TextView.class);
    target.mTv_num_complete = Utils.findRequiredViewAsType(source, R.id.tv_num_complete, "field 'mTv_num_complete'", TextView.class);
    // The progress bar and its number text are two separate views, and updating one does not
    // update the other.
    target.mHead_progressBar = Utils.findRequiredViewAsType(source, R.id.head_progressBar, "field 'mHead_progressBar'", ProgressBar.class);
    target.mProgressBar_number = Utils.findRequiredViewAsType(source, R.id.progressBar_number, "field 'mProgressBar_number'", TextView.class);
    target.mIv_level = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIv_level'", ImageView.class);
    // This is the last lookup. If any earlier id is missing, the constructor throws before
    // reaching it, and the fields set so far stay assigned on target.
    target.mTv_partner = Utils.findRequiredViewAsType(source, R.id.tv_partner, "field 'mTv_partner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing a fragment that was already released.
    MineFragment_vk target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    // The two plain View fields are released like the rest. Every field set in the constructor is
    // nulled here, so a field added above must be added here too.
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

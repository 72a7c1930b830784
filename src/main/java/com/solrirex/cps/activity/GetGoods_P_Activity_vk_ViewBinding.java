/*
 * Butter Knife view binding for GetGoods_P_Activity_vk. The constructor finds twenty-one views
 * under the root by id and stores them in the activity's fields. They include the back button, the
 * search icon, the goods list, three filter tabs with their labels, arrows and list views, an
 * empty-data layout and a tip overlay. unbind() nulls each of those fields and forgets the
 * activity. Each lookup is required, so the layout must contain every id listed here.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GetGoods_P_Activity_vk_ViewBinding implements Unbinder {
  private GetGoods_P_Activity_vk target;

  @UiThread
  public GetGoods_P_Activity_vk_ViewBinding(GetGoods_P_Activity_vk target, View source) {
    this.target = target;

    // The mIv_back field is filled from the button_back id and cast to FrameLayout, not ImageView.
    // Its declared type must accept a FrameLayout.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mIv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIv_search'", ImageView.class);
    target.mXrc_getgoods = Utils.findRequiredViewAsType(source, R.id.xrv_getgoods_p, "field 'mXrc_getgoods'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mFl_menu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'mFl_menu'", FrameLayout.class);
    // The order, area and sort tabs are RelativeLayouts. Their labels below are TextViews stored
    // in the mBtn_ fields.
    target.mRb_order = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'mRb_order'", RelativeLayout.class);
    target.mRb_area = Utils.findRequiredViewAsType(source, R.id.rb_area, "field 'mRb_area'", RelativeLayout.class);
    target.mRb_sort = Utils.findRequiredViewAsType(source, R.id.rb_sort, "field 'mRb_sort'", RelativeLayout.class);
    target.mBtn_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mBtn_order'", TextView.class);
    target.mBtn_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mBtn_area'", TextView.class);
    target.mBtn_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mBtn_sort'", TextView.class);
    // Three ListViews hold the choices for the order, sort and area tabs. The fields follow id
    // order, so mLv_sort comes from lv_sort even though it is bound before mLv_area.
    target.mLv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mLv_order'", ListView.class);
    target.mLv_sort = Utils.findRequiredViewAsType(source, R.id.lv_sort, "field 'mLv_sort'", ListView.class);
    target.mLv_area = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'mLv_area'", ListView.class);
    // This layout is bound under rl_no_datas and shown when there are no goods to list.
    target.mRl_noDatas = Utils.findRequiredViewAsType(source, R.id.rl_no_datas, "field 'mRl_noDatas'", RelativeLayout.class);
    // The tip container and its button use the fl_tip_get and btn_tip_get ids.
    target.mFl_tip = Utils.findRequiredViewAsType(source, R.id.fl_tip_get, "field 'mFl_tip'", FrameLayout.class);
    target.mBtn_tip = Utils.findRequiredViewAsType(source, R.id.btn_tip_get, "field 'mBtn_tip'", Button.class);
    // Each of the three arrow ImageViews is bound by its own id, iv_arrow1 to iv_arrow3.
    target.iv_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'iv_arrow1'", ImageView.class);
    target.iv_arrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'iv_arrow2'", ImageView.class);
    target.iv_arrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'iv_arrow3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGoods_P_Activity_vk target = this.target;
    // A repeated unbind() throws IllegalStateException, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mIv_search = null;
    target.mXrc_getgoods = null;
    target.mTv_all_load = null;
    target.mFl_menu = null;
    target.mRb_order = null;
    target.mRb_area = null;
    target.mRb_sort = null;
    target.mBtn_order = null;
    target.mBtn_area = null;
    target.mBtn_sort = null;
    target.mLv_order = null;
    target.mLv_sort = null;
    target.mLv_area = null;
    target.mRl_noDatas = null;
    target.mFl_tip = null;
    target.mBtn_tip = null;
    target.iv_arrow1 = null;
    target.iv_arrow2 = null;
    target.iv_arrow3 = null;
  }
}

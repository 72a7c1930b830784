/*
 * Connects SearchGoods_ResultActivity's view fields to the views in its layout and releases them
 * again. Each field is filled by findRequiredViewAsType, so a missing id or a view of another
 * class fails at binding time rather than later. unbind clears every field it set, plus its own
 * target reference, which is what makes a repeated unbind throw.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchGoods_ResultActivity_ViewBinding implements Unbinder {
  private SearchGoods_ResultActivity target;

  @UiThread
  public SearchGoods_ResultActivity_ViewBinding(SearchGoods_ResultActivity target, View source) {
    this.target = target;

    // The field named like an image view is bound to a FrameLayout with id iv_back, so the
    // declared field type must stay compatible with FrameLayout.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // The field name and the layout id differ (xrv_getgoods_p); renaming either requires updating
    // this lookup.
    target.mXrc_getgoods = Utils.findRequiredViewAsType(source, R.id.xrv_getgoods_p, "field 'mXrc_getgoods'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mFl_menu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'mFl_menu'", FrameLayout.class);
    // The three menu entries are RelativeLayouts, while their labels below are bound separately as
    // TextViews with tv_ ids despite the Btn field names.
    target.mRb_order = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'mRb_order'", RelativeLayout.class);
    target.mRb_num = Utils.findRequiredViewAsType(source, R.id.rb_num, "field 'mRb_num'", RelativeLayout.class);
    target.mRb_sort = Utils.findRequiredViewAsType(source, R.id.rb_sort, "field 'mRb_sort'", RelativeLayout.class);
    target.mBtn_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mBtn_order'", TextView.class);
    target.mBtn_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mBtn_num'", TextView.class);
    target.mBtn_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mBtn_sort'", TextView.class);

    // Two ListViews, for the order and sort menus, are bound alongside the menu containers above.
    target.mLv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mLv_order'", ListView.class);
    target.mLv_sort = Utils.findRequiredViewAsType(source, R.id.lv_sort, "field 'mLv_sort'", ListView.class);
    // The no-data container and its message text are bound separately so the activity can toggle
    // the container and set the text.
    target.mRl_noDatas = Utils.findRequiredViewAsType(source, R.id.rl_no_datas, "field 'mRl_noDatas'", RelativeLayout.class);
    target.mLl_title = Utils.findRequiredViewAsType(source, R.id.ll_search_title, "field 'mLl_title'", LinearLayout.class);
    target.mTv_no_datas = Utils.findRequiredViewAsType(source, R.id.tv_no_datas, "field 'mTv_no_datas'", TextView.class);
    target.iv_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'iv_arrow1'", ImageView.class);
    target.iv_arrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'iv_arrow2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoods_ResultActivity target = this.target;
    // The target is captured into a local before being cleared, so the field resets below still
    // reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must also be
    // cleared here.
    target.mIv_back = null;
    target.mTv_title = null;
    target.mXrc_getgoods = null;
    target.mTv_all_load = null;
    target.mFl_menu = null;
    target.mRb_order = null;
    target.mRb_num = null;
    target.mRb_sort = null;
    target.mBtn_order = null;
    target.mBtn_num = null;
    target.mBtn_sort = null;
    target.mLv_order = null;
    target.mLv_sort = null;
    target.mRl_noDatas = null;
    target.mLl_title = null;
    target.mTv_no_datas = null;
    target.iv_arrow1 = null;
    target.iv_arrow2 = null;
  }
}

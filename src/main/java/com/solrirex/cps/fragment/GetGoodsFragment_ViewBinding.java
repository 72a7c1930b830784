/*
 * Connects nineteen views of GetGoodsFragment's layout to its fields. They are: a header, the
 * goods list and its all-loaded label, a menu frame with three RelativeLayouts, their TextView
 * labels and two ListViews, an empty-state layout, a tip frame with a button, and two arrow
 * images. The constructor looks each id up in source and casts it to the field's type. unbind
 * refuses a second call, then clears exactly the same nineteen fields.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class GetGoodsFragment_ViewBinding implements Unbinder {
  private GetGoodsFragment target;

  @UiThread
  public GetGoodsFragment_ViewBinding(GetGoodsFragment target, View source) {
    this.target = target;

    // mIv_back is bound as a FrameLayout, not an ImageView, so the view at R.id.mIv_back must be a
    // FrameLayout or a subclass of it.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.mIv_back, "field 'mIv_back'", FrameLayout.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.mTv_title, "field 'mTv_title'", TextView.class);
    target.mIv_search = Utils.findRequiredViewAsType(source, R.id.mIv_search, "field 'mIv_search'", ImageView.class);
    target.mXrc_getgoods = Utils.findRequiredViewAsType(source, R.id.mXrc_getgoods, "field 'mXrc_getgoods'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.mTv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mFl_menu = Utils.findRequiredViewAsType(source, R.id.mFl_menu, "field 'mFl_menu'", FrameLayout.class);
    // The three mRb_ fields are RelativeLayouts, while the matching mBtn_ fields below are
    // TextViews, so the rows and their labels are separate views; changing a widget type in the
    // layout requires changing the field type too.
    target.mRb_order = Utils.findRequiredViewAsType(source, R.id.mRb_order, "field 'mRb_order'", RelativeLayout.class);
    target.mRb_num = Utils.findRequiredViewAsType(source, R.id.mRb_num, "field 'mRb_num'", RelativeLayout.class);
    target.mRb_sort = Utils.findRequiredViewAsType(source, R.id.mRb_sort, "field 'mRb_sort'", RelativeLayout.class);
    target.mBtn_order = Utils.findRequiredViewAsType(source, R.id.mBtn_order, "field 'mBtn_order'", TextView.class);
    target.mBtn_num = Utils.findRequiredViewAsType(source, R.id.mBtn_num, "field 'mBtn_num'", TextView.class);
    target.mBtn_sort = Utils.findRequiredViewAsType(source, R.id.mBtn_sort, "field 'mBtn_sort'", TextView.class);
    // Both ListViews are required lookups, so removing either one from the layout makes the
    // binding throw.
    target.mLv_order = Utils.findRequiredViewAsType(source, R.id.mLv_order, "field 'mLv_order'", ListView.class);
    target.mLv_sort = Utils.findRequiredViewAsType(source, R.id.mLv_sort, "field 'mLv_sort'", ListView.class);
    target.mRl_noDatas = Utils.findRequiredViewAsType(source, R.id.mRl_noDatas, "field 'mRl_noDatas'", RelativeLayout.class);
    target.mFl_tip = Utils.findRequiredViewAsType(source, R.id.mFl_tip, "field 'mFl_tip'", FrameLayout.class);
    target.mBtn_tip = Utils.findRequiredViewAsType(source, R.id.mBtn_tip, "field 'mBtn_tip'", Button.class);
    // The two arrow images are the only fields here without the m prefix, and their ids use the
    // same names.
    target.iv_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'iv_arrow1'", ImageView.class);
    target.iv_arrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'iv_arrow2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local first lets the method null this.target before clearing the
    // views, so a second unbind sees null and throws.
    GetGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_back = null;
    target.mTv_title = null;
    target.mIv_search = null;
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
    target.mFl_tip = null;
    target.mBtn_tip = null;
    target.iv_arrow1 = null;
    target.iv_arrow2 = null;
  }
}

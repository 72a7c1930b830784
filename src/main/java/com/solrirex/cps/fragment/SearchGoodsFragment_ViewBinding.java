/*
 * Looks up fourteen views by id in a SearchGoodsFragment's layout and stores each in a field of
 * that fragment; unbind sets the same fourteen fields back to null. Both methods must list the
 * same fields, and unbind may run only once per binding.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchGoodsFragment_ViewBinding implements Unbinder {
  private SearchGoodsFragment target;

  @UiThread
  public SearchGoodsFragment_ViewBinding(SearchGoodsFragment target, View source) {
    this.target = target;

    // Field names and ids differ in places, such as mXrc_getgoods bound to xrv_getgoods_p, so a
    // layout id change must be matched here by id, not by field name.
    target.mXrc_getgoods = Utils.findRequiredViewAsType(source, R.id.xrv_getgoods_p, "field 'mXrc_getgoods'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);
    target.mFl_menu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'mFl_menu'", FrameLayout.class);
    // The three mRb_ fields are RelativeLayout containers, not radio buttons, and the mBtn_ fields
    // below are TextViews bound to tv_ ids.
    target.mRb_order = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'mRb_order'", RelativeLayout.class);
    target.mRb_num = Utils.findRequiredViewAsType(source, R.id.rb_num, "field 'mRb_num'", RelativeLayout.class);
    target.mRb_sort = Utils.findRequiredViewAsType(source, R.id.rb_sort, "field 'mRb_sort'", RelativeLayout.class);
    target.mBtn_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mBtn_order'", TextView.class);
    target.mBtn_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mBtn_num'", TextView.class);
    target.mBtn_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mBtn_sort'", TextView.class);
    // Two list views, each paired with one of the order and sort headers above.
    target.mLv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mLv_order'", ListView.class);
    target.mLv_sort = Utils.findRequiredViewAsType(source, R.id.lv_sort, "field 'mLv_sort'", ListView.class);
    // The arrow images are bound under the same names as their ids.
    target.iv_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'iv_arrow1'", ImageView.class);
    target.iv_arrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'iv_arrow2'", ImageView.class);
    target.mFl_root_layout = Utils.findRequiredViewAsType(source, R.id.fl_root_layout, "field 'mFl_root_layout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGoodsFragment target = this.target;
    // target is nulled at the first call, so calling unbind again throws rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields read null, so code touching them after unbind must
    // check for null.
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
    target.iv_arrow1 = null;
    target.iv_arrow2 = null;
    target.mFl_root_layout = null;
  }
}

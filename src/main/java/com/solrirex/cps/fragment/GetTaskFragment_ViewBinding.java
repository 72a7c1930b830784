/*
 * Binds the views of the GetTaskFragment layout to that fragment's fields, and clears them again
 * later. The constructor looks up each view by resource id inside the given source view with
 * Butter Knife's findRequiredViewAsType. It casts each view to the declared widget type and
 * assigns it to the matching field. unbind sets the same fields back to null and drops its own
 * reference to the fragment, so it works only once. Construction must happen on the UI thread
 * after the layout is inflated.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class GetTaskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private GetTaskFragment target;

  @UiThread
  public GetTaskFragment_ViewBinding(GetTaskFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so every view listed here must exist in the inflated layout.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    // Field names do not always follow the ids; this field is filled from xrv_getgoods_p, so
    // renaming an id means changing the lookup here too.
    target.mXrc_getgoods = Utils.findRequiredViewAsType(source, R.id.xrv_getgoods_p, "field 'mXrc_getgoods'", XRecyclerView.class);
    target.mTv_all_load = Utils.findRequiredViewAsType(source, R.id.tv_all_load, "field 'mTv_all_load'", TextView.class);

    target.mFl_menu = Utils.findRequiredViewAsType(source, R.id.fl_menu, "field 'mFl_menu'", FrameLayout.class);

    target.mRb_order = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'mRb_order'", RelativeLayout.class);
    target.mRb_identity = Utils.findRequiredViewAsType(source, R.id.rb_identity, "field 'mRb_identity'", RelativeLayout.class);
    target.mRb_sort = Utils.findRequiredViewAsType(source, R.id.rb_sort, "field 'mRb_sort'", RelativeLayout.class);

    // These fields are named mBtn_ but hold TextViews found by the tv_ ids, so their declared type
    // in the fragment must stay TextView.
    target.mBtn_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'mBtn_order'", TextView.class);
    target.mBtn_Identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mBtn_Identity'", TextView.class);
    target.mBtn_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mBtn_sort'", TextView.class);

    target.mLv_order = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'mLv_order'", ListView.class);
    target.mLv_sort = Utils.findRequiredViewAsType(source, R.id.lv_sort, "field 'mLv_sort'", ListView.class);
    target.mLv_identity = Utils.findRequiredViewAsType(source, R.id.lv_identity, "field 'mLv_identity'", ListView.class);

    target.mRl_noDatas = Utils.findRequiredViewAsType(source, R.id.rl_no_datas, "field 'mRl_noDatas'", RelativeLayout.class);

    target.mFl_tip = Utils.findRequiredViewAsType(source, R.id.fl_tip_get,  "field 'mFl_tip'", FrameLayout.class);
    target.mBtn_tip = Utils.findRequiredViewAsType(source, R.id.btn_tip_get,  "field 'mBtn_tip'", Button.class);

    target.mTv_newsMsg = Utils.findRequiredViewAsType(source, R.id.Tv_newsMsg,  "field 'mTv_newsMsg'", TextView.class);

    target.iv_arrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1,  "field 'iv_arrow1'", ImageView.class);
    target.iv_arrow2 = Utils.findRequiredViewAsType(source, R.id.iv_arrow2, "field 'iv_arrow2'", ImageView.class);
    target.iv_arrow3 = Utils.findRequiredViewAsType(source, R.id.iv_arrow3, "field 'iv_arrow3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetTaskFragment target = this.target;
    // A second call finds target already null and throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here so the fragment stops holding the
    // view tree; a newly bound field needs a matching line in this list.
    target.mTv_title = null;
    target.mXrc_getgoods = null;
    target.mTv_all_load = null;

    target.mFl_menu = null;

    target.mRb_order = null;
    target.mRb_identity = null;
    target.mRb_sort = null;

    target.mBtn_order = null;
    target.mBtn_Identity = null;
    target.mBtn_sort = null;

    target.mLv_order = null;
    target.mLv_sort = null;
    target.mLv_identity = null;

    target.mRl_noDatas = null;

    target.mFl_tip = null;
    target.mBtn_tip = null;

    target.mTv_newsMsg = null;

    target.iv_arrow1 = null;
    target.iv_arrow2 = null;
    target.iv_arrow3 = null;
  }
}

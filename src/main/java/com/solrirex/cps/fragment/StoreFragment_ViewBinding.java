/*
 * Connects StoreFragment's store header, collapsing toolbar, tabs, pager, member progress, menu
 * rows and sort rows to the views in its layout, and releases them again. The constructor resolves
 * every id under source and writes the result straight into the fragment's fields, so those fields
 * must be visible in this package. unbind reverses this field by field. The binding can be used
 * once: after unbind it refuses further calls.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solrirex.cps.R;

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private StoreFragment target;

  /**
   * Annotated for the UI thread, since it reads the inflated view tree under source.
   */
  @UiThread
  public StoreFragment_ViewBinding(StoreFragment target, View source) {
    // Keeping the target lets unbind clear the same fields later.
    this.target = target;

    // Each typed lookup casts the found view to the given class. It throws, naming the quoted
    // field, if the id is absent or the cast fails, so the layout must hold every id listed here.
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    // mTootbar_layout is bound from R.id.rootbar_layout; renaming either side requires changing
    // this line.
    target.mTootbar_layout = Utils.findRequiredViewAsType(source, R.id.rootbar_layout, "field 'mTootbar_layout'", CollapsingToolbarLayout.class);
    target.mSdv_icon_store = Utils.findRequiredViewAsType(source, R.id.sdv_icon_store, "field 'mSdv_icon_store'", SimpleDraweeView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // findRequiredView returns a plain View with no cast, so fields filled this way offer only
    // View methods unless they are cast where they are used.
    target.mOverbar = Utils.findRequiredView(source, R.id.overbar, "field 'mOverbar'");
    target.mRl_panel_button = Utils.findRequiredView(source, R.id.rl_panel_button, "field 'mRl_panel_button'");
    target.mLl_panel = Utils.findRequiredView(source, R.id.ll_panel, "field 'mLl_panel'");
    target.mLv_panel_button = Utils.findRequiredViewAsType(source, R.id.iv_panel_button, "field 'mLv_panel_button'", ImageView.class);
    target.mTab_store = Utils.findRequiredViewAsType(source, R.id.tab_store, "field 'mTab_store'", TabLayout.class);
    target.mVp_store = Utils.findRequiredViewAsType(source, R.id.vp_store, "field 'mVp_store'", ViewPager.class);
    target.mTv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTv_progress'", TextView.class);
    target.mHead_progressBar = Utils.findRequiredViewAsType(source, R.id.head_progressBar, "field 'mHead_progressBar'", ProgressBar.class);
    target.mTv_member_level = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'mTv_member_level'", TextView.class);
    target.mTv_order_partner = Utils.findRequiredViewAsType(source, R.id.tv_order_partner, "field 'mTv_order_partner'", TextView.class);
    target.mTv_money_partner = Utils.findRequiredViewAsType(source, R.id.tv_money_partner, "field 'mTv_money_partner'", TextView.class);
    target.mTv_performance_partner = Utils.findRequiredViewAsType(source, R.id.tv_performance_partner, "field 'mTv_performance_partner'", TextView.class);
    target.mTv_share_store = Utils.findRequiredViewAsType(source, R.id.tv_share_store, "field 'mTv_share_store'", TextView.class);
    target.mTv_update_member = Utils.findRequiredViewAsType(source, R.id.tv_update_member, "field 'mTv_update_member'", TextView.class);
    // The ll_ containers from here down to the refund row are all bound as plain Views.
    target.mLl_awards = Utils.findRequiredView(source, R.id.ll_awards, "field 'mLl_awards'");
    target.mLl_my_order = Utils.findRequiredView(source, R.id.ll_my_order, "field 'mLl_my_order'");
    target.mLl_store_order = Utils.findRequiredView(source, R.id.ll_store_order, "field 'mLl_store_order'");
    target.mLl_team_order = Utils.findRequiredView(source, R.id.ll_team_order, "field 'mLl_team_order'");
    target.mLl_order_partner = Utils.findRequiredView(source, R.id.ll_order_partner, "field 'mLl_order_partner'");
    target.mLl_money_partner = Utils.findRequiredView(source, R.id.ll_money_partner, "field 'mLl_money_partner'");
    target.mLl_performance_partner = Utils.findRequiredView(source, R.id.ll_performance_partner, "field 'mLl_performance_partner'");
    target.mLl_store = Utils.findRequiredView(source, R.id.ll_store, "field 'mLl_store'");
    target.mLl_wallet = Utils.findRequiredView(source, R.id.ll_wallet, "field 'mLl_wallet'");
    target.mLl_my_team = Utils.findRequiredView(source, R.id.ll_my_team, "field 'mLl_my_team'");
    target.mLl_statistical = Utils.findRequiredView(source, R.id.ll_statistical, "field 'mLl_statistical'");
    target.mLl_line3 = Utils.findRequiredView(source, R.id.ll_line3, "field 'mLl_line3'");
    target.mLl_alliance_order = Utils.findRequiredView(source, R.id.ll_alliance_order, "field 'mLl_alliance_order'");
    target.mLl_integral = Utils.findRequiredView(source, R.id.ll_integral, "field 'mLl_integral'");
    target.mRl_titlebar = Utils.findRequiredView(source, R.id.rl_titlebar, "field 'mRl_titlebar'");
    target.mLl_menu = Utils.findRequiredView(source, R.id.ll_menu, "field 'mLl_menu'");
    target.mLl_refund = Utils.findRequiredView(source, R.id.ll_refund, "field 'mLl_refund'");
    // Both store-name text views are required and are bound from separate ids.
    target.mTv_storename1 = Utils.findRequiredViewAsType(source, R.id.tv_storename1, "field 'mTv_storename1'", TextView.class);
    target.mTv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'mTv_storename'", TextView.class);
    // Each sort row is bound as a plain View, while its label, tv_sort or tv_sort2, is bound as a
    // TextView. Both ids of a pair must exist in the layout.
    target.mRl_store_sort = Utils.findRequiredView(source, R.id.rl_store_sort, "field 'mRl_store_sort'");
    target.mTv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTv_sort'", TextView.class);
    target.mRl_store_sort2 = Utils.findRequiredView(source, R.id.rl_store_sort2, "field 'mRl_store_sort2'");
    target.mTv_sort2 = Utils.findRequiredViewAsType(source, R.id.tv_sort2, "field 'mTv_sort2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    StoreFragment target = this.target;
    // A second unbind finds the reference null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first keeps this binding from holding the fragment after unbind
    // returns.
    this.target = null;

    // Nulling each field lets the fragment drop its views. This list must match the constructor's,
    // or a view would stay referenced.
    target.mAppbar = null;
    target.mTootbar_layout = null;
    target.mSdv_icon_store = null;
    target.mToolbar = null;
    target.mOverbar = null;
    target.mRl_panel_button = null;
    target.mLl_panel = null;
    target.mLv_panel_button = null;
    target.mTab_store = null;
    target.mVp_store = null;
    target.mTv_progress = null;
    target.mHead_progressBar = null;
    target.mTv_member_level = null;
    target.mTv_order_partner = null;
    target.mTv_money_partner = null;
    target.mTv_performance_partner = null;
    target.mTv_share_store = null;
    target.mTv_update_member = null;
    target.mLl_awards = null;
    target.mLl_my_order = null;
    target.mLl_store_order = null;
    target.mLl_team_order = null;
    target.mLl_order_partner = null;
    target.mLl_money_partner = null;
    target.mLl_performance_partner = null;
    target.mLl_store = null;
    target.mLl_wallet = null;
    target.mLl_my_team = null;
    target.mLl_statistical = null;
    target.mLl_line3 = null;
    target.mLl_alliance_order = null;
    target.mLl_integral = null;
    target.mRl_titlebar = null;
    target.mLl_menu = null;
    target.mLl_refund = null;
    target.mTv_storename1 = null;
    target.mTv_storename = null;
    target.mRl_store_sort = null;
    target.mTv_sort = null;
    target.mRl_store_sort2 = null;
    target.mTv_sort2 = null;
  }
}

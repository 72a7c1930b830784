/*
 * Binds ChooseCityActivity's view fields to views found by id under a source view, and sets them
 * all back to null on unbind. The constructor fills every field in one pass. unbind may run only
 * once, because it clears the stored target first and any later call then throws.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.solrirex.cps.widget.SideBar.SideBar;

public class ChooseCityActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; a null here marks the bindings as already
   * cleared.
   */
  private ChooseCityActivity target;

  @UiThread
  public ChooseCityActivity_ViewBinding(ChooseCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mEt_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEt_search'", EditText.class);
    target.mTv_ialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mTv_ialog'", TextView.class);
    target.mSidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", SideBar.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'sortListView'", ListView.class);
    target.search_citys = Utils.findRequiredViewAsType(source, R.id.search_citys, "field 'search_citys'", LinearLayout.class);
    // The root drawer, found by the layout's activity_choose_city id, is bound as mDrawerLayout.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.activity_choose_city, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mLv_drawer = Utils.findRequiredViewAsType(source, R.id.lv_drawer, "field 'mLv_drawer'", ListView.class);
    target.mIv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mIv_clean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCityActivity target = this.target;
    // Clearing this.target before nulling the fields makes a repeated unbind fail here rather than
    // touch the activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEt_search = null;
    target.mTv_ialog = null;
    target.mSidebar = null;
    target.tv_close = null;
    target.sortListView = null;
    target.search_citys = null;
    target.mDrawerLayout = null;
    target.mLv_drawer = null;
    target.mIv_clean = null;
  }
}

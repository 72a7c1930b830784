/*
 * Connects the fields of ChooseLevelActivity to views in the given source. These are a header with
 * title and back control, a call row with a mobile label, and four level rows, each with a check
 * box, a title, a content label, a price label and a container. It also binds a text label named
 * mTv_xieyi and a next button. The constructor looks up each view by id and checks its class.
 * unbind releases the target and then nulls every field it set. Only the binding is visible here;
 * how the activity uses these fields is not.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class ChooseLevelActivity_ViewBinding implements Unbinder {
  private ChooseLevelActivity target;

  @UiThread
  public ChooseLevelActivity_ViewBinding(ChooseLevelActivity target, View source) {
    this.target = target;

    // In this layout the view ids carry the same names as the fields, for example R.id.mTv_title
    // for mTv_title, so a rename must change the layout id and the field together. Each lookup
    // throws if the id is missing or the view class differs.
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.mTv_title, "field 'mTv_title'", TextView.class);
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.mIv_back, "field 'mIv_back'", FrameLayout.class);
    // The call row is bound as a LinearLayout, and the mobile number label inside it as a
    // TextView.
    target.mLl_call = Utils.findRequiredViewAsType(source, R.id.mLl_call, "field 'mLl_call'", LinearLayout.class);
    target.mTv_mobile = Utils.findRequiredViewAsType(source, R.id.mTv_mobile, "field 'mTv_mobile'", TextView.class);
    // The four level check boxes are bound in order 1 to 4. The same suffix is used below for each
    // level's title, content, price and row container.
    target.mCb_lvl_1 = Utils.findRequiredViewAsType(source, R.id.mCb_lvl_1, "field 'mCb_lvl_1'", CheckBox.class);
    target.mCb_lvl_2 = Utils.findRequiredViewAsType(source, R.id.mCb_lvl_2, "field 'mCb_lvl_2'", CheckBox.class);
    target.mCb_lvl_3 = Utils.findRequiredViewAsType(source, R.id.mCb_lvl_3, "field 'mCb_lvl_3'", CheckBox.class);
    target.mCb_lvl_4 = Utils.findRequiredViewAsType(source, R.id.mCb_lvl_4, "field 'mCb_lvl_4'", CheckBox.class);
    // The per-level title labels are bound with the same numbering as the check boxes.
    target.mTv_title_1 = Utils.findRequiredViewAsType(source, R.id.mTv_title_1, "field 'mTv_title_1'", TextView.class);
    target.mTv_title_2 = Utils.findRequiredViewAsType(source, R.id.mTv_title_2, "field 'mTv_title_2'", TextView.class);
    target.mTv_title_3 = Utils.findRequiredViewAsType(source, R.id.mTv_title_3, "field 'mTv_title_3'", TextView.class);
    target.mTv_title_4 = Utils.findRequiredViewAsType(source, R.id.mTv_title_4, "field 'mTv_title_4'", TextView.class);
    // The per-level content labels follow the same numbering.
    target.mTv_content_1 = Utils.findRequiredViewAsType(source, R.id.mTv_content_1, "field 'mTv_content_1'", TextView.class);
    target.mTv_content_2 = Utils.findRequiredViewAsType(source, R.id.mTv_content_2, "field 'mTv_content_2'", TextView.class);
    target.mTv_content_3 = Utils.findRequiredViewAsType(source, R.id.mTv_content_3, "field 'mTv_content_3'", TextView.class);
    target.mTv_content_4 = Utils.findRequiredViewAsType(source, R.id.mTv_content_4, "field 'mTv_content_4'", TextView.class);
    // The per-level price labels follow the same numbering.
    target.mTv_price_1 = Utils.findRequiredViewAsType(source, R.id.mTv_price_1, "field 'mTv_price_1'", TextView.class);
    target.mTv_price_2 = Utils.findRequiredViewAsType(source, R.id.mTv_price_2, "field 'mTv_price_2'", TextView.class);
    target.mTv_price_3 = Utils.findRequiredViewAsType(source, R.id.mTv_price_3, "field 'mTv_price_3'", TextView.class);
    target.mTv_price_4 = Utils.findRequiredViewAsType(source, R.id.mTv_price_4, "field 'mTv_price_4'", TextView.class);
    target.mTv_xieyi = Utils.findRequiredViewAsType(source, R.id.mTv_xieyi, "field 'mTv_xieyi'", TextView.class);
    // The next button is a Button, unlike the payment screen, where the pay control is a TextView.
    target.mBtn_next = Utils.findRequiredViewAsType(source, R.id.mBtn_next, "field 'mBtn_next'", Button.class);
    // Each level's outer RelativeLayout container is bound here. Their ids drop the underscore
    // before the number, for example mRl_level1.
    target.mRl_level1 = Utils.findRequiredViewAsType(source, R.id.mRl_level1, "field 'mRl_level1'", RelativeLayout.class);
    target.mRl_level2 = Utils.findRequiredViewAsType(source, R.id.mRl_level2, "field 'mRl_level2'", RelativeLayout.class);
    target.mRl_level3 = Utils.findRequiredViewAsType(source, R.id.mRl_level3, "field 'mRl_level3'", RelativeLayout.class);
    target.mRl_level4 = Utils.findRequiredViewAsType(source, R.id.mRl_level4, "field 'mRl_level4'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLevelActivity target = this.target;
    // unbind clears this.target before nulling the fields, so a second call fails this check with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 26 fields set by the constructor are nulled, in the same order they were bound.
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

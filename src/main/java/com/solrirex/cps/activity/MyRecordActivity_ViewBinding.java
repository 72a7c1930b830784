/*
 * Assigns seven views of a MyRecordActivity from its layout by resource id and casts each one to
 * its widget type. unbind nulls those seven fields. The stored target is cleared first, so a
 * second unbind throws instead of clearing again.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as released.
     */
    private MyRecordActivity target;

    @UiThread
    public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when its id is missing or the view is of
        // another type.
        target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
        target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
        target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
        target.mTab_record = Utils.findRequiredViewAsType(source, R.id.tab_record, "field 'mTab_record'", TabLayout.class);
        target.mVp_record = Utils.findRequiredViewAsType(source, R.id.vp_record, "field 'mVp_record'", ViewPager.class);
        // The field mIv_home is looked up by the iv_home_white id, so renaming that id in the
        // layout breaks this lookup.
        target.mIv_home = Utils.findRequiredViewAsType(source, R.id.iv_home_white, "field 'mIv_home'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRecordActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHead_title = null;
        target.mTv_title = null;
        target.mIv_back = null;
        target.mButton_back = null;
        target.mTab_record = null;
        target.mVp_record = null;
        target.mIv_home = null;
    }
}

/*
 * Binds SubmitCheckActivity's seven header, submit and root views by resource id, and
 * Utils.findRequiredViewAsType fails when a view is missing or has a different type. unbind nulls
 * those same fields and may run only once; a second call throws IllegalStateException.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class SubmitCheckActivity_ViewBinding implements Unbinder {
    private SubmitCheckActivity target;

    @UiThread
    public SubmitCheckActivity_ViewBinding(SubmitCheckActivity target, View source) {
        this.target = target;

        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
        target.mHead_title = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'mHead_title'", RelativeLayout.class);
        target.mButton_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mButton_back'", FrameLayout.class);
        target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", ImageView.class);
        target.mTv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTv_back'", TextView.class);
        target.mBtn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtn_submit'", Button.class);
        target.mRoot_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot_view'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SubmitCheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the views makes any repeated unbind fail at the check
        // above.
        this.target = null;

        target.mTv_title = null;
        target.mHead_title = null;
        target.mButton_back = null;
        target.mIv_back = null;
        target.mTv_back = null;
        target.mBtn_submit = null;
        target.mRoot_view = null;
    }
}

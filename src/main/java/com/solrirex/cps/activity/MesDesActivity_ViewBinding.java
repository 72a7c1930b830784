/*
 * Binds the back-button container, the title text and the message list of a MesDesActivity from
 * its layout by id. unbind nulls those three fields again and may run only once.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class MesDesActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind to mark that the bindings are released.
     */
    private MesDesActivity target;

    @UiThread
    public MesDesActivity_ViewBinding(MesDesActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if button_back is missing or is not a FrameLayout.
        target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
        target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
        target.mXrc_msg_des = Utils.findRequiredViewAsType(source, R.id.xrc_msg_des, "field 'mXrc_msg_des'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MesDesActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv_back = null;
        target.mTv_title = null;
        target.mXrc_msg_des = null;
    }
}

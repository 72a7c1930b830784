/*
 * Connects WinningFragment's two view fields to views in the inflated layout, and clears them
 * again later. The constructor looks up both ids in source and assigns the views to the target's
 * fields. unbind drops the target and nulls those fields, and it may run only once.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class WinningFragment_ViewBinding implements Unbinder {

    private WinningFragment target;

    @UiThread
    public WinningFragment_ViewBinding(WinningFragment target, View source) {

        this.target = target;

        // Throws, naming the field, if the id is absent or the view is not of the given type.
        target.mXrc_winning = Utils.findRequiredViewAsType(source, R.id.xrc_winning, "field 'mXrc_winning'", XRecyclerView.class);
        target.mNo_datas = Utils.findRequiredViewAsType(source, R.id.no_datas, "field 'mNo_datas'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        WinningFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {

            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mXrc_winning = null;
        target.mNo_datas = null;
    }
}

/*
 * Wires five views from an inflated layout into fields of a MaterialEditActivity, and later clears
 * them. The constructor looks each view up by resource id and casts it to the expected widget
 * type. unbind may run only once afterward: it drops the stored target and then nulls the same
 * five fields.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class MaterialEditActivity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null means the bindings were already released.
     */
    private MaterialEditActivity target;

    @UiThread
    public MaterialEditActivity_ViewBinding(MaterialEditActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is absent from the source
        // view or the view is of another type.
        target.mIv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIv_back'", TextView.class);
        target.mRoot_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot_view'", LinearLayout.class);
        target.mEdit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'mEdit_text'", EditText.class);
        target.mTv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'mTv_good_name'", TextView.class);
        target.mTv_issue = Utils.findRequiredViewAsType(source, R.id.tv_issue, "field 'mTv_issue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialEditActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIv_back = null;
        target.mRoot_view = null;
        target.mEdit_text = null;
        target.mTv_good_name = null;
        target.mTv_issue = null;
    }
}

/*
 * Binds SpecialActivity's list, load-all view, title and back control from the layout view, and
 * nulls them on unbind.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solrirex.cps.R;

public class SpecialActivity_ViewBinding implements Unbinder {
  private SpecialActivity target;

  @UiThread
  public SpecialActivity_ViewBinding(SpecialActivity target, View source) {
    this.target = target;

    // The list field is looked up under the xrc_partner_special id rather than an id matching its
    // field name.
    target.mXrc_partner = Utils.findRequiredViewAsType(source, R.id.xrc_partner_special, "field 'mXrc_partner'", XRecyclerView.class);
    // Looked up without a type check, so this field gets whatever view carries tv_all_load;
    // button_back below is bound the same way.
    target.mAll_load = Utils.findRequiredView(source, R.id.tv_all_load, "field 'mAll_load'");
    target.mtv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mtv_title'", TextView.class);
    target.button_back = Utils.findRequiredView(source, R.id.button_back, "field 'button_back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind call throws.
    this.target = null;

    target.mXrc_partner = null;
    target.mAll_load = null;
    target.mtv_title = null;
    target.button_back = null;
  }
}

/*
 * Finds WelcomeVPFragment's image view by id when the layout is inflated, and sets it to null on
 * unbind. Butter Knife throws if the id is missing or is not an ImageView.
 */
package com.solrirex.cps.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class WelcomeVPFragment_ViewBinding implements Unbinder {
  private WelcomeVPFragment target;

  @UiThread
  public WelcomeVPFragment_ViewBinding(WelcomeVPFragment target, View source) {
    this.target = target;

    target.mIV_wel = Utils.findRequiredViewAsType(source, R.id.iv_wel, "field 'mIV_wel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeVPFragment target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIV_wel = null;
  }
}

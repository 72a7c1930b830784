/*
 * Connects ProbationTipActivity to its four layout views, looked up by id and type in the
 * constructor and cleared again in unbind. The activity reference is kept only until unbind, and a
 * second unbind throws IllegalStateException.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class ProbationTipActivity_ViewBinding implements Unbinder {
  private ProbationTipActivity target;

  @UiThread
  public ProbationTipActivity_ViewBinding(ProbationTipActivity target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another class, so the layout must
    // keep these ids and widget types.
    target.mIv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIv_close'", ImageView.class);
    target.mTv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
    target.mTv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTv_phone'", TextView.class);
    target.mBtn_join = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'mBtn_join'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProbationTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIv_close = null;
    target.mTv_title = null;
    target.mTv_phone = null;
    target.mBtn_join = null;
  }
}

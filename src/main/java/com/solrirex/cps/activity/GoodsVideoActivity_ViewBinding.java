/*
 * Binds the six views of GoodsVideoActivity, from the back control to the loading spinner, into
 * its fields with ButterKnife lookups and nulls them again on unbind.
 */
package com.solrirex.cps.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solrirex.cps.R;

public class GoodsVideoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private GoodsVideoActivity target;

  @UiThread
  public GoodsVideoActivity_ViewBinding(GoodsVideoActivity target, View source) {
    this.target = target;

    // mIv_back is bound as a FrameLayout from button_back; each lookup throws, naming the quoted
    // field, when the id is missing or the view has another type.
    target.mIv_back = Utils.findRequiredViewAsType(source, R.id.button_back, "field 'mIv_back'", FrameLayout.class);
    target.mIv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIv_share'", ImageView.class);
    target.mSf_video = Utils.findRequiredViewAsType(source, R.id.sf_video, "field 'mSf_video'", SurfaceView.class);
    target.mIv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIv_play'", ImageView.class);
    target.mIv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIv_download'", ImageView.class);
    target.mPg_loading = Utils.findRequiredViewAsType(source, R.id.pg_loading, "field 'mPg_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsVideoActivity target = this.target;
    // A second unbind finds the target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same six fields, so the activity holds no views after unbinding.
    target.mIv_back = null;
    target.mIv_share = null;
    target.mSf_video = null;
    target.mIv_play = null;
    target.mIv_download = null;
    target.mPg_loading = null;
  }
}

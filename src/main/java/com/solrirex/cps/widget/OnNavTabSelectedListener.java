/*
 * Single callback that receives the design-library tab that has just become selected.
 */
package com.solrirex.cps.widget;

import android.support.design.widget.TabLayout;

/**
 * HeaderNav 的tab选中回调
 */
public interface OnNavTabSelectedListener {
    void onTabSelected(TabLayout.Tab tab);
}

/*
 * Callback receiving the clicked row view, its parent and a position.
 */
package com.solrirex.cps.base.rcvadapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, int position);
}

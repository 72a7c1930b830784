/*
 * XRecyclerView with no added behaviour; its nested LoadingListener only renames the library's
 * interface so callers can implement it under this class's name.
 */
package com.solrirex.cps.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 店铺列表用的XRecyclerView
 */
public class MyRecyclerView extends XRecyclerView {

    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
